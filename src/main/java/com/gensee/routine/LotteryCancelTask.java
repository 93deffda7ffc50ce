/*
 * Defers a call to lotteryCancel on the routine, and passes its boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryCancelTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;

    LotteryCancelTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.lotteryCancel();
        if (null != taskRet) {
            // The callback gets the fixed code 0 and the routine method's name.
            taskRet.onTaskRet(ret, 0, "lotteryCancel");
        }
        return 0;
    }
}
