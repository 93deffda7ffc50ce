/*
 * Stand-in for the Tencent X5 ValueCallback: a value handed back to the page (file chooser results).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
