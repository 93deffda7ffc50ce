/*
 * Calls Routine.docTranslateBegin for a file handle when the task runs; DocTranslateDataTask and
 * DocTranslateEndTask take the same fileHandle argument.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslateBeginTask implements IGSTask {
    private final int fileHandle;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocTranslateBeginTask(Routine routine, int fileHandle, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.fileHandle = fileHandle;
        this.taskRet = onTaskRet;
    }


    /**
     * The boolean result reaches only taskRet, and the task returns 0 either way.
     */
    @Override
    public int doTask() {
        boolean ret = routine.docTranslateBegin(fileHandle);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docTranslateBegin");
        return 0;
    }
}
