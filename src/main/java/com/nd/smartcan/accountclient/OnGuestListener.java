/*
 * Declares one no-argument callback for denied guest access.
 */
package com.nd.smartcan.accountclient;

/**
 * 禁止访客回调
 */
public interface OnGuestListener {

    void onGuestAccessDenied();

}
