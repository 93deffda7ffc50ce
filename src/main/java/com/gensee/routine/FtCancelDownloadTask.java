/*
 * Holds a file id so that ftCancelDownload can run later on the routine, and reports the outcome
 * through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtCancelDownloadTask implements IGSTask {
    final Routine routine;
    private final int fileId;
    private final OnTaskRet taskRet;

    FtCancelDownloadTask(Routine routine, int fileId, OnTaskRet taskRet) {
        this.routine = routine;
        this.fileId = fileId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.ftCancelDownload(fileId);
        if (null != taskRet) {
            // The second argument is a fixed 0, and the label names the routine method called.
            taskRet.onTaskRet(ret, 0, "ftCancelDownload");
        }
        return 0;
    }
}
