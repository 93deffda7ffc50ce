/*
 * Keeps download threads moving between waiting, running and paused states for the service.
 * addTask reuses a paused thread or builds a new one through the registered factory, submitTask
 * enqueues it, and the scheduler thread starts it once a slot frees. Pause methods cancel started
 * threads, put fresh unstarted ones in their place, then save and broadcast the task status.
 * cancelTask drops a thread with no status change. Worker callbacks arrive through
 * TaskStatusReporter, which calls removeTask when a download finishes, fails or stops for the
 * network.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.download.core.storage.StorageChecker;
import com.nd.hy.android.download.core.data.store.DownloadTaskStore;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.thread.ThreadFactoryRegistry;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Single thread that moves downloads from the queue into runningTasks, at most 3 at a time.
 * pendingTasks holds paused threads for resuming, and a task id is meant to be in only one of the
 * three lists. run() takes from the queue and adds to runningTasks under this object's monitor; that
 * list is also guarded by the read/write lock.
 */
class TaskScheduler extends Thread {
    static final String TAG = TaskScheduler.class.getSimpleName();
    /**
     * Passed to the thread factory and used to send broadcasts. TaskStatusReporter reads it
     * directly.
     */
    Context context;


    /**
     * 任务队列
     * <p/>
     * 正在下载与排队的任务数达到最大值时，
     * 就需要将插入的任务更新为waiting状态
     */

    private class TaskQueue {
        /**
         * FIFO of threads that have not been started yet. pauseForNetwork and
         * pauseForNetworkChange iterate this queue directly.
         */
        private Queue<DownloadThread> tasks = new LinkedList<DownloadThread>();

        public void enqueue(DownloadThread thread) {
            // The count is taken before the offer. With 2 running and 1 queued it is 3, so the new
            // thread is marked waiting; with 2 running and none queued it is 2, so it is not. The
            // thread is queued in both cases.
            int taskCount = runningTasks.size() + tasks.size();
            tasks.offer(thread);
            if (taskCount >= 3) {
                //将该任务设置为等待状态
                markWaiting(thread.getTask());
            }
        }

