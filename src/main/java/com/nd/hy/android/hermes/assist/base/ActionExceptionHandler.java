/*
 * Maps an Action failure to display text. A RetrofitError first goes through a new
 * ApiErrorHandler, which may return a BizException carrying the server's message.
 */
package com.nd.hy.android.hermes.assist.base;

import com.nd.hy.android.hermes.frame.action.ActionConfig;

import retrofit.RetrofitError;

/**
 * The message a screen shows for a failed Action: the server's message for an HTTP error (through
 * ApiErrorHandler), else the exception's own.
 */
public class ActionExceptionHandler implements ActionConfig.ExceptionHandler {

    @Override
    public String getMessage(Exception e) {
        Throwable error = e;
        if (e instanceof RetrofitError) {
            error = new ApiErrorHandler().handleError((RetrofitError) e);
        }
        return error.getMessage();
    }
}
