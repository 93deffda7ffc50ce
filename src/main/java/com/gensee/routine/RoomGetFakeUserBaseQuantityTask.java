/*
 * Reads routine.roomGetFakeUserBaseQuantity and delivers the number through the callback's integer
 * slot instead of a boolean result.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomGetFakeUserBaseQuantityTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        int quantity = routine.roomGetFakeUserBaseQuantity();
        if (taskRet != null) {
            // The success flag is passed as true whatever the quantity returned, so callers read
            // the value, not the flag.
            taskRet.onTaskRet(true, quantity, "RoomGetFakeUserBaseQuantity");
        }
        return 0;
    }

    private final OnTaskRet taskRet;

    RoomGetFakeUserBaseQuantityTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
