/*
 * Click handler that closes the resource menu dialog; ResourceMenuDialogFragment attaches it to
 * its v_trans view.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ResourceMenuDialogFragment fragment;

    DismissClickListener(ResourceMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
