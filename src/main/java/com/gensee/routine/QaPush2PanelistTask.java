/*
 * Holds a question id so that qaPush2Panelist can run later on the routine, and passes its boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaPush2PanelistTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final OnTaskRet taskRet;

    QaPush2PanelistTask(Routine routine, String questId, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.qaPush2Panelist(questId);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaPush2Panelist");
        }

        // Returns 0 whatever the routine returned.
        return 0;
    }
}
