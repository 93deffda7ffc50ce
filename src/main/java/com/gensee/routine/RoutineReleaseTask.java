/*
 * Releases the routine from the task queue only while the static Routine.cRoutine is nonzero, then
 * clears that value and reports to the callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class RoutineReleaseTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        if (Routine.cRoutine != 0L) {
            GenseeLog.d("Routine", "routineRelease release...");
            routine.routineRelease();
        } else {
            GenseeLog.w("Routine routineRelease cRoutine is 0");
        }
        // The reset happens on both branches, so a second release task finds 0, logs a warning and
        // skips routineRelease.
        Routine.cRoutine = 0L;
        if (taskRet != null) {
            // The callback always gets true, even when the release was skipped.
            taskRet.onTaskRet(true, 0, "routineRelease");
        }
        // Every other task here returns 0; this one returns 4.
        return 4;
    }

    private final OnTaskRet taskRet;

    RoutineReleaseTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }
}
