/*
 * DownloadManager.dispatch calls one of these methods for each broadcast event and each listener.
 * onTaskStatusChanged carries the prepared event as STATUS_DOWNLOADING and the re-download event
 * as STATUS_UNDEFINED.
 */
package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * What DownloadManager tells its listeners about tasks, on the main thread.
 */
public interface DownloadListener2 {

    void onTaskCreated(long taskId);

    void onTaskStarted(long taskId);

    void onTaskPaused(long taskId);

    void onTaskWaiting(long taskId);

    void onTaskRemoved(long taskId);

    void onTaskCompleted(long taskId);

    /**
     * The progress value is the one DownloadEventBuilder.getProgress reads from the broadcast.
     */
    void onTaskProgress(long taskId, int progress);

    /**
     * DownloadManager passes -1 here, so the value carries no cause.
     */
    void onTaskError(long taskId, int errorCode);

    void onTaskSizeReceived(long taskId, long totalSize);

    void onTaskStatusChanged(long taskId, DownloadStatus newStatus);

    void onTaskEvent(long taskId, DownloadEvent event);
}
