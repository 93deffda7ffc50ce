/*
 * No-argument completion callback taken by AdRequester.request as its listener.
 */
package com.nd.hy.android.hermes.assist.listener;

/**
 * 广告下载完成的回调
 *
 */
public interface DoneListener {
    void onDone();
}
