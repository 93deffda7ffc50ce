/*
 * GSWork.addTask runs doTask on its worker thread and ignores the returned int.
 */
package com.gensee.taskret;

/**
 * One unit of work on the SDK's worker thread (GSWork).
 */
public interface IGSTask {
    int doTask();
}
