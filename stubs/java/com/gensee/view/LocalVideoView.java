/*
 * Stand-in for the live-video SDK's camera preview: a plain View; open and close only show and hide it
 * (no camera is driven here).
 */
package com.gensee.view;

import android.content.Context;
import android.view.View;

import com.gensee.video.VideoParam;

public class LocalVideoView extends View {

    public LocalVideoView(Context context) {
        super(context);
    }

    public void open(VideoParam param) {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }
}
