/*
 * Holds an id string so that roomIDCSetCurrent can run later on the routine, and forwards the
 * boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomIdcSetCurrentTask implements IGSTask {
    final Routine routine;
    private final String idcId;
    private final OnTaskRet taskRet;

    RoomIdcSetCurrentTask(Routine routine, String idcId, OnTaskRet taskRet) {
        this.routine = routine;
        this.idcId = idcId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomIDCSetCurrent(idcId);
        if (null != taskRet) {
            // The callback label follows the routine method's capitalization, not the class name.
            taskRet.onTaskRet(ret, 0, "roomIDCSetCurrent");
        }
        return 0;
    }
}
