/*
 * Callback pair: an advertisement has loaded, or it was dismissed.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * 广告请求回调函数
 *
 */
public interface AdListener {
    void onAdLoaded(Advertisement ad);
    void onAdDismissed();
}
