/*
 * Runs routine.docNewWhiteboard with the name and createOnce flag fixed at construction, then
 * reports the boolean result to the callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocNewWhiteboardTask implements IGSTask {

    private final Routine routine;

    @Override
    public int doTask() {
        // Both arguments are final fields, so the call uses the values given when the task was
        // built, not values at run time.
        boolean result = routine.docNewWhiteboard(name, createOnce);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "docNewWhiteboard");
        }
        return 0;
    }

    private final String name;
    private final boolean createOnce;
    private final OnTaskRet taskRet;

    DocNewWhiteboardTask(Routine routine, String name, boolean createOnce,
                         OnTaskRet taskRet) {
        this.routine = routine;
        this.name = name;
        this.createOnce = createOnce;
        this.taskRet = taskRet;
    }
}
