/*
 * Shows a one-button AlertDialog. The title and button come from string resources, and the message
 * is the tip text that newInstance puts in the arguments, so it survives recreation.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.android.lesson.R;

/**
 * The notice that a live has not begun yet, with its time.
 */
public class LiveNotifyDialog extends DialogFragment {
    private static final String TIP = "TIP";

    public static LiveNotifyDialog newInstance(String tip) {
        LiveNotifyDialog dialog = new LiveNotifyDialog();
        Bundle args = new Bundle();
        args.putString(TIP, tip);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null click listener on the button means a tap only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.live_notice_title)
                .setMessage(getArguments().getString(TIP))
                .setPositiveButton(R.string.live_notice_ok, null)
                .create();
    }
}
