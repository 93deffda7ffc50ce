/*
 * Subclass with the two-argument constructor that layout inflation calls, so the X5 WebView can be
 * declared in XML.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view as the layouts place it.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
