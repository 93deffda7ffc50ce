package com.nd.hy.android.hermes.assist.util;

import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AssistApiConfig;

import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;

public class CommonUtils {

    /** Asks a signed-out user to log in or register. */
    public static void showLogonOrRegisterDialog(FragmentManager fragmentManager) {
        new Jump2LoginOrRegisterDialogFragment().show(fragmentManager, Jump2LoginOrRegisterDialogFragment.class.getSimpleName());
    }

    /** A page on the app's own server, opened by a signed-in user, carries the user's access token. */
    public static boolean needAddAccessToken2Url(String url) {
        String host = Uri.parse(url).getHost();
        return AssistModule.INSTANCE.getUserState().isLoggedIn() && host != null
                && host.equals(Uri.parse(AssistApiConfig.BASE_URL).getHost());
    }
}
