package com.nd.hy.android.hermes.assist.util;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;

public class CommonUtils {

    /** Asks a signed-out user to log in or register. */
    public static void showLogonOrRegisterDialog(FragmentManager fragmentManager) {
        new Jump2LoginOrRegisterDialogFragment().show(fragmentManager, Jump2LoginOrRegisterDialogFragment.class.getSimpleName());
    }
}
