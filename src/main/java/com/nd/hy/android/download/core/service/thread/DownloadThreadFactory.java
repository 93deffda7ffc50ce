/*
 * The hook for making the thread that runs a task. Subclass it, override newThread and install the
 * subclass with ThreadFactoryRegistry.setFactory to run tasks on another DownloadThread subclass.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThread;
import com.nd.hy.android.download.core.service.thread.worker.DownloadThreadCallback;

/**
 * Makes the thread that runs one task; the default makes a DownloadThread.
 */
public class DownloadThreadFactory {

    public DownloadThread newThread(Context context, DownloadTask task, DownloadThreadCallback callback) {
        return new DownloadThread(context, task, callback);
    }
}
