/*
 * Stand-in for the live-video SDK's video renderer: a plain View; a frame it is given is not decoded,
 * only a redraw is asked for.
 */
package com.gensee.view;

import android.content.Context;
import android.view.View;

import com.gensee.video.IVideoIndication;

public class GSVideoView extends View implements IVideoIndication {

    public GSVideoView(Context context) {
        super(context);
    }

    @Override
    public void onReceiveFrame(byte[] data, int width, int height) {
        postInvalidate();
    }
}
