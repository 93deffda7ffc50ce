/*
 * Runs routine.audioOpenSpeaker as a queued task and reports its boolean result to the callback,
 * if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioOpenSpeakerTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.audioOpenSpeaker();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "audioOpenSpeaker");
        }
        // Returns 0 on both outcomes; only taskRet sees whether the call succeeded.
        return 0;
    }

    private final OnTaskRet taskRet;

    AudioOpenSpeakerTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
