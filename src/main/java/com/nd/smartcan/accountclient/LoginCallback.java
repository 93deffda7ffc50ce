package com.nd.smartcan.accountclient;

import android.support.annotation.NonNull;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 用于登录结束时的回调
 */
public interface LoginCallback {

    /**
     * 登陆成功回调
     *
     * @param currentUser
     */
    void onSuccess(@NonNull CurrentUser currentUser);

    /**
     * 登录失败
     *
     * @param error
     */
    void onFailed(AccountException error);

    /**
     * 登录取消
     */
    void onCanceled();
}
