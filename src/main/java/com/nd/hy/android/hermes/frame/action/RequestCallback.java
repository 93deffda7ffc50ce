/*
 * Exactly one of the two methods is called for each Action that ActionDispatcher runs; a failure
 * arrives as a RequestError that holds only a message string.
 */
package com.nd.hy.android.hermes.frame.action;

/**
 * The answer to an Action posted by a screen, delivered on the main thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(RequestError error);

    class RequestError {
        private final String message;

        public RequestError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
