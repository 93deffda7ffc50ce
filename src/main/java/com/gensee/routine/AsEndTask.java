/*
 * Defers a call to asEnd on the routine, and passes its boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AsEndTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;

    AsEndTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.asEnd();
        // A null callback silently discards the result.
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "asEnd");
        }
        return 0;
    }
}
