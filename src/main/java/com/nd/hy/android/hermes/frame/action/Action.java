/*
 * Declares the single unit of work whose Serializable result, or thrown exception,
 * ActionDispatcher delivers to a callback.
 */
package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * One request command: run off the main thread by postAction, its result handed to a
 * RequestCallback.
 */
public interface Action {
    Serializable execute() throws Exception;
}
