/*
 * Callbacks a download worker fires about one task as it is prepared, downloads, reports progress
 * and speed, pauses for the network, completes or fails; each call receives the task.
 */
package com.nd.hy.android.download.core.service.thread.worker;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * What a DownloadThread tells about its task.
 */
public interface DownloadThreadCallback {

    void onPreparing(DownloadTask task);

    void onDownloading(DownloadTask task);

    void onProgress(DownloadTask task, int progress);

    void onPauseForNetwork(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onError(DownloadTask task, Throwable t);

    void onSpeed(DownloadTask task, long bytesPerSecond);
}
