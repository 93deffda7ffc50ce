/*
 * Calls Routine.lodSkip with an id and a dwTime value when doTask runs, then reports the boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodSkipTask implements IGSTask {
    private final String id;
    /**
     * Passed unchanged as the second lodSkip argument; no range check is made here.
     */
    private final int dwTime;
    private final OnTaskRet taskRet;
    final Routine routine;

    LodSkipTask(Routine routine, String id, int dwTime, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.id = id;
        this.dwTime = dwTime;
        this.taskRet = onTaskRet;
    }


    @Override
    public int doTask() {
        boolean ret = routine.lodSkip(id, dwTime);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "lodSkip");
        return 0;
    }
}
