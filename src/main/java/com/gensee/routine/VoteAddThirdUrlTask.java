/*
 * Calls Routine.voteAddThirdUrl with a URL string when the task runs and hands the boolean result
 * to the callback if one was set.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteAddThirdUrlTask implements IGSTask {
    final Routine routine;
    private final String strURL;
    private final OnTaskRet taskRet;

    VoteAddThirdUrlTask(Routine routine, String strURL, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.strURL = strURL;

        this.taskRet = onTaskRet;
    }

    /**
     * Returns 0 regardless of the call result.
     */
    @Override
    public int doTask() {
        boolean ret = routine.voteAddThirdUrl(strURL);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "voteAddThirdUrl");
        return 0;
    }
}
