/*
 * Keeps link navigation inside the fragment's wvAllLive WebView by loading each requested URL
 * there and returning true.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AllLiveWebViewClient extends WebViewClient {
    final AllLiveFragment fragment;
    AllLiveWebViewClient(AllLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.wvAllLive.loadUrl(url);
        return true;
    }

}
