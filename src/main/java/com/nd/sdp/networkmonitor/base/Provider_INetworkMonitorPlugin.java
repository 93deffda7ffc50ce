/*
 * Supplies the service loader with the INetworkMonitorPlugin implementation classes: the
 * OkHttp-based plugin, then the Rest-based one. Arrays.asList returns a fixed-size list, so
 * callers cannot add or remove entries.
 */
package com.nd.sdp.networkmonitor.base;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.networkmonitor.okhttp.ApmOkHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.rest.RestNetworkMonitorPlugin;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_INetworkMonitorPlugin implements IServiceProvider<INetworkMonitorPlugin> {
    @Override
    public Collection<Class<? extends INetworkMonitorPlugin>> provide() {
        return Arrays.asList(
                ApmOkHttpNetworkMonitorPlugin.class,
                RestNetworkMonitorPlugin.class
        );
    }
}
