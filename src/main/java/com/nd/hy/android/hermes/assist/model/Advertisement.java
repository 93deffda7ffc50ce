/*
 * Serializable data holders for an ad position's answer. Advertisement carries a list of
 * AdvertisementItem, and each item has a link, a title, an image URL and a course id. Both classes
 * have getters only.
 */
package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one ad position, as the ad search answers them.
 */
public class Advertisement implements Serializable {

    /**
     * Null until something fills it; the getter returns the list itself.
     */
    private List<AdvertisementItem> items;

    public List<AdvertisementItem> getItems() {
        return items;
    }

    /**
     * One ad: the page its tap opens.
     */
    public static class AdvertisementItem implements Serializable {

        private String linkUrl;

        private String title;

        private String imageUrl;

        /** The course a course ad opens (0 for an ad of a page). */
        private long courseId;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getCourseId() {
            return courseId;
        }
    }
}
