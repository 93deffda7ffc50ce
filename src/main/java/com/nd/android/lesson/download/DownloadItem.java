/*
 * Immutable snapshot of one download task for a list row: the task id, its status, its progress
 * from 0 to 100 and its total size in bytes. A newer state is a new object; this one is never
 * changed.
 */
package com.nd.android.lesson.download;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * A row's view of its download task: id, state, progress (0-100) and total size in bytes.
 */
public class DownloadItem {

    private final long taskId;
    private final DownloadStatus status;
    private final int progress;
    private final long totalSize;

    public DownloadItem(long taskId, DownloadStatus status, int progress, long totalSize) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
        this.totalSize = totalSize;
    }

    public long getTaskId() {
        return taskId;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
