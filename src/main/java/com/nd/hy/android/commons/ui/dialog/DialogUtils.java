/*
 * show calls the builder only at the moment of showing, so each call shows a newly built dialog
 * under the given tag; showDialog does the same.
 */
package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog that its builder makes at the moment of showing.
 */
public class DialogUtils {

    public interface DialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void show(FragmentManager fragmentManager, DialogBuilder<T> builder, String tag) {
        // If build() throws or returns null, nothing is shown and the error reaches the caller.
        builder.build().show(fragmentManager, tag);
    }

    public static <T extends DialogFragment> void showDialog(FragmentManager fragmentManager, DialogBuilder<T> builder, String tag) {
        show(fragmentManager, builder, tag);
    }
}
