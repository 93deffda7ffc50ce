/*
 * Calls Routine.voteDel for one vote id when the task runs and forwards the boolean result to the
 * callback if one is present.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteDelTask implements IGSTask {
    private final String strID;
    private final OnTaskRet taskRet;
    final Routine routine;

    VoteDelTask(Routine routine, String strID, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.strID = strID;

        this.taskRet = onTaskRet;
    }

    /**
     * Returns 0 whether or not the delete call succeeds.
     */
    @Override
    public int doTask() {
        boolean ret = routine.voteDel(strID);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "voteDel");
        return 0;
    }
}
