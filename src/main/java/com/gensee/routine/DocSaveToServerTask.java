/*
 * Calls Routine.docSaveToServer for one document when doTask runs and passes the boolean outcome
 * to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocSaveToServerTask implements IGSTask {
    private final int docId;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocSaveToServerTask(Routine routine, int docId, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.docId = docId;

        this.taskRet = onTaskRet;
    }


    /**
     * Returns 0 even when the save call returns false.
     */
    @Override
    public int doTask() {
        boolean ret = routine.docSaveToServer(docId);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docSaveToServer");
        return 0;
    }
}
