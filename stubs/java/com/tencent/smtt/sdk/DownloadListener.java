/*
 * Stand-in for the Tencent X5 DownloadListener: a download the page starts.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
