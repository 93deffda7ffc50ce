/*
 * Bound to one AdvertisementActivity, this WebView download listener does not download inside the
 * page; it hands the URL of every started download to another app through a view intent.
 */
package com.nd.android.common.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the ad page starts to an app that views the file's URL (the browser).
 */
class AdvertisementDownloadListener implements DownloadListener {
    final AdvertisementActivity activity;

    AdvertisementDownloadListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL is used; the user agent, MIME type, content disposition and length are
        // dropped.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
