/*
 * Holds a file id so that ftCancelUpload can run later on the routine, and reports the outcome
 * through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtCancelUploadTask implements IGSTask {
    final Routine routine;
    private final int fileId;
    private final OnTaskRet taskRet;

    FtCancelUploadTask(Routine routine, int fileId, OnTaskRet taskRet) {
        this.routine = routine;
        this.fileId = fileId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.ftCancelUpload(fileId);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "ftCancelUpload");
        }
        // Returns 0 even when the cancel fails; only the callback sees failure.
        return 0;
    }
}
