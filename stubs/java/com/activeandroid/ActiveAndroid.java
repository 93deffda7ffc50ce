/*
 * Stand-in for ActiveAndroid (the ORM is not served): a small working replacement on SQLite with the members the
 * program calls. One database file; a model's table is made on first use from its persisted fields.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    /**
     * A fixed name here, where ActiveAndroid reads the database name from the manifest's
     * AA_DB_NAME setting.
     */
    private static final String DB_NAME = "active_android.db";

    private static Context context;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Called by the Application at start; a later call (a new Application) opens the database again. */
    public static synchronized void initialize(Context appContext) {
        dispose();
        context = appContext.getApplicationContext();
    }

    public static synchronized void dispose() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        TableInfo.clearCreated();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
            }
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
