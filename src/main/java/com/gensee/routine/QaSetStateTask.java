/*
 * Captures three independent flags (auto-push, auto-publish and enable) so that qaSetState can run
 * later on the routine in a single call, and reports its boolean outcome through an optional
 * callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaSetStateTask implements IGSTask {
    final Routine routine;
    private final boolean bAutoPushQuestion;
    private final boolean bAutoPublishQuestion;
    private final boolean bQAEnable;
    private final OnTaskRet taskRet;

    QaSetStateTask(Routine routine, boolean bAutoPushQuestion, boolean bAutoPublishQuestion, boolean bQAEnable, OnTaskRet taskRet) {
        this.routine = routine;
        this.bAutoPushQuestion = bAutoPushQuestion;
        this.bAutoPublishQuestion = bAutoPublishQuestion;
        this.bQAEnable = bQAEnable;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        // The flags go in this fixed order; a swap in the constructor call would set the wrong
        // state without any error.
        boolean ret = routine.qaSetState(bAutoPushQuestion, bAutoPublishQuestion, bQAEnable);
        if (taskRet != null) {
            taskRet.onTaskRet(ret, 0, "qaSetState");
        }

        return 0;
    }
}
