/*
 * An ActiveAndroid row for one file of a task, linked to its DownloadTask only by the plain taskId
 * column that DownloadTask.getResources queries. DownloadThread creates these rows with the
 * three-argument constructor. It then fills in size, downloaded bytes and status as it fetches,
 * saving after each change.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One file of a task: where it comes from, where it lands, its size and how much of it is on disk.
 */
@Table(name = "DownloadResource")
public class DownloadResource extends Model {

    @Column
    private long taskId;

    @Column
    private String url;

    @Column
    private String localPath;

    /**
     * Boxed so that null can mean the size is unknown; DownloadThread stores null when the server
     * sends no content length.
     */
    @Column
    private Long fileSize;

    @Column
    private long downloadedSize;

    @Column
    private DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;

    /**
     * ActiveAndroid needs this empty constructor to build rows when it loads them.
     */
    public DownloadResource() {
    }

    public DownloadResource(long taskId, String url, String localPath) {
        this.taskId = taskId;
        this.url = url;
        this.localPath = localPath;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
