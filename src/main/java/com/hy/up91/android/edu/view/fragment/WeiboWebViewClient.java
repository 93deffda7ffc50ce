/*
 * Keeps links inside whichever WebView raised the request by loading the URL in that view and
 * returning true, so no other handler opens it.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboWebViewClient extends WebViewClient {
    final WeiboDialog dialog;

    WeiboWebViewClient(WeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
