/*
 * Loads HTML text straight into the view as UTF-8; a null string shows an empty page, and with no
 * base URL, relative links have nothing to resolve against.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that shows an HTML fragment.
 */
public class RichWebview extends WebView {

    public RichWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
