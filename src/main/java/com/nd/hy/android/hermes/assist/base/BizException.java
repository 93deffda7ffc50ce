/*
 * Checked exception carrying only a message; BaseEntry throws it and ApiErrorHandler returns it.
 */
package com.nd.hy.android.hermes.assist.base;

/**
 * An error the server reported for a request (an unknown id, a missing token...); the message is
 * the server's and is shown to the user.
 */
public class BizException extends Exception {

    public BizException(String message) {
        super(message);
    }
}
