/*
 * Calls Routine.docGotoPage for a document and page when doTask runs, carrying the sync2other flag
 * unchanged, and reports success or failure to the callback if one is present.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocGotoPageTask implements IGSTask {
    private final int docId;
    private final int pageId;
    private final boolean sync2other;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocGotoPageTask(Routine routine, int docId, int pageId, boolean sync2other, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.docId = docId;
        this.pageId = pageId;
        this.sync2other = sync2other;
        this.taskRet = onTaskRet;
    }


    /**
     * As with the other tasks here, the return value is always 0, and only the callback sees the
     * outcome.
     */
    @Override
    public int doTask() {
        boolean ret = routine.docGotoPage(docId, pageId, sync2other);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docGotoPage");
        return 0;
    }
}
