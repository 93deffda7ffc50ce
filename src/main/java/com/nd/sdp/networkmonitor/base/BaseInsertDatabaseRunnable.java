/*
 * Runnable base for database inserts: run raises the current thread to maximum priority, then
 * calls the subclass's doSave on that thread.
 */
package com.nd.sdp.networkmonitor.base;

import android.content.Context;

public abstract class BaseInsertDatabaseRunnable implements Runnable {
    protected Context context;

    public BaseInsertDatabaseRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        doSave();
    }

    protected abstract void doSave();
}
