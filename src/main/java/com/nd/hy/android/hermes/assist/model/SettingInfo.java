/*
 * Serializable value that SettingCache stores per user. A new instance has remind on and both
 * mobile-data permissions off.
 */
package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;

/**
 * The user's choices about mobile data: whether to be reminded, and whether videos may play and resources download
 * on it.
 */
public class SettingInfo implements Serializable {

    /**
     * Starts true, so a user is reminded until the flag is turned off; the other two flags start
     * false.
     */
    private boolean remind = true;

    private boolean allowSeeVideo;

    private boolean allowDownloadRes;

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isAllowSeeVideo() {
        return allowSeeVideo;
    }

    public void setAllowSeeVideo(boolean allowSeeVideo) {
        this.allowSeeVideo = allowSeeVideo;
    }

    public boolean isAllowDownloadRes() {
        return allowDownloadRes;
    }

    public void setAllowDownloadRes(boolean allowDownloadRes) {
        this.allowDownloadRes = allowDownloadRes;
    }
}
