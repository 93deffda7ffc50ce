/*
 * Runs routine.roomSetFakeUserBaseQuantity with the stored quantity and reports the boolean result
 * to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetFakeUserBaseQuantityTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomSetFakeUserBaseQuantity(dwQuantity);
        if (taskRet != null) {
            // The tag starts with a capital letter, unlike most tasks here, so callbacks that
            // match on tag text must use this exact spelling.
            taskRet.onTaskRet(result, 0, "RoomSetFakeUserBaseQuantity");
        }
        return 0;
    }

    private final int dwQuantity;
    private final OnTaskRet taskRet;

    RoomSetFakeUserBaseQuantityTask(Routine routine, int dwQuantity, OnTaskRet taskRet) {
        this.routine = routine;
        this.dwQuantity = dwQuantity;
        this.taskRet = taskRet;
    }
}
