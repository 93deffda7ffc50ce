/*
 * Runnable, run on the UI thread, that dismisses the live video fragment.
 */
package com.nd.android.lesson.view.fragment;

class UiThreadRunnable implements Runnable {
    final UiThreadCallback callback;

    UiThreadRunnable(UiThreadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() { callback.fragment.dismiss(); }
}
