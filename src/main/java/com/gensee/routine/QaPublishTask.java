/*
 * Holds a question id and a publish flag so that qaPublish can run later on the routine, and
 * passes the result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaPublishTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final boolean bPublish;
    private final OnTaskRet taskRet;

    QaPublishTask(Routine routine, String questId, boolean bPublish, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.bPublish = bPublish;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The same task covers both flag values; the callback label is "qaPublish" either way.
        boolean ret = routine.qaPublish(questId, bPublish);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaPublish");
        }

        return 0;
    }
}
