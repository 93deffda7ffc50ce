package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one ad position, as the ad search answers them.
 */
public class Advertisement implements Serializable {

    private List<AdvertisementItem> items;

    public List<AdvertisementItem> getItems() {
        return items;
    }

    /**
     * One ad: the page its tap opens.
     */
    public static class AdvertisementItem implements Serializable {

        private String linkUrl;

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
