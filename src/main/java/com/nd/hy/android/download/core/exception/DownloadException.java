/*
 * A checked exception that DownloadThread throws for failures it detects itself, carrying only a
 * message.
 */
package com.nd.hy.android.download.core.exception;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
