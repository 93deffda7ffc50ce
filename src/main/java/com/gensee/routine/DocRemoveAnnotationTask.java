/*
 * Calls Routine.docRemoveAnnotation with a document id, a page id and an annotation object
 * captured at construction, then reports the boolean result to the callback if one was given.
 */
package com.gensee.routine;

import com.gensee.pdu.AbsAnno;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoveAnnotationTask implements IGSTask {
    private final int docId;
    private final int pageId;
    /**
     * Held by reference, so any change made to this object before doTask runs is what Routine
     * receives.
     */
    private final AbsAnno pAnno;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocRemoveAnnotationTask(Routine routine, int docId, int pageId, AbsAnno pAnno, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.docId = docId;
        this.pageId = pageId;
        this.pAnno = pAnno;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.docRemoveAnnotation(docId, pageId, pAnno);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docRemoveAnnotation");
        return 0;
    }
}
