/*
 * An ActiveAndroid row holding one repository of a task, linked only through taskId and fixed
 * after construction, since it has no setters. DownloadThread picks the handler by scope and
 * passes the whole row to RepositoryHandler.handle.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * What a task downloads, as its requester described it: the scope (whose RepositoryHandler resolves the files),
 * the resource id and the requester's extra data (JSON).
 */
@Table(name = "ResourceRepository")
public class ResourceRepository extends Model {

    @Column
    private long taskId;

    @Column
    private String scope;

    @Column
    private String resourceId;

    @Column
    private String extraData;

    /**
     * ActiveAndroid uses this empty constructor when loading rows.
     */
    public ResourceRepository() {
    }

    public ResourceRepository(long taskId, String scope, String resourceId, String extraData) {
        this.taskId = taskId;
        this.scope = scope;
        this.resourceId = resourceId;
        this.extraData = extraData;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getScope() {
        return scope;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getExtraData() {
        return extraData;
    }
}
