/*
 * Runs routine.audioCloseMic as a queued task and passes its boolean result to the callback, if
 * one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioCloseMicTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.audioCloseMic();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "audioCloseMic");
        }
        // Returns 0 on both outcomes, so success or failure reaches the caller only through
        // taskRet.
        return 0;
    }

    private final OnTaskRet taskRet;

    AudioCloseMicTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
