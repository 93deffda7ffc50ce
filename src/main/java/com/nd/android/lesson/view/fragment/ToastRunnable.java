/*
 * Runnable that shows a short toast with a fixed message, taking the live video fragment's
 * activity as context only when it runs.
 */
package com.nd.android.lesson.view.fragment;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final LiveVideoDialogFragment fragment;
    final String message;

    ToastRunnable(LiveVideoDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
