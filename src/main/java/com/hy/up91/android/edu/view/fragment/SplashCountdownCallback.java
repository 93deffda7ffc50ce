/*
 * Updates the splash countdown label on each tick and finishes the splash once the count reaches
 * 1.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.CountdownListener;
import com.up591.android.R;

class SplashCountdownCallback implements CountdownListener {
    final SplashFragment fragment;

    SplashCountdownCallback(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(String time) {
        if (fragment.countDown == 1 && !fragment.finished) {
            fragment.finishSplash();
        }
        // The label shows countDown and then decrements it, so showing 3 leaves 2. finishSplash
        // runs on the tick that shows 1, but only if finished is false.
        fragment.mTvSpAdTime.setText(String.format(fragment.getString(R.string.splash_count_down_time), String.valueOf(fragment.countDown--)));
    }

    @Override
    public void onFinish() {

    }

}
