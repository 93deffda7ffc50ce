/*
 * Finishes a document load on the UI side: if the document view of DocLoadCallback's fragment is
 * GONE, it is shown and chat input enabled, and the loading indicator is hidden every time.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final DocLoadCallback host;

    HideViewsRunnable(DocLoadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (View.GONE == host.fragment.docView.getVisibility()) {
            host.fragment.docView.setVisibility(View.VISIBLE);
            host.fragment.chatEdit.setEnabled(true);
        }

        host.fragment.loadingProgress.setVisibility(View.GONE);
    }
}
