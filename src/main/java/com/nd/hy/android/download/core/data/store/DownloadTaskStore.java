/*
 * Static helpers over a task's stored rows: load the task, reset it for a fresh run, or delete it.
 * Both reset and delete do nothing for an unknown id. Both go through deleteResources, which
 * removes the file rows and, only for reset, the files on disk too.
 */
package com.nd.hy.android.download.core.data.store;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.io.File;

/**
 * Stored download tasks by id.
 */
public class DownloadTaskStore {

    public static DownloadTask find(long taskId) {
        return Model.load(DownloadTask.class, taskId);
    }

    /** Back to a task never run: its files and their rows go, its state starts over. */
    public static void reset(long taskId) {
        DownloadTask task = find(taskId);
        if (task == null) {
            return;
        }
        // Dropping the rows matters because DownloadThread resolves files anew only when a task
        // has no resource rows, so a reset task goes back to its handlers.
        deleteResources(task, true);
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        task.setProgress(0);
        task.setFileSize(0);
        task.setError(null);
        task.save();
    }

    /** Removes the task and its rows; its files stay (DownloadManager deletes them when asked). */
    public static void delete(long taskId) {
        DownloadTask task = find(taskId);
        if (task == null) {
            return;
        }
        deleteResources(task, false);
        // Repositories are removed only here; reset keeps them so the next run can resolve them
        // again.
        new Delete().from(ResourceRepository.class).where("taskId = ?", taskId).execute();
        task.delete();
    }

    private static void deleteResources(DownloadTask task, boolean files) {
        for (DownloadResource resource : task.getResources()) {
            if (files && resource.getLocalPath() != null) {
                new File(resource.getLocalPath()).delete();
            }
            resource.delete();
        }
    }
}
