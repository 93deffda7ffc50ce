/*
 * Screen helpers: a login prompt, host checks that decide whether a URL gets the access token or
 * stays in the in-app web view, and opening a link in another app.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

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
        // A URL without a host, such as a relative path, gives null and never gets the token.
        // Otherwise the hosts must match exactly, so a subdomain of BASE_URL's host gives false.
        String host = Uri.parse(url).getHost();
        return AssistModule.INSTANCE.getUserState().isLoggedIn() && host != null
                && host.equals(Uri.parse(AssistApiConfig.BASE_URL).getHost());
    }

    /** Whether a link goes to the page's own host: only those load in a web view with the page's JS bridges. */
    public static boolean isSameHost(String link, String page) {
        // TextUtils.equals counts two null hosts as equal, so two relative links count as the same
        // host.
        return TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(page).getHost());
    }

    /** Opens a link in another app (the browser); a link that no app opens is not followed. */
    public static void openOutside(Context context, String link) {
        // startActivity throws ActivityNotFoundException when no app handles the URI; the catch
        // logs the exception and returns.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
