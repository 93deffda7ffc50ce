/*
 * Checked exception that only wraps a given cause, passed straight to Exception.
 */
package com.nd.sdp.android.serviceloader.exception;

/**
 * 下载异常
 */
public class FetchException extends Exception {
    public FetchException(Throwable throwable) {
        super(throwable);
    }
}
