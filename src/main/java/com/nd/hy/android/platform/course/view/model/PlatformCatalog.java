/*
 * Serializable tree node of the course catalog. It holds a title and level, a list of child
 * catalogs, a list of resources, and an ExData for app data. Both lists may be null, and readers
 * such as StudyContentFragment.flatten check for that. exData starts as an empty ExData and has no
 * setter.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the course catalog: its sub-catalogs and its resources; the app's Chapter rides in its ex-data.
 */
public class PlatformCatalog implements Serializable {

    private long catalogId;

    private String title;

    /**
     * Depth the catalog tab uses to indent chapter rows, at 24 px per level.
     */
    private int level;

    /**
     * Null means no sub-catalogs; the list is stored by reference.
     */
    private List<PlatformCatalog> children;

    private List<PlatformResource> platformResources;

    private ExData exData = new ExData();

    public long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }

    public List<PlatformResource> getPlatformResources() {
        return platformResources;
    }

    public void setPlatformResources(List<PlatformResource> platformResources) {
        this.platformResources = platformResources;
    }

    public ExData getExData() {
        return exData;
    }
}
