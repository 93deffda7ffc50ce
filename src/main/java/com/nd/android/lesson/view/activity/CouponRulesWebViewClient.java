/*
 * WebView client for the coupon rules screen that loads each clicked link in the activity's own
 * web view.
 */
package com.nd.android.lesson.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CouponRulesWebViewClient extends WebViewClient {

    final CouponRulesActivity activity;

    CouponRulesWebViewClient(CouponRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        // Returning true marks the URL as handled, so only the loadUrl call above navigates.
        return true;
    }
}
