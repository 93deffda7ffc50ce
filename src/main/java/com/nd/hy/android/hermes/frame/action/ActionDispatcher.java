/*
 * Each post runs its Action on a shared cached thread pool, then posts exactly one of onSuccess or
 * onFail back through a main-looper Handler. The two static fields are shared by every caller.
 */
package com.nd.hy.android.hermes.frame.action;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted Actions on a background thread and answers their callbacks on the main thread. A
 * failure's message comes from the handler registered in ActionConfig, when there is one.
 */
public class ActionDispatcher {
    /**
     * The pool creates threads as needed and reuses idle ones, so many actions can run at once, in
     * no fixed order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Registers the handler that turns a failed Action's exception into its message (ActionConfig's). */
    public static void register(ActionConfig.ExceptionHandler handler) {
        ActionConfig.setExceptionHandler(handler);
    }

    public static <T> void post(final Action action, final RequestCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Serializable result = action.execute();
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // The cast is unchecked: the Action must return an instance of the
                            // callback's T, or a ClassCastException follows on the main thread
                            // where the result is used.
                            callback.onSuccess((T) result);
                        }
                    });
                } catch (Exception e) {
                    ActionConfig.ExceptionHandler handler = ActionConfig.getExceptionHandler();
                    // Without a registered handler, the exception's own message is used, and that
                    // message may be null.
                    final String message = handler != null ? handler.getMessage(e) : e.getMessage();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestCallback.RequestError(message));
                        }
                    });
                }
            }
        });
    }
}
