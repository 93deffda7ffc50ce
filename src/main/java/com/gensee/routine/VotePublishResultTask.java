/*
 * Calls Routine.votePublishResult for a vote id when doTask runs and passes the boolean result to
 * an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VotePublishResultTask implements IGSTask {
    private final String strID;
    private final OnTaskRet taskRet;
    final Routine routine;

    VotePublishResultTask(Routine routine, String strID, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.strID = strID;

        this.taskRet = onTaskRet;
    }

    /**
     * The label given to onTaskRet is "votePublishResult", distinct from the "votePublish" label
     * used by VotePublishTask.
     */
    @Override
    public int doTask() {
        boolean ret = routine.votePublishResult(strID);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "votePublishResult");
        return 0;
    }
}
