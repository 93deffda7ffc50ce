/*
 * Receives true when SDK initialization succeeded and false when it failed.
 */
package com.nd.paysdk;

public interface CallBack {
    void callback(boolean initResult);
}