        public DownloadThread take() {
            // Called under the scheduler's monitor, which wait() gives up between polls once per
            // second. It never returns null, and hands out a thread only while scheduling runs and
            // fewer than 3 are running.
            while (true) {
                //如果正在下载队列(runningQueue)大小小于最大值
                if (running && runningTasks.size() < 3) {
                    DownloadThread thread = tasks.poll();
                    if (thread != null) {
                        return thread;
                    }
                }
                //阻塞等待1s
                try {
                    TaskScheduler.this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public DownloadThread getTask(int index) {
            // Returns null past the end. Callers loop below size(), so they never see that null.
            if (index >= size()) {
                return null;
            }
            return ((LinkedList<DownloadThread>)tasks).get(index);
        }

        public int size() {
            return tasks.size();
        }

        public boolean remove(DownloadThread thread) {
            return tasks.remove(thread);
        }
    }

    private TaskQueue queue = new TaskQueue();
    /**
     * Threads started by run(). Each one leaves through a pause, cancelTask or removeTask.
     */
    private List<DownloadThread> runningTasks = new ArrayList<DownloadThread>();
    /**
     * Threads held unstarted for resuming, either queued threads that were paused or fresh
     * replacements for cancelled running ones.
     */
    private List<DownloadThread> pendingTasks = new ArrayList<DownloadThread>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();
    /**
     * Gates take(). Clearing it leaves the scheduler thread alive but stops it handing out queued
     * threads.
     */
    private volatile boolean running = false;

    public TaskScheduler(Context context) {
        this.context = context;
    }

    /**
     * The thread is started once; after a stopScheduling this only lets take() hand out threads again.
     */
    public synchronized void startScheduling() {
        running = true;
        // A Java Thread can be started only once; start on a started thread throws
        // IllegalThreadStateException.
        if (getState() == State.NEW) {
            start();
        }
    }

    public synchronized void stopScheduling() {
        pauseAll();
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable does nothing, so the loop below is the whole body.
        super.run();
        while (true) {
            // Blocks until a slot is free. The thread is added to runningTasks before it starts,
            // so callbacks from it can find and remove it; the monitor keeps it in one list.
            synchronized (this) {
                DownloadThread thread = queue.take();
                writeLock.lock();
                runningTasks.add(thread);
                writeLock.unlock();
                thread.start();
            }
        }
    }

    /**
     * 添加下载任务
     *
     * @param taskId
     */
    public synchronized void addTask(long taskId) {
        // Read lock only, because this first check just looks for the id among running threads.
        readLock.lock();
        // 如果该任务线程正在运行，直接退出
        for (DownloadThread downloadingTask : runningTasks) {
            if (downloadingTask.getTaskId() == taskId) {
                readLock.unlock();
                return;
            }
        }
        readLock.unlock();

        // 如果该任务线程在进入队列，直接退出
        for (int i = 0; i < queue.size(); i++) {
            DownloadThread thread = queue.getTask(i);
            if (thread.getTaskId() == taskId) {
                return;
            }
        }

        //如果该任务线程在暂停队列
        for (DownloadThread thread : pendingTasks) {
            if (thread.getTaskId() == taskId) {
                // Resumes the same unstarted thread. Returning right after the remove keeps the
                // for-each from throwing ConcurrentModificationException.
                pendingTasks.remove(thread);
                submitTask(thread);
                return;
            }
        }

        // tryAddTask repeats the membership checks and only then checks storage and builds a new
        // thread.
        tryAddTask(taskId);
    }

    private synchronized void tryAddTask(long taskId) {
        // When storage is missing or read-only the request is dropped with only a log entry. The
        // task's status is not changed and no event is sent.
        if (!StorageChecker.isAvailable()) {
            Log.e(TAG, "SDCard is not found, cannot add download thread");
            return;
        }
        if (!StorageChecker.isWritable()) {
            Log.e(TAG, "SDCard is not writable, cannot add download thread");
            return;
        }
        //如果该任务线程正在运行,直接退出
        readLock.lock();
        for (DownloadThread downloadingTask : runningTasks) {
            if (downloadingTask.getTaskId() == taskId) {
                readLock.unlock();
                return;
            }
        }
        readLock.unlock();

        //如果该任务线程在进入队列,直接退出
        for (int i = 0; i < queue.size(); i++) {
            DownloadThread thread = queue.getTask(i);
            if (thread.getTaskId() == taskId) {
                return;
            }
        }

        //如果该任务线程在暂停队列，直接退出
        for (DownloadThread thread : pendingTasks) {
            if (thread.getTaskId() == taskId) {
                return;
            }
        }

        DownloadTask task = DownloadTaskStore.find(taskId);
        if (task == null) {
            return;
        }
        DownloadThread thread = createThread(task);
        submitTask(thread);
    }

    private void submitTask(DownloadThread thread) {
        queue.enqueue(thread);
        // Re-enables scheduling that stopScheduling turned off. The monitor is reentrant, so
        // calling the synchronized startScheduling from here does not block.
        if (!running) {
            startScheduling();
        }
    }

    /**
     * 暂停任务
     *
     * @param taskId
     */
    public synchronized void pauseTask(long taskId) {
        // A queued thread was never started, so it can move to pendingTasks as it is and be reused
        // by addTask.
        if (queue.size() > 0) {
            for (int i = queue.size() - 1; i >= 0; i--) {
                DownloadThread thread = queue.getTask(i);
                if (thread.getTaskId() == taskId) {
                    queue.remove(thread);
                    pendingTasks.add(thread);
                    savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE);
                    return;
                }
            }
        }

        //如果该任务在正在下载队列中
        if (!runningTasks.isEmpty()) {
            // pauseRunningTask removes from runningTasks and takes the write lock again;
            // ReentrantReadWriteLock lets the same thread nest it.
            writeLock.lock();
            for (DownloadThread downloadingTask : runningTasks) {
                if (downloadingTask.getTaskId() == taskId) {
                    pauseRunningTask(downloadingTask);
                    writeLock.unlock();
                    return;
                }
            }
            writeLock.unlock();
        }

        // The task is in none of the collections, for example already paused, but it is still
        // saved as paused and a pause event is broadcast.
        DownloadTask task = DownloadTaskStore.find(taskId);
        if (task == null) {
            return;
        }
        Log.w(TAG, "error status" + task.getStatus().toString() + ", set task to pause status ");
        savePauseStatus(task, DownloadStatus.STATUS_PAUSE);
    }

    /**
     * 暂停所有
     */
    public synchronized void pauseAll() {
        if (queue.size() > 0) {
            // Walking from the end and removing by element empties the queue without skipping
            // entries.
            for (int i = queue.size() - 1; i >= 0; i--) {
                DownloadThread queueTask = queue.getTask(i);
                queue.remove(queueTask);
                pendingTasks.add(queueTask);
                savePauseStatus(queueTask.getTask(), DownloadStatus.STATUS_PAUSE);
            }
        }
        if (!runningTasks.isEmpty()) {
            writeLock.lock();
            // pauseRunningTask removes element i, so walking downward keeps the lower indexes
            // valid. With 3 running threads it visits 2, then 1, then 0.
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                pauseRunningTask(runningTasks.get(i));
            }
            writeLock.unlock();
        }
    }

