/*
 * Runs routine.audioCloseSpeaker as a queued task and passes its boolean result to the callback,
 * if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioCloseSpeakerTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.audioCloseSpeaker();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "audioCloseSpeaker");
        }
        // The return is 0 either way; only the callback learns whether the close worked.
        return 0;
    }

    private final OnTaskRet taskRet;

    AudioCloseSpeakerTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
