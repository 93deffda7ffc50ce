/*
 * A plain Serializable bean, so an item can travel in an Intent or a Bundle; every field is null
 * until its setter runs.
 */
package com.nd.hy.android.platform.course.data.model;

import java.io.Serializable;

/**
 * One file a resource can be downloaded as: its type (mp4, pdf, image, html...), URL path and size in bytes.
 */
public class DocFileItem implements Serializable {

    private String type;

    private String url;

    /**
     * A boxed Long, so an unknown size stays null rather than 0; unboxing it then throws.
     */
    private Long fileSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
