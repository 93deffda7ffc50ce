/*
 * Contract for network monitoring plugins, which are registered with a context and loader bridge
 * and later unregistered.
 */
package com.nd.sdp.networkmonitor.base;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.apm.bridge.ILoaderBridge;

/**
 * Custom networkMonitor component interface
 *
 */
@Keep
public interface INetworkMonitorPlugin {
    @Keep
    void register(Context context, ILoaderBridge loaderBridge);

    @Keep
    void unregister(Context context);
}
