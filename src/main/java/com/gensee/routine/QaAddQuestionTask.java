/*
 * Holds question text so that qaAddQuestion can run later on the routine, and passes the boolean
 * result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAddQuestionTask implements IGSTask {
    final Routine routine;
    private final String questContent;
    private final OnTaskRet taskRet;

    QaAddQuestionTask(Routine routine, String questContent, OnTaskRet taskRet) {
        this.routine = routine;
        this.questContent = questContent;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.qaAddQuestion(questContent);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaAddQuestion");
        }

        // Returns 0 on both success and failure; the callback carries the real outcome.
        return 0;
    }
}
