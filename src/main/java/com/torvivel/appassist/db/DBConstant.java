/*
 * Defines the names and CREATE TABLE statements for a SQLite store with three tables: feedback
 * entries, their video frames, and crash reports. The statements are built by joining the table
 * and column constants, so renaming a constant changes the schema text. The frame table reuses the
 * feedback id column name to tie each frame to a feedback row. Raising DATABASE_VERSION is the
 * value an open helper compares against the stored version.
 */
package com.torvivel.appassist.db;

/**
 * Class to hold static values and constant (For DB)
 */
public class DBConstant
{
	/**
	 * Folder name for the database files, kept apart from the database name.
	 */
	public static final String DATABASE_DIR = "databases";

	// Database Name
	public static final String DATABASE_NAME = "AppAssist";

	// Database Version
	public static final int DATABASE_VERSION = 2;

	// Tables
	public static final String TABLE_FEEDBAK = "tblFeedback";
	/**
	 * The table-name strings end up in every query, so changing one means the table is renamed for
	 * new installs only.
	 */
	public static final String TABLE_VIDEO_FRAME = "tblVideoFrame";
	public static final String TABLE_CRASH_REPORT = "tblCrashTable";

	// Keys for Table tblFeedback
	public static final String KEY_FEEDBACK_ID = "nFeedbackId";
	/**
	 * Column names start with a letter that marks their kind, such as n for integers, s for text
	 * and b for flags.
	 */
	public static final String KEY_FEEDBACK_TYPE = "nFeedbackType";
	public static final String KEY_USER_ID = "nUserId";
	public static final String KEY_FEEDBACK_TITLE = "sTitle";
	public static final String KEY_FEEDBACK_DESC = "sDescription";
	public static final String KEY_FEEDBACK_LOG = "sLogCat";
	/**
	 * Flag columns are declared BOOL, which SQLite stores with numeric affinity, so callers write
	 * 0 or 1.
	 */
	public static final String KEY_FEEDBACK_ISSUE = "bIssue";
	public static final String KEY_IMAGE_TIMESTAMP = "sTimeStamp";
	public static final String KEY_AUDIO_DURATION = "sAudioDuration";
	public static final String KEY_AUDIO_PATH = "sAudioPath";
	/**
	 * The image, audio, orientation, priority, bug type and upload status columns are the feedback
	 * columns with no NOT NULL, so inserts may leave them out.
	 */
	public static final String KEY_IMAGE_PATH = "sImagePath";

	public static final String KEY_SCREEN_ORIENTATION = "sOrientation";

	public static final String KEY_FEEDBACK_BUG_ID = "sBugTypeId";
	public static final String KEY_FEEDBACK_PRIORITY_ID = "sPriorityId";
	/**
	 * bUploaded and bIsFailure are NOT NULL, so each insert into the feedback table must supply
	 * both.
	 */
	public static final String KEY_FEEDBACK_UPLOADED = "bUploaded";
	public static final String KEY_FEEDBACK_UPLOAD_STATUS = "sUploadStatus";
	public static final String KEY_FEEDBACK_FAILURE = "bIsFailure";

	// Table for Crash Report.
	public static final String KEY_CRASH_ID = "nCrashId";
	/**
	 * Only the report text is required, while the crash date and reason may be null.
	 */
	public static final String KEY_CRASH_REPORT = "sCrashReport";
	public static final String KEY_CRASH_DATE = "sCrashDate";
	public static final String KEY_CRASH_REASON = "sCrashReason";

	// Contants for Table tblVideoFrame
	public static final String KEY_FRAME_ID = "nVideoFrameId";
	/**
	 * Each frame row also stores nFeedbackId to name its feedback row, but no foreign key is
	 * declared, so removing feedback leaves its frames in place.
	 */
	public static final String KEY_FRAME_PATH = "sFramePath";
	public static final String KEY_FRAME_ORIENTATION = "sFrameOrientation";
	/**
	 * The frame orientation and timestamp are optional text, unlike the required frame path.
	 */
	public static final String KEY_FRAME_TIMESTAMP = "sFrameTimestamp";

	// Creating tables

	public static final String CREATE_TBL_FEEDBACK = "CREATE TABLE " + TABLE_FEEDBAK + "(" + KEY_FEEDBACK_ID
			+ " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ," + KEY_FEEDBACK_TYPE
			+ " INTEGER NOT NULL ," + KEY_USER_ID + " INTEGER NOT NULL ,"
			+ KEY_FEEDBACK_TITLE + " TEXT NOT NULL ," + KEY_FEEDBACK_DESC
			+ " TEXT NOT NULL ," + KEY_FEEDBACK_LOG + " TEXT NOT NULL ,"
			+ KEY_FEEDBACK_UPLOADED + " BOOL NOT NULL ," + KEY_FEEDBACK_ISSUE + " BOOL NOT NULL ,"
			+ KEY_IMAGE_PATH + " TEXT ," + KEY_IMAGE_TIMESTAMP + " TEXT NOT NULL ," + KEY_AUDIO_PATH
			+ " TEXT ," + KEY_AUDIO_DURATION + " TEXT ," + KEY_SCREEN_ORIENTATION + " TEXT ,"
			+ KEY_FEEDBACK_PRIORITY_ID + " TEXT ," + KEY_FEEDBACK_BUG_ID + " TEXT ,"
			+ KEY_FEEDBACK_UPLOAD_STATUS + " TEXT ," + KEY_FEEDBACK_FAILURE + " BOOL NOT NULL )";

	// Create Table For Crash Report

	public static final String CREATE_TBL_CRASH_REPORT = "CREATE TABLE " + TABLE_CRASH_REPORT + "("
			+ KEY_CRASH_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " + KEY_CRASH_REPORT
			+ " TEXT NOT NULL ," + KEY_CRASH_DATE + " TEXT , " + KEY_CRASH_REASON + " TEXT )";

	// Create table query for Video Frames
	public static final String CREATE_TBL_VIDEO_FRAME = "CREATE TABLE " + TABLE_VIDEO_FRAME + "("
			+ KEY_FRAME_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " + KEY_FEEDBACK_ID
			+ " INTEGER NOT NULL , " + KEY_FRAME_PATH + " TEXT NOT NULL ," + KEY_FRAME_ORIENTATION
			+ " TEXT ," + KEY_FRAME_TIMESTAMP + " TEXT )";

}
