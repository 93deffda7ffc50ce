/*
 * Process-wide holder that lazily opens the network monitor database and serves a single
 * DaoSession from it. getInstance returns the shared manager. getSession opens the database on
 * first use through a DevOpenHelper, so a schema version change wipes the table. Any failure while
 * opening surfaces to the caller as a generic Exception.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

public class GreenDaoManager {
    private static GreenDaoManager mInstance;

    private final String DB_NAME = "networdk-monitor-db";
    private DaoMaster.DevOpenHelper mHelper = null;
    private SQLiteDatabase db = null;
    private DaoMaster mDaoMaster = null;
    private DaoSession mDaoSession = null;

    public GreenDaoManager() {
    }

    /**
     * @return 获得GreenDaoManager实例
     */
    public static GreenDaoManager getInstance() {
        // The check is repeated under the class lock, so threads that race past the first check
        // still build only one instance.
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取session
     */
    @Nullable
    public DaoSession getSession(Context context) throws Exception {
        //检查数据库
        checkDatabase(context);
        return mDaoSession;
    }

    // 检查数据库
    private synchronized void checkDatabase(Context context) throws Exception {
        // The database is opened at most once; a failed open is tried again on the next call.
        if (mHelper != null) {
            return;
        }
        if (db != null) {
            return;
        }
        try {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            if (mHelper == null) {
                throw new Exception(DB_NAME + " DaoMaster.DevOpenHelper is null");
            }
            // Creating the file and running OpenHelper.onCreate or DevOpenHelper.onUpgrade happen
            // inside this call, so schema errors land in the catch below.
            db = mHelper.getWritableDatabase();
            if (mHelper == null) {
                throw new Exception(DB_NAME + " SQLiteDatabase is null");
            }
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
            if (mDaoSession == null) {
                throw new Exception(DB_NAME + " DaoSession is null");
            }
        } catch (Exception e) {
            // The cause is not attached to the rethrown exception, so callers see only the fixed
            // message.
            mHelper = null;
            db = null;
            throw new Exception("checkDatabase occur error...");
        }
    }
}
