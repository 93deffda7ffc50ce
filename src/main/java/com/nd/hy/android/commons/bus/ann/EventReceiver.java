package com.nd.hy.android.commons.bus.ann;

/**
 * 接收Event接口
 */
public interface EventReceiver<T> {
    /**
     * 接收Event的回调方法
     * @param event Event名称
     * @param data Event的数据
     */
    void onEvent(String event, T data);
}
