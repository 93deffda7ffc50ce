/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.nd.hy.android.hermes.assist.view.helper;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.FrameAppContext;

public class ToastUtil {
    public static void show(CharSequence text) {
        Toast.makeText(FrameAppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
