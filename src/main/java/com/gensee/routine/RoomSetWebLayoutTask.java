/*
 * Runs routine.roomSetWebLayout with the int layout given at construction and reports the boolean
 * result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetWebLayoutTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomSetWebLayout(webLayout);
        if (taskRet != null) {
            // The tag here is capitalised, so callback code keyed on tags must match
            // "RoomSetWebLayout" exactly.
            taskRet.onTaskRet(result, 0, "RoomSetWebLayout");
        }
        return 0;
    }

    private final int webLayout;
    private final OnTaskRet taskRet;

    RoomSetWebLayoutTask(Routine routine, int webLayout, OnTaskRet taskRet) {
        this.routine = routine;
        this.webLayout = webLayout;
        this.taskRet = taskRet;
    }
}
