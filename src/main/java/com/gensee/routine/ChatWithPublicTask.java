/*
 * Stores a public chat message as a task: the text pair is fixed at construction and handed to
 * Routine.chatWithPublic when doTask runs, with the boolean result sent to the callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatWithPublicTask implements IGSTask {
    private final String text;
    private final String richText;
    private final OnTaskRet taskRet;
    final Routine routine;

    ChatWithPublicTask(Routine routine, String text, String richText, OnTaskRet onTaskRet) {
        this.routine = routine;
        this.text = text;
        this.richText = richText;
        this.taskRet = onTaskRet;
    }


    @Override
    public int doTask() {
        boolean ret = routine.chatWithPublic(text, richText);
        // A null callback is allowed; the result is then dropped, and doTask still returns 0.
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "chatWithPublic");
        return 0;
    }
}
