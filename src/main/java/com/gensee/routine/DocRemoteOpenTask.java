/*
 * Runs routine.docRemoteOpen with the stored file name and reports the boolean result to the
 * callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocRemoteOpenTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.docRemoteOpen(fileName);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "docRemoteOpen");
        }
        // Returns 0 on both outcomes; taskRet alone carries success or failure.
        return 0;
    }

    private final String fileName;
    private final OnTaskRet taskRet;

    DocRemoteOpenTask(Routine routine, String fileName, OnTaskRet taskRet) {
        this.routine = routine;
        this.fileName = fileName;
        this.taskRet = taskRet;
    }
}
