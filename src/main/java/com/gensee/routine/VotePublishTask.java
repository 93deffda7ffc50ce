/*
 * Calls Routine.votePublish with a vote id and the bForceAnswer flag when the task runs, then
 * reports the boolean outcome to the callback if one was supplied.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VotePublishTask implements IGSTask {
    private final String strID;
    /**
     * Forwarded unchanged as the second votePublish argument.
     */
    private final boolean bForceAnswer;
    private final OnTaskRet taskRet;
    final Routine routine;

    VotePublishTask(Routine routine, String strID, boolean bForceAnswer, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.strID = strID;
        this.bForceAnswer = bForceAnswer;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.votePublish(strID, bForceAnswer);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "votePublish");
        return 0;
    }
}
