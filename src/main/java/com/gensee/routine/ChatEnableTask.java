/*
 * Holds a user id and an on/off flag, then calls Routine.chatEnable with them when a task runner
 * invokes doTask, and reports the boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class ChatEnableTask implements IGSTask {
    private final long userId;
    private final boolean enable;
    private final OnTaskRet taskRet;
    final Routine routine;

    ChatEnableTask(Routine routine, long userId, boolean enable, OnTaskRet onTaskRet) {

        this.routine = routine;
        this.userId = userId;
        this.enable = enable;
        this.taskRet = onTaskRet;
    }


    /**
     * The callback always receives 0 as its second argument; doTask returns 0 whether or not
     * chatEnable succeeded.
     */
    @Override
    public int doTask() {
        boolean ret = routine.chatEnable(userId, enable);
        if (null != taskRet) taskRet.onTaskRet(ret, 0, "chatEnable");
        return 0;
    }
}
