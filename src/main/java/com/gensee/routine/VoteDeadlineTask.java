/*
 * Calls Routine.voteDeadline for the vote id strID once doTask runs, and reports the boolean
 * outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteDeadlineTask implements IGSTask {
    private final String strID;
    private final OnTaskRet taskRet;
    final Routine routine;

    VoteDeadlineTask(Routine routine, String strID, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.strID = strID;

        this.taskRet = onTaskRet;
    }

    /**
     * A null taskRet is skipped, and the task still returns 0.
     */
    @Override
    public int doTask() {
        boolean ret = routine.voteDeadline(strID);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "voteDeadline");
        return 0;
    }
}
