/*
 * Sends routine.roomNotifyBroadcastMsg with the message and bBuffer flag stored at construction,
 * then reports the boolean result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomNotifyBroadcastMsgTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // Both values are final, so the message sent is the one captured when the task was
        // created.
        boolean result = routine.roomNotifyBroadcastMsg(msg, bBuffer);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomNotifyBroadcastMsg");
        }
        return 0;
    }

    private final String msg;
    private final boolean bBuffer;
    private final OnTaskRet taskRet;

    RoomNotifyBroadcastMsgTask(Routine routine, String msg, boolean bBuffer, OnTaskRet taskRet) {
        this.routine = routine;
        this.msg = msg;
        this.bBuffer = bBuffer;
        this.taskRet = taskRet;
    }
}
