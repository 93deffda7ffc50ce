/*
 * Opens a document through routine.docOpen and hands the resulting PduDoc, rather than a boolean,
 * to the AbsTaskRet callback.
 */
package com.gensee.routine;

import com.gensee.pdu.PduDoc;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.IGSTask;

class DocOpenTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        PduDoc doc = routine.docOpen(fileName, type);
        if (taskRet != null) {
            // The callback gets the doc object as returned, with "docOpen" as its tag; a null
            // callback means the result is dropped.
            taskRet.onTaskRet(doc, "docOpen");
        }
        return 0;
    }

    private final String fileName;
    private final int type;
    private final AbsTaskRet taskRet;

    DocOpenTask(Routine routine, String fileName, int type, AbsTaskRet taskRet) {
        this.routine = routine;
        this.fileName = fileName;
        this.type = type;
        this.taskRet = taskRet;
    }
}
