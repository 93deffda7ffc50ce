/*
 * Calls Routine.voteSubmit with a VoteGroup when doTask runs and sends the boolean result to an
 * optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

class VoteSubmitTask implements IGSTask {
    /**
     * The same VoteGroup type VoteAddTask uses, held by reference until doTask runs.
     */
    private final VoteGroup voteGroup;
    private final OnTaskRet taskRet;
    final Routine routine;

    VoteSubmitTask(Routine routine, VoteGroup voteGroup, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.voteGroup = voteGroup;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.voteSubmit(voteGroup);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "voteSubmit");
        return 0;
    }
}
