/*
 * Runs routine.roomRename to give the stored user id the stored new name, then reports the boolean
 * result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRenameTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // Arguments go in the order user id, then name, matching the constructor.
        boolean result = routine.roomRename(userId, newName);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomRename");
        }
        return 0;
    }

    private final long userId;
    private final String newName;
    private final OnTaskRet taskRet;

    RoomRenameTask(Routine routine, long userId, String newName, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.newName = newName;
        this.taskRet = taskRet;
    }
}
