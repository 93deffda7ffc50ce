package com.nd.hy.android.hermes.assist.view.util;

import android.support.v4.content.ContextCompat;

import com.nd.hy.android.hermes.frame.base.FrameAppContext;

public class ResourceUtils {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(FrameAppContext.getContext(), colorResId);
    }
}
