/*
 * Plugs REST monitoring into the app: register creates a RestDaoInterceptor and registers it with
 * SecurityDelegate as an application interceptor, and unregister does nothing.
 */
package com.nd.sdp.networkmonitor.rest;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.networkmonitor.base.INetworkMonitorPlugin;
import com.nd.smartcan.core.security.SecurityDelegate;

/**
 * Description:rest接入点
 */
@Keep
@Service(INetworkMonitorPlugin.class)
public class RestNetworkMonitorPlugin implements INetworkMonitorPlugin {
    RestDaoInterceptor restDaoInterceptor = null;

    @Override
    public void register(Context context, ILoaderBridge loaderBridge) {
        // The null check installs the interceptor at most once per plugin instance; a null
        // loaderBridge skips registration, and a later call with a bridge can still register.
        if (null == restDaoInterceptor && null != loaderBridge) {
            restDaoInterceptor = new RestDaoInterceptor(context, loaderBridge);
            SecurityDelegate.getInstance().registerApplicationInterceptor(restDaoInterceptor);
        }
    }

    @Override
    public void unregister(Context context) {
    }
}
