/*
 * Calls Routine.docRemoveAllAnnotation for one document page when the task runs, then hands the
 * boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoveAllAnnotationTask implements IGSTask {
    private final int docId;
    private final int pageId;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocRemoveAllAnnotationTask(Routine routine, int docId, int pageId, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.docId = docId;
        this.pageId = pageId;
        this.taskRet = onTaskRet;
    }

    /**
     * Only docId and pageId are sent, unlike DocRemoveAnnotationTask, which also sends the
     * annotation object.
     */
    @Override
    public int doTask() {
        boolean ret = routine.docRemoveAllAnnotation(docId, pageId);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docRemoveAllAnnotation");
        return 0;
    }
}
