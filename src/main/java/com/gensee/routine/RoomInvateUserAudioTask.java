/*
 * Runs routine.roomInvateUserAudio for one user, with a cancel flag, and reports the boolean
 * result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomInvateUserAudioTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // userId and cancel go to the routine in constructor order; one task class serves both the
        // invite and its cancel, chosen by that flag.
        boolean result = routine.roomInvateUserAudio(userId, cancel);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomInvateUserAudio");
        }
        return 0;
    }

    private final long userId;
    private final boolean cancel;
    private final OnTaskRet taskRet;

    RoomInvateUserAudioTask(Routine routine, long userId, boolean cancel,
                            OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.cancel = cancel;
        this.taskRet = taskRet;
    }
}
