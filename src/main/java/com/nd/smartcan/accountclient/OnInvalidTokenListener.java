/*
 * Declares one no-argument callback for an invalid token.
 */
package com.nd.smartcan.accountclient;

/**
 * Token失效监听器
 */
public interface OnInvalidTokenListener {

    void onInvalidToken();

}
