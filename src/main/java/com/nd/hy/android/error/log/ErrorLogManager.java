/*
 * Holds the single ErrorLogManager whose config, set by the application, switches the whole
 * error-reporting pipeline on.
 */
package com.nd.hy.android.error.log;

import com.nd.hy.android.error.log.config.ErrorLogConfig;

/**
 * 错误日志管理
 */
public class ErrorLogManager {

    private ErrorLogConfig config;

    /** 单例模式 */
    public static ErrorLogManager getInstance() {
        if (instance == null) {
            instance = new ErrorLogManager();
        }
        return instance;
    }

    private static ErrorLogManager instance;

    private ErrorLogManager() {

    }

    public ErrorLogConfig getConfig() {
        return config;
    }

    /** Given by the Application: turns reporting on. */
    public void setConfig(ErrorLogConfig config) {
        // Passing null switches reporting back off, because each UploadHandler method checks
        // getConfig() for null and returns early.
        this.config = config;
    }



}
