/*
 * Gives outside code two static entry points into network monitoring. getOkHttp3Interceptor builds
 * an ApmOkHttp3Interceptor bound to a Context, for adding to an OkHttp3 client. collectNetwork
 * records a request whose details the caller has already gathered. save fills a
 * NetworkMonitorCell, turning null or empty text into empty strings, and stores it through
 * NetMonitorCache.
 */
package com.nd.sdp.transition;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.mars.smartbaseutils.utils.f;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.utils.a_2;
import com.nd.apm.utils.b_2;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.base.BaseInsertDatabaseRunnable;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;
import com.nd.sdp.networkmonitor.okhttp.ApmOkHttp3Interceptor;
import com.nd.sdp.networkmonitor.okhttp.ApmOkHttpNetworkMonitorPlugin;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

@Keep
public class InvadeNetworkSupport {
    /**
     * 这里主要是对于OkHttp3 interceptor的后门
     */
    @Nullable
    public static Interceptor getOkHttp3Interceptor(Context context) {
        // Without a context no interceptor is built; callers get null and must not add it.
        if (null == context) {
            return null;
        }
        ApmOkHttp3Interceptor interceptor = new ApmOkHttp3Interceptor();
        interceptor.setContext(context);
        return interceptor;
    }

    public static void collectNetwork(final Context context, final String url, final String method, final String params,
                                      final int response_code, final long size, final long timestamp, final long elapsed,
                                      final List<String> stack, final JsonObject headers) {
        if (null == context) {
            return;
        }
        // Comparing against the main looper's thread tells whether the caller is on the UI thread.
        // There the write is deferred through b_2.d().execute; background callers run save
        // synchronously and block until it returns.
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isMainThread) {
            b_2.d().execute(new BaseInsertDatabaseRunnable(context) {
                @Override
                protected void doSave() {
                    save(context, url, method, params,
                            response_code, size, timestamp,
                            elapsed, stack, headers);
                }
            });
        } else {
            save(context, url, method, params,
                    response_code, size, timestamp,
                    elapsed, stack, headers);
        }
    }

    private static void save(final Context context, final String url, final String method, final String params,
                             final int response_code, final long size, final long timestamp, final long elapsed,
                             final List<String> stack, final JsonObject headers) {
        NetworkMonitorCell networkMonitorCell = new NetworkMonitorCell();
        networkMonitorCell.setSystem_version(a_2.a());
        networkMonitorCell.setApp_version(a_2.c(context));
        networkMonitorCell.setBuild_version(a_2.b(context));
        // The uid comes from the OkHttp plugin's config; if that config is null, the uid stays
        // unset.
        PlutoApmConfig config = ApmOkHttpNetworkMonitorPlugin.getConfig();
        if (null != config) {
            networkMonitorCell.setUid(config.getUid());
        }
        networkMonitorCell.setParams(TextUtils.isEmpty(params) ? "" : params);
        networkMonitorCell.setMethod(TextUtils.isEmpty(method) ? "" : method);
        networkMonitorCell.setElapsed(elapsed);
        networkMonitorCell.setUrl(TextUtils.isEmpty(url) ? "" : url);
        networkMonitorCell.setHostname(TextUtils.isEmpty(url) ? "" : Utils.getHost(url));
        networkMonitorCell.setNetwork_type(a_2.a(context) ? "Wifi" : "Mobile");
        // Size is stored exactly as passed, including negative values.
        networkMonitorCell.setSize(size);
        networkMonitorCell.setStatus_code(response_code);
        networkMonitorCell.setTimestamp(timestamp);
        // Null headers are stored as an empty string, not as JSON text.
        networkMonitorCell.setHeaders((null == headers) ? "" : headers.toString());
        // The stack is an empty list when f.a(stack) holds, and otherwise the caller's list as
        // passed.
        networkMonitorCell.setStack(f.a(stack) ? new ArrayList<String>(0) : stack);

        NetMonitorCache.save(context, networkMonitorCell);
    }
}
