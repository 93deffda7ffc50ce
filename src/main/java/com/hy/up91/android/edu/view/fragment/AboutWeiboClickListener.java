/*
 * Opens a new WeiboDialog, tagged "weibo_dialog", on the about dialog's activity support fragment
 * manager each time the bound view is clicked.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class AboutWeiboClickListener implements View.OnClickListener {
    final AboutDialog dialog;

    AboutWeiboClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WeiboDialog weiboDialog = new WeiboDialog();
        weiboDialog.showDialog(dialog.getActivity().getSupportFragmentManager(), "weibo_dialog");
    }

}
