/*
 * Wraps an SQLiteOpenHelper whose database file comes from a bundled asset. On creation, the asset
 * is copied into DATABASE_DIR_PATH with the overwrite flag false, and on a version increase it is
 * copied with the flag true. openToWrite caches one writable handle. close releases that handle
 * and also clears the shared fields in Common, so the next CheckDB builds a fresh helper.
 */
package com.torvivel.prewatch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

public class DataBaseHelper {

	private DBHelper m_dbhelper;
	/**
	 * Static so that the static copy routine called from DBHelper can reach it; each new instance
	 * replaces it.
	 */
	private static Context m_context;
	public SQLiteDatabase m_database;

	public DataBaseHelper(Context p_context) {
		try {

			m_context = p_context;
			// The path is the directory string joined directly to the file name, with no separator
			// added between them.
			m_dbhelper = new DBHelper(m_context, DBConstant.DATABASE_DIR_PATH + DBConstant.DATABASE_NAME, null,
					DBConstant.DATABASE_VERSION);

		}

		catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	private static void openOrCreateDatabase(boolean p_shouldOverwrite) throws CustomException {

		FileIO.copyFileFromAssets(m_context, DBConstant.DATABASE_NAME, DBConstant.DATABASE_DIR_PATH, p_shouldOverwrite);
	}

	/**
	 * Joins column names into placeholder conditions, for example {"a","b"} with "AND" gives "a=?
	 * AND b=?". A single name gives "a=?", and a null array returns null.
	 */
	public String generateWhereClause(String[] p_whereClauses, String p_whereClauseType) {
		String m_whereClause = null;
		if (p_whereClauses != null) {
			StringBuffer m_strBuffer = new StringBuffer();
			if (p_whereClauses.length > 1) {
				for (int i = 0; i < p_whereClauses.length - 1; i++) {
					m_strBuffer.append(p_whereClauses[i]).append("=? " + p_whereClauseType + " ");

				}
				m_strBuffer.append(p_whereClauses[p_whereClauses.length - 1]).append("=?");
			} else {
				m_strBuffer.append(p_whereClauses[0]).append("=?");
			}
			m_whereClause = m_strBuffer.toString();
		}
		return m_whereClause;

	}

	public SQLiteDatabase openToWrite() {
		SQLiteDatabase m_sqlite;
		if (m_database != null) {
			m_sqlite = m_database;
		} else {

			try {
				// On failure the error is logged and null is returned, and the next call tries to
				// open again.
				m_database = m_dbhelper.getWritableDatabase();

			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}

			m_sqlite = m_database;
		}

		return m_sqlite;
	}

	public void close() {
		if (m_database != null) {
			m_database.close();
		}
		m_database = null;
		Common.DB_ADAPTER = null;
		Common.SQLITE_DATABASE = null;
	}

	public static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context p_context, String p_name, SQLiteDatabase.CursorFactory p_factory, int p_version) {

			super(p_context, p_name, p_factory, p_version);

		}

		@Override
		public void onCreate(SQLiteDatabase p_database) {
			try {
				// SQLiteOpenHelper calls onCreate when the file has no schema version yet, so the
				// asset copy runs before any table is used.
				openOrCreateDatabase(false);
			} catch (CustomException p_e) {
				CustomLogHandler.printErrorlog(p_e);
				// Failing here leaves the database uncreated, so the next open copies it again.
				throw new RuntimeException(p_e);
			}
		}

		public void insertDefaultRecords(SQLiteDatabase p_database) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase p_database, int oldVersion, int newVersion) {
			try {
				openOrCreateDatabase(true);
			} catch (CustomException p_e) {
				CustomLogHandler.printErrorlog(p_e);
				// Rethrowing aborts the upgrade, so SQLiteOpenHelper does not record the new
				// version.
				throw new RuntimeException(p_e);
			}
		}

	}

}
