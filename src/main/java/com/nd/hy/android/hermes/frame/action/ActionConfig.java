/*
 * Holds one static ExceptionHandler, which ActionDispatcher reads on its worker threads whenever
 * an Action fails; null means the exception's own message is used.
 */
package com.nd.hy.android.hermes.frame.action;

/**
 * Process-wide settings of the action frame: the handler that turns a failed Action's exception
 * into the message of its RequestError.
 */
public class ActionConfig {

    public interface ExceptionHandler {
        String getMessage(Exception e);
    }

    /**
     * The field is volatile, so a handler set on one thread is seen by the worker threads.
     */
    private static volatile ExceptionHandler exceptionHandler;

    public static void setExceptionHandler(ExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public static ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
