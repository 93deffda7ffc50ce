/*
 * Calls Routine.lodStart with an id, a dwTime value and a repeat value, all fixed at construction,
 * when doTask runs, and sends the boolean result to the callback if one is present.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodStartTask implements IGSTask {
    private final String id;
    private final int dwTime;
    private final int repeat;
    private final OnTaskRet taskRet;
    final Routine routine;

    LodStartTask(Routine routine, String id, int dwTime, int repeat, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.id = id;
        this.dwTime = dwTime;
        this.repeat = repeat;
        this.taskRet = onTaskRet;
    }


    /**
     * The arguments go to lodStart unchecked, in the order id, dwTime, repeat.
     */
    @Override
    public int doTask() {
        boolean ret = routine.lodStart(id, dwTime, repeat);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "lodStart");
        return 0;
    }
}
