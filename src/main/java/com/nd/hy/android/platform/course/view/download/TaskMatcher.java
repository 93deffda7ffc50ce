/*
 * Query attached to each new download request. Its where clause selects tasks with the same
 * extraData and description as the request, and accept returns true for any pair of tasks. Quotes
 * are doubled as in SQL literals, so a'b becomes a''b, and a null extraData becomes the text
 * "null" through String.valueOf.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.DownloadRequest;
import com.nd.hy.android.download.core.data.model.DownloadTask;

class TaskMatcher implements DownloadRequest.TaskQuery {
    final private DownloadTaskThread owner;
    final private String description;

    TaskMatcher(DownloadTaskThread downloadTaskThread, String description) {
        this.owner = downloadTaskThread;
        this.description = description;
    }
    @Override
    public String getWhereClause() {
        // 单引号转义，防止拼接出错误的SQL
        return String.format("%s = '%s' and %s = '%s'", "extraData",
                String.valueOf(DownloadUtils.extraData).replace("'", "''"),
                "description", description.replace("'", "''"));

    }

    @Override
    public boolean accept(DownloadTask newTask, DownloadTask prev) {
        return true;
    }
}
