/*
 * Holds a question id and answer text so that qaAddAnswer can run later on the routine, and
 * reports the outcome through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAddAnswerTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final String answerContent;
    private final OnTaskRet taskRet;

    QaAddAnswerTask(Routine routine, String questId, String answerContent, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.answerContent = answerContent;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // Neither string is checked here, so null or empty values reach the routine as they are.
        boolean ret = routine.qaAddAnswer(questId, answerContent);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaAddAnswer");
        }

        return 0;
    }
}
