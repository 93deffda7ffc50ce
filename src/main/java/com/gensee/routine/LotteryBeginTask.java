/*
 * Defers a call to lotteryBegin on the routine, and passes its boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryBeginTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;

    LotteryBeginTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.lotteryBegin();
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "lotteryBegin");
        }
        // Returns 0 even if lotteryBegin returned false.
        return 0;
    }
}
