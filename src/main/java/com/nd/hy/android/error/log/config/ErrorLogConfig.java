/*
 * Immutable holder of the error-reporting settings, fixed by the constructor. The getters only
 * hand the values back; nothing here checks the URL or the strategy number.
 */
package com.nd.hy.android.error.log.config;

/**
 * Where and when errors are reported: the client id sent with each error, the upload URL, and the strategy
 * (0 upload at once, 1 once a day, other values never).
 */
public class ErrorLogConfig {

    private final String clientId;
    private final String uploadUrl;
    private final int uploadStrategy;

    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }
}
