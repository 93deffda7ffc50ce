/*
 * Calls completeShare on the share fragment; ShareListener posts this 50 ms after a successful
 * share.
 */
package com.hy.up91.android.edu.view.fragment;

class ShareDelayedRunnable implements Runnable {
    final ShareListener listener;

    ShareDelayedRunnable(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.completeShare();
    }

}
