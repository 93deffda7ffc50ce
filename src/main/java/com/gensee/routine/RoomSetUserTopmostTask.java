/*
 * Runs routine.roomSetUserTopmost for one user, with a top flag, and reports the boolean result to
 * the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetUserTopmostTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // The same task serves setting and clearing the flag, according to top; both values are
        // fixed when the task is built.
        boolean result = routine.roomSetUserTopmost(userId, top);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomSetUserTopmost");
        }
        return 0;
    }

    private final long userId;
    private final boolean top;
    private final OnTaskRet taskRet;

    RoomSetUserTopmostTask(Routine routine, long userId, boolean top,
                           OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.top = top;
        this.taskRet = taskRet;
    }
}
