/*
 * Builds an AlertDialog from four texts held in its arguments bundle, which survives recreation.
 * Each button first calls the OnDialogClickListener, if one is set, and then the host activity if
 * it implements DialogCallback. Both may run for one click, so a host that uses both routes gets
 * two calls. onCreateDialog reads the arguments directly, so the fragment needs the bundle that
 * newInstance sets.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A confirm dialog with a title, a message and cancel / confirm buttons. The buttons call the
 * listener set on it, then the host activity when it is a DialogCallback.
 */
public class CommonDialogFragment extends DialogFragment {
    /**
     * Bundle keys for the four texts.
     */
    private static final String TITLE = "TITLE";
    private static final String CONTENT = "CONTENT";
    private static final String CANCEL = "CANCEL";
    private static final String CONFIRM = "CONFIRM";

    public interface OnDialogClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public interface DialogCallback {
        void onDialogConfirm();

        void onDialogCancel();
    }

    /**
     * Held only in this object, not in the arguments, so it is not restored when the system
     * recreates the fragment.
     */
    private OnDialogClickListener listener;

    public static CommonDialogFragment newInstance(String title, String content, String cancel, String confirm) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        args.putString(CANCEL, cancel);
        args.putString(CONFIRM, confirm);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(CONTENT))
                .setNegativeButton(args.getString(CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs before the activity callback; a missing listener is
                        // skipped.
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                        // instanceof also gives false when getActivity() returns null because the
                        // fragment is detached.
                        if (getActivity() instanceof DialogCallback) {
                            ((DialogCallback) getActivity()).onDialogCancel();
                        }
                    }
                })
                .setPositiveButton(args.getString(CONFIRM), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                        // Same order as cancel: the listener first, then the activity's
                        // onDialogConfirm.
                        if (getActivity() instanceof DialogCallback) {
                            ((DialogCallback) getActivity()).onDialogConfirm();
                        }
                    }
                })
                .create();
    }
}
