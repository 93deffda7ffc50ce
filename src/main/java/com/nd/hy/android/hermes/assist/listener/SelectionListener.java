/*
 * Callback pair: a selected string value, or cancellation without value.
 */
package com.nd.hy.android.hermes.assist.listener;

/**
 * 选择回调
 *
 */
public interface SelectionListener {
    void onSelected(String data);
    void onCancel();
}
