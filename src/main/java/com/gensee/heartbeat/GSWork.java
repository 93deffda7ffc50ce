/*
 * addTask wraps each IGSTask and hands it to one daemon single-thread executor, so tasks never
 * overlap; the int from doTask is discarded.
 */
package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;
import com.gensee.utils.GenseeLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's worker: tasks run one at a time, in the order they were added, on one thread.
 */
public class GSWork {

    /**
     * Daemon, so queued tasks do not keep the process alive at exit.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "GSWork");
            t.setDaemon(true);
            return t;
        }
    });

    /** True when the task was queued. */
    public static boolean addTask(final IGSTask task) {
        try {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    // A RuntimeException is logged and swallowed here, so it never reaches the
                    // executor and the following tasks run as usual.
                    try {
                        task.doTask();
                    } catch (RuntimeException e) {
                        GenseeLog.w("GSWork task failed " + e);
                    }
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            // False only when the executor refuses the task.
            return false;
        }
    }
}
