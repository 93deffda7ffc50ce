package com.nd.sdp.android.serviceloader.internal;

import java.util.Collection;

/**
 * 服务提供者合集
 */
public interface IServiceProvider<S>{

    /**
     * 获取服务提供者
     *
     * @return 找到的服务提供者
     */
    Collection<Class<? extends S>> provide();
}
