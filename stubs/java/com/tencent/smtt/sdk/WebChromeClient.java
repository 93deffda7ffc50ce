/*
 * Stand-in for the Tencent X5 WebChromeClient: the window, progress, title and file-chooser callbacks of
 * the X5 web view stand-in.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.os.Message;

public class WebChromeClient {

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Empty here, while the X5 class reports the chooser's mode and accept types.
     */
    public static class FileChooserParams {
    }
}
