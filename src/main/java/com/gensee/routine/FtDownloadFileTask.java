/*
 * Captures a file id and a target path so that ftDownloadFile can run later, and forwards the
 * boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtDownloadFileTask implements IGSTask {
    final Routine routine;
    private final int fileId;
    private final String filePath;
    private final OnTaskRet taskRet;

    FtDownloadFileTask(Routine routine, int fileId, String filePath, OnTaskRet taskRet) {
        this.routine = routine;
        this.fileId = fileId;
        this.filePath = filePath;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // Both values are passed exactly as given at construction, with no check for null or
        // validity.
        boolean ret = routine.ftDownloadFile(fileId, filePath);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "ftDownloadFile");
        }
        return 0;
    }
}
