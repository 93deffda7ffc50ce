/*
 * Runs routine.roomOpenUserVideo for the stored user id and reports the boolean result to the
 * callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomOpenUserVideoTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomOpenUserVideo(userId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomOpenUserVideo");
        }
        // Returns 0 on both outcomes, so callers must rely on taskRet to learn the result.
        return 0;
    }

    private final long userId;
    private final OnTaskRet taskRet;

    RoomOpenUserVideoTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }
}
