/*
 * Holds a question id and an int duration so that qaNowReplyingByText can run later on the
 * routine, and forwards the boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByTextTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final int duration;
    private final OnTaskRet taskRet;

    QaNowReplyingByTextTask(Routine routine, String questId, int duration, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.duration = duration;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The duration is passed through without a range check, so zero or negative values reach
        // the routine.
        boolean ret = routine.qaNowReplyingByText(questId, duration);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaNowReplyingByText");
        }

        return 0;
    }
}
