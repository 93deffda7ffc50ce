/*
 * Shows a short toast of the given message over the live screen. As a Runnable it can be handed to
 * runOnUiThread or a Handler.
 */
package com.nd.android.lesson.view.activity;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final LiveVideoActivity activity;
    final String message;

    ShowToastRunnable(LiveVideoActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
