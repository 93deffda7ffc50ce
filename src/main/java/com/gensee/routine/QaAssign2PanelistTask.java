/*
 * Holds a question id and a user id so that qaAssign2Panelist can run later on the routine, and
 * reports the result through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAssign2PanelistTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final long userId;
    private final OnTaskRet taskRet;

    QaAssign2PanelistTask(Routine routine, String questId, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // Both ids are forwarded unchanged; a wrong user id is caught only inside the routine, if
        // at all.
        boolean ret = routine.qaAssign2Panelist(questId, userId);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaAssign2Panelist");
        }

        return 0;
    }
}