    /**
     * 网络切换时暂停所有任务
     */
    public synchronized void pauseForNetworkChange() {
        // iterator.remove is used so the queue can be emptied while it is being iterated.
        for (Iterator<DownloadThread> iterator = queue.tasks.iterator(); iterator.hasNext(); ) {
            DownloadThread thread = iterator.next();
            iterator.remove();
            pendingTasks.add(thread);
            savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
        }

        writeLock.lock();
        if (!runningTasks.isEmpty()) {
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                DownloadThread thread = runningTasks.get(i);
                thread.cancel();
                runningTasks.remove(i);
                savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
                // A cancelled thread has already been started and cannot be started again, so a
                // new thread for the same task is kept for a later addTask.
                DownloadThread pendingThread = createThread(thread.getTask());
                pendingTasks.add(pendingThread);
            }
        }
        writeLock.unlock();
    }
    /**
     *仅在wifi下下载时，无网状态或者移动网络下暂停所有任务
     */
    public synchronized void pauseForNetwork() {
        // Same steps as pauseForNetworkChange, but it saves STATUS_PAUSE_FOR_NETWORK.
        for (Iterator<DownloadThread> iterator = queue.tasks.iterator(); iterator.hasNext(); ) {
            DownloadThread thread = iterator.next();
            iterator.remove();
            pendingTasks.add(thread);
            savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
        }

        writeLock.lock();
        if (!runningTasks.isEmpty()) {
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                DownloadThread thread = runningTasks.get(i);
                thread.cancel();
                runningTasks.remove(i);
                savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
                DownloadThread pendingThread = createThread(thread.getTask());
                pendingTasks.add(pendingThread);
            }
        }
        writeLock.unlock();
    }

    /**
     * 在正在下载队列中暂停下载任务
     *
     * @param thread
     */
    private synchronized void pauseRunningTask(DownloadThread thread) {
        if (thread == null) {
            return;
        }
        // Cancels before saving so the paused status is recorded after the worker is told to stop.
        thread.cancel();
        savePauseStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE);
        writeLock.lock();
        // When the thread was already gone from runningTasks, no replacement is stored. A later
        // start then goes through tryAddTask and builds a new thread.
        if (runningTasks.remove(thread)) {
            DownloadThread pendingThread = createThread(thread.getTask());
            pendingTasks.add(pendingThread);
        } else {
            Log.d(TAG, "remove downloading task return false, taskId = " + thread.getTask().getTaskId());
        }
        writeLock.unlock();
    }

    /**
     * 取消下载任务线程
     *
     * @param taskId
     */
    public synchronized void cancelTask(long taskId) {
        //如果该任务在正在下载队列中
        if (!runningTasks.isEmpty()) {
            // Stops and forgets the task's thread wherever it is, without saving a status or
            // sending an event. reDownload and delete rely on this before they reset or delete the
            // task.
            writeLock.lock();
            for (int j = runningTasks.size() - 1; j >= 0; j--) {
                if (runningTasks.get(j).getTaskId() == taskId) {
                    runningTasks.get(j).cancel();
                    runningTasks.remove(j);
                    writeLock.unlock();
                    return;
                }
            }
            writeLock.unlock();
        }

        //如果该线程在等待队列中
        for (int i = 0; i < queue.size(); i++) {
            DownloadThread thread = queue.getTask(i);
            if (thread.getTaskId() == taskId) {
                queue.remove(thread);
                return;
            }
        }
        //如果该线程在暂停队列中
        for (DownloadThread thread : pendingTasks) {
            if (thread.getTaskId() == taskId) {
                pendingTasks.remove(thread);
                return;
            }
        }
    }

    /**
     * 删除任务线程，不取消线程
     *
     * @param taskId
     */
    final synchronized void removeTask(long taskId) {
        // Called from worker callbacks for a thread that is already ending, so it only forgets the
        // thread and does not cancel it. The queue is not searched.
        if (!runningTasks.isEmpty()) {
            writeLock.lock();
            for (int j = runningTasks.size() - 1; j >= 0; j--) {
                if (runningTasks.get(j).getTaskId() == taskId) {
                    runningTasks.remove(j);
                    writeLock.unlock();
                    return;
                }
            }
            writeLock.unlock();
        }


        //如果该线程在暂停队列中
        DownloadThread thread;
        for (Iterator<DownloadThread> iterator = pendingTasks.iterator(); iterator.hasNext(); ) {
            thread = iterator.next();
            if (thread.getTaskId() == taskId) {
                // Removing through the list instead of the iterator is followed by an immediate
                // return, so the iterator is never advanced after the change.
                pendingTasks.remove(thread);
                return;
            }
        }

    }

    /**
     * Read without the monitor or the lock, so it may lag concurrent changes.
     */
    public int getRunningCount() {
        return runningTasks.size();
    }

    public int getPendingCount() {
        // Counts threads still waiting in the queue, not the paused threads in pendingTasks.
        return queue.size();
    }

    /**
     * 创建下载任务线程
     *
     * @param task
     * @return
     */
    private DownloadThread createThread(DownloadTask task) {
        // Each thread gets its own reporter bound to this scheduler, so its callbacks update these
        // collections.
        TaskStatusReporter statusReporter = new TaskStatusReporter(this);
        return ThreadFactoryRegistry.getInstance().newThread(context, task, statusReporter);
    }


    //-----------------------------------------------------------------------------------------
    // ORM Methods
    //-----------------------------------------------------------------------------------------
    final void savePauseStatus(DownloadTask task, DownloadStatus status) {
        // Package-visible so TaskStatusReporter can save and broadcast the network pause through
        // the same path.
        task.setStatus(status);
        task.save();
        new DownloadEventBuilder().pauseEvent(task.getTaskId(), status).send(context);
    }

    private void markWaiting(DownloadTask task) {
        task.setStatus(DownloadStatus.STATUS_WAITING);
        task.save();
        new DownloadEventBuilder().waitEvent(task.getTaskId()).send(context);
    }


}
