/*
 * Runnable posted after a completed share that calls the fragment's onShareSuccess through the
 * listener.
 */
package com.nd.android.lesson.view.fragment;

class ShareSuccessRunnable implements Runnable {
    final ShareActionListener listener;

    ShareSuccessRunnable(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.onShareSuccess();
    }
}
