/*
 * Stand-in for the Tencent X5 WebSettings: hands each setting on to the system web view's settings.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;

    /**
     * Always wraps the system web view's settings, where the X5 library may wrap the X5 core's.
     */
    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setLoadsImagesAutomatically(boolean enabled) {
        settings.setLoadsImagesAutomatically(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setUserAgent(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }
}
