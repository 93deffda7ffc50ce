/*
 * Runs routine.audioOpenMic as a queued task and reports its boolean result to the callback, if
 * one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioOpenMicTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.audioOpenMic();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "audioOpenMic");
        }
        // Returns 0 on both outcomes; the result travels only through taskRet.
        return 0;
    }

    private final OnTaskRet taskRet;

    AudioOpenMicTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
