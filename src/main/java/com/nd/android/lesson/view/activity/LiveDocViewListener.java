/*
 * Touch listener for the live document view: a single tap toggles the activity's controls, a
 * double tap calls showFillView, and the horizontal-edge event returns false.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.pdu.GSDocView;

class LiveDocViewListener implements GSDocView.OnDocViewEventListener {
    final LiveVideoActivity activity;

    LiveDocViewListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleClicked(GSDocView arg0) {
        activity.toggleControls();
        return true;
    }

    @Override
    public boolean onEndHDirection(GSDocView view, int direction) {
        return false;
    }

    @Override
    public boolean onDoubleClicked(GSDocView docView) {
        docView.showFillView();
        return true;
    }
};
