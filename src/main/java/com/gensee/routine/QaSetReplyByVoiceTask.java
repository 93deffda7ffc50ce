/*
 * Holds a question id and a boolean so that qaSetReplyByVoice can run later on the routine, and
 * reports success through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaSetReplyByVoiceTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final boolean bReplyByVoice;
    private final OnTaskRet taskRet;

    QaSetReplyByVoiceTask(Routine routine, String questId, boolean bReplyByVoice, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.bReplyByVoice = bReplyByVoice;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // Both values are fixed at construction, so running the task again repeats the same call.
        boolean ret = routine.qaSetReplyByVoice(questId, bReplyByVoice);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaSetReplyByVoice");
        }

        return 0;
    }
}
