/*
 * An ActiveAndroid row for one download task. Its files and repositories live in separate tables
 * and are found by matching their taskId column against this row's id. Before save() assigns an
 * id, getTaskId gives -1, so those queries find rows only for a saved task. DownloadThread reads
 * the repositories and resources; DownloadTaskStore resets or deletes the whole set.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * One download: what it is (title, description, extraData, its repositories), its state and progress, and the
 * files it brought (its resources).
 */
@Table(name = "DownloadTask")
public class DownloadTask extends Model {

    @Column
    private String title;

    @Column
    private String description;

    @Column
    private String extraData;

    @Column
    private DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;

    /**
     * A percent value; nothing here clamps it to 0–100.
     */
    @Column
    private int progress;

    /** Bytes of all its files together, once known. */
    @Column
    private long fileSize;

    @Column
    private String error;

    @Column
    private long createTime;

    public long getTaskId() {
        // While the row is unsaved, getId() is null, so -1 is returned and callers always get a
        // plain long.
        return getId() == null ? -1 : getId();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isCompleted() {
        return status == DownloadStatus.STATUS_COMPLETED;
    }

    public List<DownloadResource> getResources() {
        // Ordering by the autoincrement Id keeps insertion order, so files come back in the order
        // prepareFiles saved them. That keeps DownloadThread's per-file progress index stable
        // across runs.
        return new Select().from(DownloadResource.class).where("taskId = ?", getTaskId()).orderBy("Id").execute();
    }

    public List<ResourceRepository> getRepositories() {
        // Also ordered by Id, so repositories are resolved in the order they were stored.
        return new Select().from(ResourceRepository.class).where("taskId = ?", getTaskId()).orderBy("Id").execute();
    }
}
