/*
 * Holds a user-list string so that lotteryEnd can run later on the routine, and forwards the
 * boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryEndTask implements IGSTask {
    final Routine routine;
    private final String sUserList;
    private final OnTaskRet taskRet;

    LotteryEndTask(Routine routine, String sUserList, OnTaskRet taskRet) {
        this.routine = routine;
        this.sUserList = sUserList;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The string is passed through unchanged; this class does not parse or check it.
        boolean ret = routine.lotteryEnd(sUserList);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "lotteryEnd");
        }
        return 0;
    }
}
