/*
 * Single no-argument callback interface with one method, onRefresh.
 */
package com.nd.hy.android.hermes.assist.listener;

/**
 * 刷新回调
 *
 */
public interface RefreshListener {
    void onRefresh();
}
