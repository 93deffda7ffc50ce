/*
 * Logs a debug line and then calls leave on the routine with the close flag given at construction,
 * and passes the result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class LeaveTask implements IGSTask {
    final Routine routine;
    private final boolean isClose;
    private final OnTaskRet taskRet;

    LeaveTask(Routine routine, boolean isClose, OnTaskRet taskRet) {
        this.routine = routine;
        this.isClose = isClose;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The log line comes before the leave call, so it shows up even if leave fails.
        GenseeLog.d("Routine", "leave leave...");
        boolean ret = routine.leave(isClose);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "leave");
        }
        return 0;
    }
}
