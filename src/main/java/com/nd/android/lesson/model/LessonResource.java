/*
 * Models a study resource and maps it to the platform's PlatformResource. convertToPlatform turns
 * the numeric type into a ResourceType and derives a status from isFinished and currentPoint. It
 * then stores this object and several raw values in the resource's ex-data. downloadStatus is
 * transient and ignored by Jackson, so neither Java serialisation nor JSON carries it.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.android.lesson.download.DownloadItem;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.Serializable;
import java.util.List;

/**
 * A resource of a chapter: a live (resourceType 101), a record (102) or another study item.
 */
public class LessonResource implements Serializable {

    /**
     * Ex-data key for this object in each PlatformResource it produces.
     */
    public static final String TAG = "LessonResource";

    private long resourceId;

    private String title;

    private int resourceType;

    private long mainId;

    private long catalogId;

    private boolean hasBuy;

    /** Seconds. */
    private long duration;

    private int pageCount;

    /**
     * Any value above 0, with isFinished not 1, marks the resource as being studied.
     */
    private long currentPoint;

    /**
     * 1 means finished; any other value counts as not finished.
     */
    private int isFinished;

    private String beginTime;

    private String endTime;

    /** The files it can be downloaded as (a video's one, a document's per type). */
    private List<DocFileItem> files;

    /** The offline screen's state of its download task; not part of the course data. */
    @JsonIgnore
    private transient DownloadItem downloadStatus;

    public long getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getMainId() {
        return mainId;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public long getDuration() {
        return duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getCurrentPoint() {
        return currentPoint;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<DocFileItem> getFiles() {
        return files;
    }

    @JsonIgnore
    public DownloadItem getDownloadStatus() {
        return downloadStatus;
    }

    @JsonIgnore
    public void setDownloadStatus(DownloadItem downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /** A live is 101 and a document 103; records (102) and other study items play as videos. */
    public ResourceType convertType(int resourceType) {
        // Any number other than 101 and 103 falls to VIDEO, including 0 from a missing field.
        if (resourceType == 101) {
            return ResourceType.LIVE;
        }
        return resourceType == 103 ? ResourceType.DOCUMENT : ResourceType.VIDEO;
    }

    /**
     * The resource as the study screen shows it, with this resource in its ex-data under TAG.
     *
     * @param level depth of its chapter in the catalog
     */
    public PlatformResource convertToPlatform(int level) {
        PlatformResource resource = new PlatformResource();
        // Ids become strings; for example, 77 becomes "77".
        resource.setResourceId(String.valueOf(resourceId));
        resource.setTitle(title);
        resource.setType(convertType(resourceType));
        // Finished wins over progress. isFinished 1 with currentPoint 300 gives FINISHED,
        // isFinished 0 with currentPoint 300 gives STUDYING, and both at 0 leave the platform's
        // default status.
        if (isFinished == 1) {
            resource.setStatus(ResourceStatus.FINISHED);
        } else if (currentPoint > 0) {
            resource.setStatus(ResourceStatus.STUDYING);
        }
        resource.getExData().put(TAG, this);
        // What a downloaded copy keeps for the study-progress plugins (the task's extra data).
        resource.getExData().put("MAIN_ID", mainId);
        // Values are autoboxed from their field types, so readers get a Long for CURRENT_POINT and
        // DURATION and an Integer for RESOURCE_TYPE and IS_FINISHED.
        resource.getExData().put("CURRENT_POINT", currentPoint);
        resource.getExData().put("RESOURCE_TYPE", resourceType);
        resource.getExData().put("IS_FINISHED", isFinished);
        resource.getExData().put("DURATION", duration);
        return resource;
    }
}
