/*
 * Runs routine.roomPushUserList2Web with the bPush flag fixed at construction and reports the
 * boolean result to the callback, if one was given.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPushUserList2WebTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        boolean result = routine.roomPushUserList2Web(bPush);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomPushUserList2Web");
        }
        // Returns 0 on both outcomes; the outcome reaches callers only through taskRet.
        return 0;
    }

    private final boolean bPush;
    private final OnTaskRet taskRet;

    RoomPushUserList2WebTask(Routine routine, boolean bPush, OnTaskRet taskRet) {
        this.routine = routine;
        this.bPush = bPush;
        this.taskRet = taskRet;
    }
}
