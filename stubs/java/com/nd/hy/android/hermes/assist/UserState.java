package com.nd.hy.android.hermes.assist;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Stand-in for the user state that the sign-in service hands the app: reads the account of the
 * UCManager stand-in. There is no login screen here, so the jumps to it are only recorded in
 * lastJump.
 */
public class UserState {
    public String lastJump;

    public boolean isLogin() {
        return UCManager.getInstance().getAccessToken() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public long getUserId() {
        return UCManager.getInstance().getUserId();
    }

    public String getAccessToken() {
        return UCManager.getInstance().getAccessToken();
    }

    public String getNickName() {
        return UCManager.getInstance().getNickName();
    }

    public void onTokenInvalid(Activity activity) {
        lastJump = "tokenInvalid";
    }

    public void jumpToLogin() {
        lastJump = "login";
    }

    public void jumpToLoginOrRegister(boolean register) {
        lastJump = register ? "register" : "login";
    }
}
