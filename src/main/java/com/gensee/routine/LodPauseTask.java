/*
 * Calls Routine.lodPause for the id given at construction once doTask runs, and forwards the
 * boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodPauseTask implements IGSTask {
    private final String id;
    private final OnTaskRet taskRet;
    final Routine routine;

    LodPauseTask(Routine routine, String id, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.id = id;
        this.taskRet = onTaskRet;
    }


    /**
     * With a null callback the result is simply dropped.
     */
    @Override
    public int doTask() {
        boolean ret = routine.lodPause(id);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "lodPause");
        return 0;
    }
}
