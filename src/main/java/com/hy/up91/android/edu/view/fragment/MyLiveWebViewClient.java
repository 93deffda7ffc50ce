/*
 * Keeps link navigation inside the fragment's wvMyLive WebView by loading each requested URL there
 * and returning true.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyLiveWebViewClient extends WebViewClient {
    final MyLiveFragment fragment;
    MyLiveWebViewClient(MyLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.wvMyLive.loadUrl(url);
        return true;
    }

}
