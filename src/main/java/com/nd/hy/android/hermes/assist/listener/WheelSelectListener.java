package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

/**
 * Wheel item selection listener.
 */
public interface WheelSelectListener {
    /**
     * Callback method to be invoked when current item changed.
     * @param wheel the wheel view whose state has changed
     * @param index the current item index
     */
    void onItemSelected(WheelView wheel, int index);
}
