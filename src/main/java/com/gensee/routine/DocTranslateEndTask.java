/*
 * Calls Routine.docTranslateEnd for a file handle with a success flag when the task runs, and
 * reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslateEndTask implements IGSTask {
    private final int fileHandle;
    /**
     * Holds the constructor's success argument, which is passed unchanged as the second
     * docTranslateEnd argument.
     */
    private final boolean bSuccess;
    private final OnTaskRet taskRet;
    final Routine routine;

    DocTranslateEndTask(Routine routine, int fileHandle, boolean success, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.fileHandle = fileHandle;
        this.bSuccess = success;
        this.taskRet = onTaskRet;
    }


    @Override
    public int doTask() {
        boolean ret = routine.docTranslateEnd(fileHandle, bSuccess);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "docTranslateEnd");
        return 0;
    }
}
