/*
 * Captures a file path so that ftUploadFile can run later on the routine, and reports success or
 * failure to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtUploadFileTask implements IGSTask {
    final Routine routine;
    private final String filePath;
    private final OnTaskRet taskRet;

    FtUploadFileTask(Routine routine, String filePath, OnTaskRet taskRet) {
        this.routine = routine;
        this.filePath = filePath;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.ftUploadFile(filePath);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "ftUploadFile");
        }
        // Returns 0 whether or not the upload was accepted.
        return 0;
    }
}
