/*
 * Runs on the UI thread after a document page is ready: if the document view is gone it reveals
 * the view and enables chat input, and in every case it hides the loading bar.
 */
package com.nd.android.lesson.view.activity;

import android.view.View;

class LiveDocPageReadyRunnable implements Runnable{

    final LiveDocCallback owner;

    LiveDocPageReadyRunnable(LiveDocCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (View.GONE == owner.activity.docView.getVisibility()) {
            owner.activity.docView.setVisibility(View.VISIBLE);
            owner.activity.chatEditText.setEnabled(true);
        }
        owner.activity.loadingBar.setVisibility(View.GONE);
    }
}
