/*
 * Captures a double-stream flag so that asBegin can run later on the routine, and hands its
 * boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AsBeginTask implements IGSTask {
    final Routine routine;
    private final boolean isDoubleStream;
    private final OnTaskRet taskRet;

    AsBeginTask(Routine routine, boolean isDoubleStream, OnTaskRet taskRet) {
        this.routine = routine;
        this.isDoubleStream = isDoubleStream;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.asBegin(isDoubleStream);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "asBegin");
        }
        // Returns 0 even when asBegin fails, so only the callback sees the outcome.
        return 0;
    }
}
