/*
 * A builder whose chained setters each return the same instance and fill the fields a new download
 * task needs: its own texts, one repository triple and an optional TaskQuery. The fields are
 * package-private, so code in this package reads them straight off the object. Nothing here checks
 * the values, so any setter left uncalled leaves its field null.
 */
package com.nd.hy.android.download.core;

/**
 * What to download: a task's title, description and extra data, its repository (scope, resource id, extra data),
 * and the query that finds a task made earlier for the same thing.
 */
public class DownloadRequest {

    String title;
    String description;
    String extraData;
    String repositoryScope;
    String repositoryResourceId;
    String repositoryExtraData;
    TaskQuery taskQuery;

    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequest setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    /**
     * A second call replaces the earlier triple, so one request holds only one repository.
     */
    public DownloadRequest setRepository(String scope, String resourceId, String extraData) {
        this.repositoryScope = scope;
        this.repositoryResourceId = resourceId;
        this.repositoryExtraData = extraData;
        return this;
    }

    public DownloadRequest setTaskQuery(TaskQuery taskQuery) {
        this.taskQuery = taskQuery;
        return this;
    }

    /** Finds the stored task a request repeats. */
    public interface TaskQuery {
        /** SQL condition on the DownloadTask table. */
        String getWhereClause();

        /** Whether prev, found by the clause, stands for newTask (then no new task is made). */
        boolean accept(com.nd.hy.android.download.core.data.model.DownloadTask newTask,
                       com.nd.hy.android.download.core.data.model.DownloadTask prev);
    }
}
