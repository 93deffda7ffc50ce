/*
 * Runs routine.init with the launch code given at construction and reports the boolean result to
 * the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class InitTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.init(launchCode);
        if (taskRet != null) {
            // The 0 and the "init" tag are fixed; only the boolean varies between calls.
            taskRet.onTaskRet(result, 0, "init");
        }
        return 0;
    }

    private final String launchCode;
    private final OnTaskRet taskRet;

    InitTask(Routine routine, String launchCode, OnTaskRet taskRet) {
        this.routine = routine;
        this.launchCode = launchCode;
        this.taskRet = taskRet;
    }
}
