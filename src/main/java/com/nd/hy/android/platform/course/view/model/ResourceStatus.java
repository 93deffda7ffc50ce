/*
 * Maps each of the three study states to a fixed int level, 1 to 3 in that order.
 */
package com.nd.hy.android.platform.course.view.model;

/**
 * A resource's study state as the catalog shows it; the level is the state icon's image level.
 */
public enum ResourceStatus {
    NOT_STARTED(1), STUDYING(2), FINISHED(3);

    private final int resLevel;

    ResourceStatus(int resLevel) {
        this.resLevel = resLevel;
    }

    public int getResLevel() {
        return resLevel;
    }
}
