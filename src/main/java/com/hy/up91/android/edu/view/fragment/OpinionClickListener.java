/*
 * Submits the opinion dialog's content by calling its submit method on click.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class OpinionClickListener implements View.OnClickListener {
    final OpinionDialog dialog;

    OpinionClickListener(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submit();
    }

}
