/*
 * UI runnable for when no live video is available: it hides the loading bar, shows the
 * connection-failed view and switches the placeholder image to the no-video drawable.
 */
package com.nd.android.lesson.view.activity;

import android.view.View;

import com.nd.android.lesson.R;

class LiveNoVideoRunnable implements Runnable{

    final LiveVideoActivity activity;

    LiveNoVideoRunnable(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.videoConnectFailView.setVisibility(View.VISIBLE);
        activity.noChatDataView.setImageResource(R.drawable.ic_no_video_resource);
    }
}
