/*
 * Holds a question id and a boolean flag so that qaNowReplyingByVoice can run later on the
 * routine, and reports the outcome through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByVoiceTask implements IGSTask {
    final Routine routine;
    private final String questId;
    private final boolean bNowReplying;
    private final OnTaskRet taskRet;

    QaNowReplyingByVoiceTask(Routine routine, String questId, boolean bNowReplying, OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.bNowReplying = bNowReplying;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The flag is passed on unchanged, so one task class serves both the true and the false
        // call.
        boolean ret = routine.qaNowReplyingByVoice(questId, bNowReplying);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaNowReplyingByVoice");
        }

        return 0;
    }
}
