/*
 * Calls Routine.lodAdd with a name and url captured at construction when doTask runs, and passes
 * the boolean result to the callback if one is present.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LodAddTask implements IGSTask {
    private final String name;
    private final String url;
    private final OnTaskRet taskRet;
    final Routine routine;

    LodAddTask(Routine routine, String name, String url, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.name = name;
        this.url = url;
        this.taskRet = onTaskRet;
    }


    /**
     * doTask returns 0 regardless of the outcome; only taskRet learns the result.
     */
    @Override
    public int doTask() {
        boolean ret = routine.lodAdd(name, url);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "lodAdd");
        return 0;
    }
}
