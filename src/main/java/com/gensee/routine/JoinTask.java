/*
 * Calls Routine.join only when the static Routine.cRoutine is non-zero, logs whichever branch it
 * takes, and reports the result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class JoinTask implements IGSTask {

    private final OnTaskRet taskRet;
    final Routine routine;

    JoinTask(Routine routine, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        // When cRoutine is 0, join is skipped and this stays false, so the callback is still
        // called, with false.
        boolean ret=false;
        if(Routine.cRoutine!=0){
            GenseeLog.d("Routine","join join...");
            ret = routine.join();
        } else{
            GenseeLog.w("Routine join routine  is 0");
        }

        if (null != taskRet) taskRet.onTaskRet(ret, 0, "join");
        return 0;
    }
}
