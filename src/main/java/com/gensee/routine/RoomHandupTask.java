/*
 * Runs routine.roomHandup with the stored data string and reports the boolean result to the
 * callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomHandupTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomHandup(data);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomHandup");
        }
        // Returns 0 on both outcomes; only taskRet carries whether the call worked.
        return 0;
    }

    private final String data;
    private final OnTaskRet taskRet;

    RoomHandupTask(Routine routine, String data, OnTaskRet taskRet) {
        this.routine = routine;
        this.data = data;
        this.taskRet = taskRet;
    }
}
