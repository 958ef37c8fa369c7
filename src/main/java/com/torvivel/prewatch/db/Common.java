/*
 * Keeps one shared database helper and its writable handle in static fields. CheckDB builds both
 * on its first call under the class lock, and closeDatabase closes them through the helper, which
 * also resets both fields to null.
 */
package com.torvivel.prewatch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvivel.framework.log.CustomLogHandler;

public class Common {
	public static DataBaseHelper DB_ADAPTER = null;
	public static SQLiteDatabase SQLITE_DATABASE = null;

	public static synchronized void CheckDB(Context p_context) {
		try {
			if (DB_ADAPTER == null) {
				DB_ADAPTER = new DataBaseHelper(p_context);
				SQLITE_DATABASE = DB_ADAPTER.openToWrite();
			}
		}

		catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	public static synchronized void closeDatabase() {
		try {
			DB_ADAPTER.close();
		}

		catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

}
