/*
 * Runs routine.roomEjectUser for the stored user id and reports the boolean result to the
 * callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomEjectUserTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomEjectUser(userId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomEjectUser");
        }
        // Returns 0 on both outcomes; whether the call succeeded is known only through taskRet.
        return 0;
    }

    private final long userId;
    private final OnTaskRet taskRet;

    RoomEjectUserTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }
}
