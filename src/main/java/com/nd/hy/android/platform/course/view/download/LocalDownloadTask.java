/*
 * Download task that transfers nothing. execute sets its resource's file size to 1, marks it
 * completed and saves it, so the stored record reads as a finished download straight away.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.service.task.base.AbstractDownloadTask;
import com.nd.hy.android.download.core.service.task.base.DownloadTaskListener;

public class LocalDownloadTask extends AbstractDownloadTask {

    public LocalDownloadTask(Context context, DownloadResource resource, DownloadTaskListener listener) {
        super(context, resource, listener);
    }

    @Override
    public void execute() throws Exception {
        resource.setFileSize(1l);
        resource.setStatus(DownloadStatus.STATUS_COMPLETED);
        resource.save();
    }
}
