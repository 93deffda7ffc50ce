/*
 * Connects a download thread's callbacks to the scheduler. Each callback saves the new status or
 * progress on the task and broadcasts the matching event through DownloadEventBuilder. The ending
 * callbacks for completion, error and a network pause also call removeTask, so the finished thread
 * leaves runningTasks and its slot frees up for the next queued one.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThreadCallback;

class TaskStatusReporter implements DownloadThreadCallback {
    final TaskScheduler scheduler;

    TaskStatusReporter(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }


    @Override
    public void onPreparing(DownloadTask task) {
        task.setStatus(DownloadStatus.STATUS_PREPARING);
        task.save();
        // The preparing callback sends a start event with the saved progress, and onDownloading
        // sends the prepared event, so listeners see start, then prepared, then progress.
        new DownloadEventBuilder().startEvent(task.getTaskId(), task.getProgress()).send(scheduler.context);
    }

    @Override
    public void onDownloading(DownloadTask task) {
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        task.save();
        new DownloadEventBuilder().preparedEvent(task.getTaskId()).send(scheduler.context);
    }

    @Override
    public void onProgress(DownloadTask task, int progress) {
        task.setProgress(progress);
        task.save();
        new DownloadEventBuilder().progressEvent(task.getTaskId(), progress).send(scheduler.context);
    }

    @Override
    public void onPauseForNetwork(DownloadTask task) {
        // The thread is removed before the status is saved. savePauseStatus both saves and
        // broadcasts the pause event.
        scheduler.removeTask(task.getTaskId());
        scheduler.savePauseStatus(task, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    @Override
    public void onCompleted(DownloadTask task) {
        Log.d(TaskScheduler.TAG, "onCompleted taskId = " + task.getTaskId());
        // Progress is forced to 100 before saving, so a completed task never shows partial
        // progress.
        task.setProgress(100);
        task.setStatus(DownloadStatus.STATUS_COMPLETED);
        task.save();
        scheduler.removeTask(task.getTaskId());
        new DownloadEventBuilder().completedEvent(task.getTaskId()).send(scheduler.context);
    }

    @Override
    public void onError(DownloadTask task, Throwable t) {
        t.printStackTrace();
        scheduler.removeTask(task.getTaskId());
        task.setStatus(DownloadStatus.STATUS_ERROR);
        // The error message may be null, and it is then saved and broadcast as null.
        task.setError(t.getMessage());
        task.save();
        new DownloadEventBuilder().errorEvent(task.getTaskId(), t.getMessage()).send(scheduler.context);
    }

    @Override
    public void onSpeed(DownloadTask downloadTask, long downloadSpeed) {
        new DownloadEventBuilder().speedEvent(downloadTask.getTaskId(), downloadSpeed).send(scheduler.context);
    }

}
