/*
 * Provides one SQLite helper per process for the table of recorded exceptions. getInstance creates
 * the helper lazily under the class lock. Its constructor opens the database for writing at once,
 * which runs onCreate on the first open, and turns on write-ahead logging. If the open fails, it
 * logs the error instead of throwing. getCount reads the row count, which ExceptionJobService uses
 * to decide whether rows are left to upload.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

public class ExceptionDbHelper extends SQLiteOpenHelper{

	/**
	 * getInstance is synchronized, so every call takes the class lock whether or not the helper
	 * already exists.
	 */
	private static volatile ExceptionDbHelper instance;
	
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "db_report_exception";

	/**
	 * Only the first call's context is used to build the helper; later calls return the same
	 * instance and ignore their argument.
	 */
	public static synchronized ExceptionDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ExceptionDbHelper(context);
		}
		return instance;
	}
	
	private ExceptionDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		try {
			// Opening here runs onCreate on first use. Write-ahead logging lets reads go ahead
			// while a write is in progress.
			SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				db.enableWriteAheadLogging();
			}
		} catch (SQLiteException e) {
			Logger.e("DatabaseHelper", "connot open a writableDatabase " + e.getMessage());
		} catch (IllegalStateException e) {
			Logger.e("DatabaseHelper", "the database is not open " + e.getMessage());
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// logger and message are NOT NULL, as BusinessException's constructor requires, and level
		// defaults to WARN there. A creation failure is printed and rethrown, so the open fails and
		// the next one tries again.
		try {
			String sql = "CREATE TABLE IF NOT EXISTS table_report_exception ( " +
                    "_id integer primary key autoincrement, " +
                    "trace_id text, " +
                    "error_code text, " +
                    "error_stack text, " +
                    "extras blob, " +
                    "level text not null, " +
                    "logger text not null, " +
                    "message text not null, " +
                    "timestamp integer);";
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Returns 0 when the query fails on a full disk, the cursor has no first row, or reading it
	 * throws. Callers therefore treat all of these cases like an empty table.
	 */
	public long getCount() {
		SQLiteDatabase db = getReadableDatabase();
		long count = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(*) from table_report_exception", null);
		} catch (SQLiteFullException e) {
			Logger.w("DatabaseHelper", "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
		}
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getLong(0);
					Log.i("DatabaseHelper", "count = " + count);
				}
			} catch (Exception e) {
				Log.w("DatabaseHelper", e.getMessage());
			} finally {
				// Closed in finally so the cursor is released even when reading the value fails.
				cursor.close();
			}
		}
		return count;
	}
	
}
