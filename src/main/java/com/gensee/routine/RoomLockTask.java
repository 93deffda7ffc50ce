/*
 * Holds a lock flag so that roomLock can run later on the routine, and reports the boolean outcome
 * through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomLockTask implements IGSTask {
    final Routine routine;
    private final boolean lock;
    private final OnTaskRet taskRet;

    RoomLockTask(Routine routine, boolean lock, OnTaskRet taskRet) {
        this.routine = routine;
        this.lock = lock;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The same task both locks and unlocks, depending on the flag.
        boolean ret = routine.roomLock(lock);
        if (null != taskRet) {
            taskRet.onTaskRet(ret, 0, "roomLock");
        }
        return 0;
    }
}
