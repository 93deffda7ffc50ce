/*
 * Runs routine.roomSetData with a string key and a long value, both fixed at construction, and
 * reports the boolean result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetDataTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // Key and value pass through unchanged, with no validation here.
        boolean result = routine.roomSetData(key, value);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomSetData");
        }
        return 0;
    }

    private final String key;
    private final long value;
    private final OnTaskRet taskRet;

    RoomSetDataTask(Routine routine, String key, long value, OnTaskRet taskRet) {
        this.routine = routine;
        this.key = key;
        this.value = value;
        this.taskRet = taskRet;
    }
}
