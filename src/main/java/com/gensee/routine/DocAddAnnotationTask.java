/*
 * Calls Routine.docAddAnnotation for one document page when doTask runs, prints the outcome to
 * standard output, and reports it to an optional callback.
 */
package com.gensee.routine;

import com.gensee.pdu.AbsAnno;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocAddAnnotationTask implements IGSTask {
    private final int docId;
    private final int pageId;
    private final AbsAnno pAnno;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocAddAnnotationTask(Routine routine, int docId, int pageId, AbsAnno pAnno, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.docId = docId;
        this.pageId = pageId;
        this.pAnno = pAnno;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.docAddAnnotation(docId, pageId, pAnno);
        // String concatenation prints "null" when no annotation was given, so building this log
        // line does not itself fail on a null pAnno.
        System.out.println("docAddAnnotation ret = " +ret +"," + pAnno);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docAddAnnotation");
        return 0;
    }
}
