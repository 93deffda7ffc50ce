/*
 * Calls Routine.docClose for a document when its doTask runs, passing the bDelOnServer flag
 * unchanged, and sends the boolean outcome to the callback if one was set.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocCloseTask implements IGSTask {
    private final int docId;
    private final boolean bDelOnServer;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocCloseTask(Routine routine, int docId, boolean bDelOnServer, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.docId = docId;
        this.bDelOnServer = bDelOnServer;
        this.taskRet = onTaskRet;
    }

    /**
     * doTask returns 0 regardless of the result of the close call.
     */
    @Override
    public int doTask() {
        boolean ret = routine.docClose(docId, bDelOnServer);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docClose");
        return 0;
    }
}
