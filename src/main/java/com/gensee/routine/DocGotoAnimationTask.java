/*
 * Calls Routine.docGotoAnimation with a document, page, animation step and sync flag, all fixed at
 * construction, once doTask runs; the boolean result goes to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocGotoAnimationTask implements IGSTask {
    private final int docId;
    private final int pageId;
    private final int step;
    /**
     * Passed through as the last docGotoAnimation argument; this task does not act on the flag
     * itself.
     */
    private final boolean sync2other;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocGotoAnimationTask(Routine routine, int docId, int pageId, int step, boolean sync2other, OnTaskRet
            onTaskRet) {

        this.routine = routine;
        this.docId = docId;
        this.pageId = pageId;
        this.step = step;
        this.sync2other = sync2other;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.docGotoAnimation(docId, pageId, step, sync2other);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docGotoAnimation");
        return 0;
    }
}
