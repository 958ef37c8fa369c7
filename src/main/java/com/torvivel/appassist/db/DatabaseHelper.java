/*
 * Keeps feedback entries, their video frames and crash reports in a local SQLite database, and
 * maps rows to and from value objects. openToWrite must run first, because every insert, query,
 * update and delete here goes through the database field that only openToWrite sets. Feedback rows
 * work as an upload queue: getFirstQueueData picks a row by its failure flag and, for video
 * feedback, attaches the frames read by getVideoFrames. The update and delete methods then mark or
 * remove that row. Most methods wrap database errors in a checked Exception.
 */
package com.torvivel.appassist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.util.CommonUtills;
import com.torvivel.appassist.vo.CrashReportVo;
import com.torvivel.appassist.vo.FeedBackVo;
import com.torvivel.appassist.vo.VideoFrameVo;

import java.util.ArrayList;

/**
 * Also acts as the open helper: getWritableDatabase, called from openToWrite, runs onCreate on a
 * fresh install and onUpgrade when the version number rises.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Null until openToWrite assigns it, so any data method called earlier fails on a null
	 * reference.
	 */
	private SQLiteDatabase database;
	/**
	 * Shared result list, replaced with a new list by getFeedbackById, getAllFeedbackData and
	 * getFirstQueueData. A list returned earlier is therefore not changed by a later call.
	 */
	private ArrayList feedbackList;

	public DatabaseHelper(Context context) {
		// The database file is named "AppAssist", and its version comes from
		// DBConstant.DATABASE_VERSION.
		super(context, "AppAssist", null, DBConstant.DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase newDatabase) {
		// Most columns are NOT NULL, so a feedback value object with a null title, description,
		// logcat or timestamp cannot be inserted. Boolean columns hold 1 or 0, which the readers
		// turn back into booleans with getInt != 0.
		newDatabase
				.execSQL("CREATE TABLE tblFeedback(nFeedbackId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ,"
						+ "nFeedbackType INTEGER NOT NULL ,nUserId INTEGER NOT NULL ,"
						+ "sTitle TEXT NOT NULL ,sDescription TEXT NOT NULL ,"
						+ "sLogCat TEXT NOT NULL ,bUploaded BOOL NOT NULL ,bIssue BOOL NOT NULL ,"
						+ "sImagePath TEXT ,sTimeStamp TEXT NOT NULL ,sAudioPath TEXT ,"
						+ "sAudioDuration TEXT ,sOrientation TEXT ,sPriorityId TEXT ,"
						+ "sBugTypeId TEXT ,sUploadStatus TEXT ,bIsFailure BOOL NOT NULL )");
		// Frames are linked to feedback only by the nFeedbackId value, with no declared foreign
		// key, so removing a feedback row leaves its frames unless they are deleted too, as
		// deleteFeedbackVideoData does.
		newDatabase
				.execSQL("CREATE TABLE tblVideoFrame(nVideoFrameId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
						+ "nFeedbackId INTEGER NOT NULL , sFramePath TEXT NOT NULL ,"
						+ "sFrameOrientation TEXT ,sFrameTimestamp TEXT )");
		newDatabase
				.execSQL("CREATE TABLE tblCrashTable(nCrashId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , sCrashReport TEXT NOT NULL ,sCrashDate TEXT , sCrashReason TEXT )");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every table and discards all stored feedback, frames and crash reports
		// rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS tblFeedback");
		db.execSQL("DROP TABLE IF EXISTS tblVideoFrame");
		db.execSQL("DROP TABLE IF EXISTS tblCrashTable");
		// Recreates the empty schema with the same statements used on first install.
		onCreate(db);

	}

	/******************************************************************************************
	 *                                                                                        *
	 *                            Method For Insert Data                                      *
	 *                                                                                        *
	 ******************************************************************************************/
	public long addVideoFrameValues(VideoFrameVo frameVo) throws Exception {

		try {
			ContentValues cValues = new ContentValues();
			cValues.put("nFeedbackId", frameVo.getnFeedbackId());
			cValues.put("sFramePath", frameVo.getsFramePath());
			cValues.put("sFrameOrientation", frameVo.getsOrientation());
			cValues.put("sFrameTimestamp", frameVo.getsTimeStamp());

			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for
			// example on a NOT NULL column given null. The catch only wraps errors that insert
			// throws itself.
			return database.insert("tblVideoFrame", null, cValues);
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	public long addCrashValues(CrashReportVo crashVo) throws Exception {

		try {
			ContentValues cValues = new ContentValues();
			cValues.put("sCrashReason", crashVo.getCrashReason());
			cValues.put("sCrashReport", crashVo.getCrashReport());
			cValues.put("sCrashDate", crashVo.getCrashDate());
			// sCrashReport is NOT NULL, so a report without text yields -1 rather than a new row
			// id.
			return database.insert("tblCrashTable", null, cValues);
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	public long addFeedbackValue(FeedBackVo feedbackVo) throws Exception {

		try {
			ContentValues cValues = new ContentValues();
			cValues.put("nFeedbackType", feedbackVo.getnFeedbackType());
			// do not set the feedback id as it is an auto increment field
			cValues.put("nUserId", feedbackVo.getnUserId());
			cValues.put("sTitle", feedbackVo.getsTitle());
			cValues.put("sDescription", feedbackVo.getsDescription());
			cValues.put("sLogCat", feedbackVo.getsLogCat());
			// Booleans put into ContentValues are stored as 1 or 0, which the queue queries match
			// as the strings "1" and "0".
			cValues.put("bUploaded", feedbackVo.isbUploaded());
			cValues.put("bIssue", feedbackVo.isbIssue());
			cValues.put("sImagePath", feedbackVo.getsImagePath());
			cValues.put("sTimeStamp", feedbackVo.getsTimeStamp());
			cValues.put("sAudioPath", feedbackVo.getsAudioPath());
			cValues.put("sAudioDuration", feedbackVo.getsAudioDuration());
			cValues.put("sOrientation", feedbackVo.getOrientation());
			cValues.put("sPriorityId", feedbackVo.getPriorityId());
			cValues.put("sUploadStatus", feedbackVo.getsUploadStatus());
			cValues.put("sBugTypeId", feedbackVo.getBugTypeId());
			// This flag decides which queue getFirstQueueData later finds the row in.
			cValues.put("bIsFailure", feedbackVo.getIsFailure());

			// Returns the new nFeedbackId, or -1 if the row was rejected.
			return database.insert("tblFeedback", null, cValues);
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/******************************************************************************************
	 *                                                                                        *
	 *                            Method for Read Data                                        *
	 *                                                                                        *
	 ******************************************************************************************/
	public ArrayList getFeedbackById(int userId) throws Exception {

		Cursor cursor = null;
		try {
			// The user id is bound as an argument rather than pasted into the SQL text.
			String where = "nUserId=?";
			String[] whereArgs = new String[] { String.valueOf(userId) };

			// A fresh list per call, so a user with no rows gets an empty list, not the previous
			// result.
			feedbackList = new ArrayList();

			cursor = database.query("tblFeedback", null, where, whereArgs,
					null, null, null, null);

			FeedBackVo vo;

			// The cursor starts before the first row, so moveToNext visits each matching row once
			// and an empty result never enters the loop.
			while (cursor.moveToNext()) {

				vo = new FeedBackVo();

				vo.setnFeedbackId(cursor.getInt(cursor
						.getColumnIndex("nFeedbackId")));

				vo.setnUserId(cursor.getInt(cursor.getColumnIndex("nUserId")));

				vo.setnFeedbackType(cursor.getInt(cursor
						.getColumnIndex("nFeedbackType")));

				vo.setsTitle(cursor.getString(cursor.getColumnIndex("sTitle")));

				vo.setsDescription(cursor.getString(cursor
						.getColumnIndex("sDescription")));

				vo.setsLogCat(cursor.getString(cursor.getColumnIndex("sLogCat")));

				// Booleans were stored as integers, so any non-zero value reads as true.
				vo.setbUploaded(cursor.getInt(cursor.getColumnIndex("bUploaded")) != 0);

				vo.setbIssue(cursor.getInt(cursor.getColumnIndex("bIssue")) != 0);

				vo.setsImagePath(cursor.getString(cursor
						.getColumnIndex("sImagePath")));

				vo.setsTimeStamp(cursor.getString(cursor
						.getColumnIndex("sTimeStamp")));

				vo.setsAudioPath(cursor.getString(cursor
						.getColumnIndex("sAudioPath")));

				vo.setsAudioDuration(cursor.getString(cursor
						.getColumnIndex("sAudioDuration")));

				vo.setOrientation(cursor.getString(cursor
						.getColumnIndex("sOrientation")));
				vo.setPriorityId(cursor.getString(cursor
						.getColumnIndex("sPriorityId")));

				vo.setBugTypeId(cursor.getString(cursor
						.getColumnIndex("sBugTypeId")));

				vo.setsUploadStatus(cursor.getString(cursor.
						getColumnIndex("sUploadStatus")));

				vo.setIsFailure(cursor.getInt(cursor
						.getColumnIndex("bIsFailure")) != 0);

				feedbackList.add(vo);
			}
		} catch (Throwable e) {
			throw new Exception(e);
		} finally {
			cursor.close();
		}
		// Returns the same object now held in feedbackList.
		return feedbackList;
	}
	
	/**
	 * Reads every crash row in table scan order; there is no ORDER BY.
	 */
	public ArrayList getCrashVo() throws Exception{
		Cursor cursor = null;
		ArrayList crashReports = new ArrayList();
		try {
			cursor = database.query("tblCrashTable",
					null, null, null, null, null, null, null);
			if (cursor != null) {
				CrashReportVo crashReportVo;
				while(cursor.moveToNext()) {
				crashReportVo = new CrashReportVo();
				crashReportVo.setCrashId(cursor.getInt(cursor.getColumnIndex("nCrashId")));
				crashReportVo.setCrashReason(cursor.getString(cursor.getColumnIndex("sCrashReason")));
				crashReportVo.setCrashReport(cursor.getString(cursor.getColumnIndex("sCrashReport")));
				crashReportVo.setCrashDate(cursor.getString(cursor.getColumnIndex("sCrashDate")));
				
				crashReports.add(crashReportVo);
				}
			}
		} catch (Throwable e) {
			throw new Exception(e);
		} finally {
			cursor.close();
		}
		return crashReports;
	}

	/**
	 * Unlike the other readers, errors are only logged, not thrown, so rows read before a failure
	 * are still returned.
	 */
	public ArrayList getAllFeedbackData() {

		Cursor cursor = null;
		try {
			feedbackList = new ArrayList();

			cursor = database.query("tblFeedback", null, null, null, null,
					null, null, null);

			FeedBackVo vo;

			while (cursor.moveToNext()) {

				vo = new FeedBackVo();

				vo.setnFeedbackId(cursor.getInt(cursor
						.getColumnIndex("nFeedbackId")));

				vo.setnUserId(cursor.getInt(cursor.getColumnIndex("nUserId")));

				vo.setnFeedbackType(cursor.getInt(cursor
						.getColumnIndex("nFeedbackType")));

				vo.setsTitle(cursor.getString(cursor.getColumnIndex("sTitle")));

				vo.setsDescription(cursor.getString(cursor
						.getColumnIndex("sDescription")));

				vo.setsLogCat(cursor.getString(cursor.getColumnIndex("sLogCat")));

				vo.setbUploaded(cursor.getInt(cursor.getColumnIndex("bUploaded")) != 0);

				vo.setbIssue(cursor.getInt(cursor.getColumnIndex("bIssue")) != 0);

				vo.setsImagePath(cursor.getString(cursor
						.getColumnIndex("sImagePath")));

				vo.setsTimeStamp(cursor.getString(cursor
						.getColumnIndex("sTimeStamp")));

				vo.setsAudioPath(cursor.getString(cursor
						.getColumnIndex("sAudioPath")));

				vo.setsAudioDuration(cursor.getString(cursor
						.getColumnIndex("sAudioDuration")));

				vo.setOrientation(cursor.getString(cursor
						.getColumnIndex("sOrientation")));

				vo.setPriorityId(cursor.getString(cursor
						.getColumnIndex("sPriorityId")));

				vo.setBugTypeId(cursor.getString(cursor
						.getColumnIndex("sBugTypeId")));
				
				vo.setsUploadStatus(cursor.getString(cursor.
						getColumnIndex("sUploadStatus")));
				
				vo.setIsFailure(cursor.getInt(cursor
						.getColumnIndex("bIsFailure")) != 0);

				feedbackList.add(vo);

			}
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
		} finally {
			cursor.close();
		}
		return feedbackList;

	}

	/**
	 * Called only from getFirstQueueData for video feedback; it opens a second cursor while the
	 * caller's cursor stays open.
	 */
	private ArrayList getVideoFrames(FeedBackVo vo) throws Exception {

		Cursor cursor = null;
		ArrayList vFrameList = new ArrayList();
		try {
			String where = "nFeedbackId=?";
			String[] whereArgs = new String[] { String.valueOf(vo
					.getnFeedbackId()) };

			cursor = database.query("tblVideoFrame", null, where, whereArgs, null,
					null, null, null);

			VideoFrameVo frameVo;
			while (cursor.moveToNext()) {
				frameVo = new VideoFrameVo();
				frameVo.setnFeedbackId(cursor.getInt(cursor
						.getColumnIndex("nFeedbackId")));
				frameVo.setnVideoFrameId(cursor.getInt(cursor
						.getColumnIndex("nVideoFrameId")));
				frameVo.setsFramePath(cursor.getString(cursor
						.getColumnIndex("sFramePath")));
				// Column and setter names differ here: sFrameOrientation fills setsOrientation and
				// sFrameTimestamp fills setsTimeStamp.
				frameVo.setsOrientation(cursor.getString(cursor
						.getColumnIndex("sFrameOrientation")));
				frameVo.setsTimeStamp(cursor.getString(cursor
						.getColumnIndex("sFrameTimestamp")));

				vFrameList.add(frameVo);
			}
		} catch (Throwable e) {
			throw new Exception(e);
		} finally {
			cursor.close();
		}
		return vFrameList;

	}

	/******************************************************************************************
	 *                             Miscellanious Method                                        *
	 ******************************************************************************************/

	public int getFeedbackCount() throws Exception {

		int nFeedbackCount;
		Cursor cursor = null;
		try {

			cursor = database.query("tblFeedback", null, null, null, null,
					null, null, null);

			// Counts by loading every feedback row and reading the cursor size; getRawsCount does
			// the same but throws errors unwrapped.
			nFeedbackCount = cursor.getCount();

		} catch (Throwable e) {

			throw new Exception(e);

		} finally {

			cursor.close();

		}
		return nFeedbackCount;

	}

	/**
	 * Returns the first feedback row whose failure flag matches, or null if none matches. For
	 * example, isFailure false binds "0" and selects rows not marked as failed. With no ORDER BY,
	 * which row comes first follows SQLite's scan order.
	 */
	public FeedBackVo getFirstQueueData(boolean isFailure) throws Exception {

		FeedBackVo vo = null;
		Cursor cursor = null;
		String where = "bIsFailure=?";
		//If failure equals true then set the parameter value "1", otherwise "0"  
		String failureSts = (isFailure) ? "1" : "0";
		String[] whereArgs = new String[]{failureSts};

		feedbackList = new ArrayList();

		// The query runs outside the try block, so an error here reaches the caller unwrapped
		// rather than as the "reading database" exception.
		cursor = database.query("tblFeedback", null, where, whereArgs, null,
				null, null, null);
		try {
			CommonUtills.printErrorlog("==== Total Count true or false"+cursor.getCount());
			if (cursor.moveToFirst()) {
				vo = new FeedBackVo();

				vo.setnFeedbackId(cursor.getInt(cursor
						.getColumnIndex("nFeedbackId")));

				// The type is read before the other columns because it decides whether the frame
				// lookup runs.
				vo.setnFeedbackType(cursor.getInt(cursor
						.getColumnIndex("nFeedbackType")));

				// type 2 is a video feedback, which carries its frames
				if (vo.getnFeedbackType() == AppAssistConstant.TYPE_VIDEO)
					vo.setFrameVos(getVideoFrames(vo));

				vo.setnUserId(cursor.getInt(cursor.getColumnIndex("nUserId")));

				vo.setsTitle(cursor.getString(cursor.getColumnIndex("sTitle")));

				vo.setsDescription(cursor.getString(cursor
						.getColumnIndex("sDescription")));

				vo.setsLogCat(cursor.getString(cursor.getColumnIndex("sLogCat")));

				vo.setbUploaded(cursor.getInt(cursor.getColumnIndex("bUploaded")) != 0);

				vo.setbIssue(cursor.getInt(cursor.getColumnIndex("bIssue")) != 0);

				vo.setsImagePath(cursor.getString(cursor
						.getColumnIndex("sImagePath")));

				vo.setsTimeStamp(cursor.getString(cursor
						.getColumnIndex("sTimeStamp")));

				vo.setsAudioPath(cursor.getString(cursor
						.getColumnIndex("sAudioPath")));

				vo.setsAudioDuration(cursor.getString(cursor
						.getColumnIndex("sAudioDuration")));

				vo.setOrientation(cursor.getString(cursor
						.getColumnIndex("sOrientation")));
				vo.setPriorityId(cursor.getString(cursor
						.getColumnIndex("sPriorityId")));

				vo.setBugTypeId(cursor.getString(cursor
						.getColumnIndex("sBugTypeId")));

				vo.setsUploadStatus(cursor.getString(cursor
						.getColumnIndex("sUploadStatus")));
				
				vo.setIsFailure(cursor.getInt(cursor
						.getColumnIndex("bIsFailure")) != 0);

			}
		} catch (Throwable e) {

			throw new Exception("erron in reading database.", e);

		}
		cursor.close();
		// Still null when no row matched the failure flag.
		return vo;

	}

	/**
	 * Stores the writable database in the shared field used by every other data method and also
	 * returns it to the caller.
	 */
	public SQLiteDatabase openToWrite() throws Exception {
		try {
			database = getWritableDatabase();

		} catch (Throwable e) {

			throw new Exception("erron in opening database.", e);

		}
		return database;
	}

	public void deleteFeedbackImageData(int imageId) {
		// Deletes by feedback id whatever the feedback type; only the row in tblFeedback is
		// removed.
		database.delete("tblFeedback", "nFeedbackId=?", new String[] { String
				.valueOf(imageId) });
	}

	public void deleteFeedbackVideoData(int videoId) {
		// Removes the feedback row first and then every frame carrying the same nFeedbackId, so no
		// orphan frames remain.
		deleteFeedbackImageData(videoId);
		database.delete("tblVideoFrame", "nFeedbackId=?", new String[] { String
				.valueOf(videoId) });
	}
	
	public void deleteCrashData() {
		// A null where clause deletes every crash row.
		database.delete("tblCrashTable", null , null);
	}
	
	public long uplateFeedbackData(String sUploadStatus, String imagePath)
	{
		
		ContentValues cValues = new ContentValues();
		cValues.put("sUploadStatus", sUploadStatus);
		
		// Matches on image path, not id, so every feedback row that shares this path gets the new
		// status. Returns the number of rows changed.
		return database.update("tblFeedback", cValues, "sImagePath=?", new String[]{imagePath});
	}
	
	public long uplateFeedbackStatus(int nFeedbackId, boolean isFailure)
	{
		
		ContentValues cValues = new ContentValues();
		// Toggling this flag moves the row between the two queues that getFirstQueueData reads.
		cValues.put("bIsFailure", isFailure);
		
		return database.update("tblFeedback", cValues, "nFeedbackId=?", new String[]{String.valueOf(nFeedbackId)});
	}
	
	public long uplateFailedFeedbackStatus()
	{
		
		ContentValues cValues = new ContentValues();
		cValues.put("bIsFailure", false);
		
		// Clears the flag on every failed row, so all of them return to the isFailure=false queue.
		// Returns how many rows were reset.
		return database.update("tblFeedback", cValues, "bIsFailure=?", new String[]{"1"});
	}

	/**
	 * Frames are deleted before feedback; crash reports are kept.
	 */
	public void deleteAllData() {
		database.delete("tblVideoFrame", null, null);
		database.delete("tblFeedback", null, null);
	}
	public int getRawsCount(){
		// Counts all feedback rows. Any error here is thrown to the caller unwrapped.
		Cursor cursor=database.query("tblFeedback", null, null, null, null, null, null, null);
		int cnt=cursor.getCount();
		cursor.close();
		return cnt;
	}
	
}
