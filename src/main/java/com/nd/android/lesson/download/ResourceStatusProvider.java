/*
 * A single shared store of the latest download state for each task id. It uses a concurrent map,
 * so download callbacks and the UI can work on it at the same time. A lookup by resource first
 * finds the resource's download task; if no state has been recorded for it yet, one is created
 * from the task's own status, progress and file size.
 */
package com.nd.android.lesson.download;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download state of the offline screen's rows: the latest DownloadItem of each task, as the download
 * callbacks put it; a resource is looked up through its stored task (type and id, current task filter).
 */
public enum ResourceStatusProvider {
    INSTANCE;

    private final Map<Long, DownloadItem> items = new ConcurrentHashMap<>();

    public void clearAll() {
        items.clear();
    }

    public void putDownloadStatus(long taskId, DownloadItem item) {
        items.put(taskId, item);
    }

    public void removeStatusTask(long taskId) {
        items.remove(taskId);
    }

    /** The resource's task state, or null when it has no task. */
    public DownloadItem getDownloadStatus(ResourceType type, String resourceId) {
        DownloadTask task = DownloadUtils.findDownloadTask(type, resourceId);
        if (task == null) {
            return null;
        }
        DownloadItem item = items.get(task.getTaskId());
        // Stores the created item, so later lookups return that same item until a callback
        // replaces it.
        if (item == null) {
            item = new DownloadItem(task.getTaskId(), task.getStatus(), task.getProgress(), task.getFileSize());
            items.put(task.getTaskId(), item);
        }
        return item;
    }
}
