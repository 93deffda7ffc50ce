/*
 * Requests an advertisement by user, position and town, passing a DoneListener.
 */
package com.nd.hy.android.hermes.assist.listener;

/**
 * 获取广告的请求类
 *
 */
public interface AdRequester {
    void request(long userId, String positionId, String townId, DoneListener listener);
}
