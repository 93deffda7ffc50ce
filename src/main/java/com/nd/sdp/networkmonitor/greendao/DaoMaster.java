/*
 * Schema entry point for the greenDAO database that holds the single NETWORK_MONITOR_CELL table. A
 * DaoMaster wraps an open Database, registers the cell DAO's config, and hands out DaoSession
 * objects built from that config map. The nested helpers create the table when the database file
 * is first made. DevOpenHelper rebuilds the table when the schema version changes.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored as the SQLite user version by the open helpers; raising it makes
     * DevOpenHelper.onUpgrade run, which discards every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NetworkMonitorCellDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        NetworkMonitorCellDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named file for writing, creating it if needed; the helper is not kept after
        // the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before newSession, because DaoSession looks up this class in daoConfigMap.
        registerDaoClass(NetworkMonitorCellDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, an entity loaded twice by key in one session comes back
        // as the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The table is dropped before onCreate recreates it; with ifExists true, a missing
            // table does not throw.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public abstract static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
