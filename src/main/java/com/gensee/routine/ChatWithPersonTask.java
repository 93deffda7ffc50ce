/*
 * Holds a private message, as plain text and rich text, plus the target userId, and sends it
 * through Routine.chatWithPersion when doTask runs, reporting the boolean result to an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatWithPersonTask implements IGSTask {
    private final String text;
    private final String richText;
    private final long userId;
    private final OnTaskRet taskRet;
    final Routine routine;

    ChatWithPersonTask(Routine routine, String text, String richText, long userId, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.text = text;
        this.richText = richText;
        this.userId = userId;
        this.taskRet = onTaskRet;
    }


    @Override
    public int doTask() {
        // The label passed to onTaskRet spells the Routine method name as chatWithPersion.
        boolean ret = routine.chatWithPersion(text, richText, userId);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "chatWithPersion");
        return 0;
    }
}
