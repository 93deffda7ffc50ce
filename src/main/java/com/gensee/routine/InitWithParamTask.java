/*
 * Passes the ini string to Routine.initWithParam when doTask runs and hands the boolean result to
 * the callback if one was supplied.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class InitWithParamTask implements IGSTask {
    private final String ini;
    private final OnTaskRet taskRet;
    final Routine routine;

    InitWithParamTask(Routine routine, String ini, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.ini = ini;
        this.taskRet = onTaskRet;
    }


    /**
     * Returns 0 whether or not the init call succeeds.
     */
    @Override
    public int doTask() {
        boolean ret = routine.initWithParam(ini);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "initWithParam");
        return 0;
    }
}
