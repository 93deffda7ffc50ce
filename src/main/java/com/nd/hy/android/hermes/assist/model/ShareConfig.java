/*
 * Plain serializable bean whose fields start null. Being Serializable, it can be put in a Bundle
 * or an Intent.
 */
package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;

/**
 * What a share sends: title, page URL and picture URL.
 */
public class ShareConfig implements Serializable {

    private String shareTitle;
    private String shareUrl;
    private String shareImgSrc;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgSrc() {
        return shareImgSrc;
    }
}
