/*
 * Checks TaskScheduler's limits and pause handling with workers the test controls. setUp installs
 * a factory that gives each new worker a fresh latch, keyed by task id, and returns a HeldThread.
 * That thread records its start, reports downloading and then blocks on its latch; counting the
 * latch down either completes the task or, after cancel, ends the worker silently. Tests save
 * tasks, add their ids, then read the scheduler's counts and each stored status. tearDown clears
 * the factory and stops scheduling.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;

import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.store.DownloadTaskStore;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.hy.android.download.core.service.thread.ThreadFactoryRegistry;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThread;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThreadCallback;
import com.nd.hy.android.download.core.storage.StorageChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scheduler's rules, with workers that run until the test lets them finish: at most three at a time, the
 * rest waiting; a paused running task stops and goes on with a new worker when resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /** Started workers by task id, and the latch that lets each one complete. */
    private final ConcurrentHashMap<Long, CountDownLatch> finish = new ConcurrentHashMap<>();
    /**
     * Ids in start order, in a copy-on-write list because workers append from their own threads
     * while the test reads it; a task resumed after a pause appears twice.
     */
    private final List<Long> started = new java.util.concurrent.CopyOnWriteArrayList<>();
    private TaskScheduler scheduler;

    private class HeldThread extends DownloadThread {
        private final DownloadThreadCallback callback;
        /**
         * Volatile because cancel is called from outside the worker while run reads the flag on
         * the worker thread.
         */
        private volatile boolean cancelled;

        HeldThread(Context context, DownloadTask task, DownloadThreadCallback callback) {
            super(context, task, callback);
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
            // Releasing the latch is what lets a blocked run return; without it a cancelled worker
            // would wait forever.
            finish.get(getTaskId()).countDown();
        }

        @Override
        public void run() {
            started.add(getTaskId());
            callback.onDownloading(getTask());
            try {
                // If the worker is interrupted instead of cancelled, run returns without any
                // callback.
                finish.get(getTaskId()).await();
            } catch (InterruptedException e) {
                return;
            }
            // A cancelled worker reports nothing more, so a pause is never turned into a
            // completion.
            if (!cancelled) {
                callback.onCompleted(getTask());
            }
        }
    }

    @Before
    public void setUp() {
        StorageChecker.init(RuntimeEnvironment.getApplication());
        ThreadFactoryRegistry.setFactory(new DownloadThreadFactory() {
            @Override
            public DownloadThread newThread(Context context, DownloadTask task, DownloadThreadCallback callback) {
                // A new latch per worker replaces any earlier one for the same id, so a resumed
                // task waits on its own latch and not on the one released by the earlier cancel.
                finish.put(task.getTaskId(), new CountDownLatch(1));
                return new HeldThread(context, task, callback);
            }
        });
        scheduler = new TaskScheduler(RuntimeEnvironment.getApplication());
        scheduler.startScheduling();
    }

    @After
    public void tearDown() {
        ThreadFactoryRegistry.setFactory(null);
        scheduler.stopScheduling();
    }

    private long newTask() {
        DownloadTask task = new DownloadTask();
        task.save();
        return task.getTaskId();
    }

    private DownloadStatus status(long id) {
        return DownloadTaskStore.find(id).getStatus();
    }

    @Test
    public void atMostThreeRunAndTheRestWait() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ids.add(newTask());
            scheduler.addTask(ids.get(i));
        }
        assertTrue(Downloads.await(() -> started.size() == 3));
        // Waits well past the third start, so that a fourth start, had the scheduler made one,
        // would already show in the counts read below.
        Thread.sleep(1200);
        assertEquals(3, scheduler.getRunningCount());
        assertEquals(2, scheduler.getPendingCount());
        assertEquals(DownloadStatus.STATUS_WAITING, status(ids.get(3)));
        assertEquals(DownloadStatus.STATUS_WAITING, status(ids.get(4)));

        // one finishes: the first waiting one takes its place
        finish.get(started.get(0)).countDown();
        assertTrue(Downloads.await(() -> started.size() == 4));
        // By the time the fourth worker has started, the finished task's completion has been
        // stored.
        assertEquals(DownloadStatus.STATUS_COMPLETED, status(started.get(0)));
        assertEquals(3, scheduler.getRunningCount());
    }

    @Test
    public void pausedRunningTaskGoesOnWhenResumed() throws Exception {
        final long id = newTask();
        scheduler.addTask(id);
        assertTrue(Downloads.await(() -> started.size() == 1));

        // Pausing cancels the worker, and the asserts that follow read the paused status and a
        // running count of zero at once, without waiting.
        scheduler.pauseTask(id);
        assertEquals(DownloadStatus.STATUS_PAUSE, status(id));
        assertEquals(0, scheduler.getRunningCount());

        // Adding the paused id again resumes it with a second worker and a fresh latch, so started
        // holds the same id twice.
        scheduler.addTask(id);
        assertTrue(Downloads.await(() -> started.size() == 2));
        assertEquals(Long.valueOf(id), started.get(1));
        finish.get(id).countDown();
        assertTrue(Downloads.await(() -> status(id) == DownloadStatus.STATUS_COMPLETED));
    }

    @Test
    public void tasksAddedAfterAStopRun() throws Exception {
        long paused = newTask();
        scheduler.addTask(paused);
        assertTrue(Downloads.await(() -> started.size() == 1));
        // After stopScheduling, addTask still starts work: both the re-added task and a new one
        // get workers.
        scheduler.stopScheduling();
        scheduler.addTask(paused);
        assertTrue(Downloads.await(() -> started.size() == 2));
        scheduler.addTask(newTask());
        assertTrue(Downloads.await(() -> started.size() == 3));
    }

    @Test
    public void anIdWithNoStoredTaskIsSkipped() throws Exception {
        // Id -1 was never saved, so no stored task exists for it; adding it must not keep the next
        // valid id from starting.
        scheduler.addTask(-1);
        scheduler.addTask(newTask());
        assertTrue(Downloads.await(() -> started.size() == 1));
    }
}
