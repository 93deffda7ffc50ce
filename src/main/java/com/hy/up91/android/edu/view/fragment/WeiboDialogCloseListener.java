/*
 * Dismisses the Weibo dialog through its dismissDialog method when the bound close view is
 * clicked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class WeiboDialogCloseListener implements View.OnClickListener {
    final WeiboDialog dialog;

    WeiboDialogCloseListener(WeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }

}
