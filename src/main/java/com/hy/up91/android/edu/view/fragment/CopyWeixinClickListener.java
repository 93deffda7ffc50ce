/*
 * On click, copies Config.WEIXIN_NAME to the clipboard through the about dialog's clipboardManager
 * field and shows a short copy-successful toast.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.hy.up91.android.edu.base.Config;
import com.up591.android.R;

class CopyWeixinClickListener implements View.OnClickListener {
    final AboutDialog dialog;

    CopyWeixinClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clipboardManager.setText(Config.WEIXIN_NAME);
        Toast.makeText(dialog.getActivity(), dialog.getString(R.string.copy_successful), Toast.LENGTH_SHORT).show();
    }

}
