/*
 * Wraps each REST call in the interceptor chain to time it and record its outcome. intercept notes
 * a wall-clock start and a monotonic start, then lets the chain proceed. On a non-null response or
 * a ResourceException it calls record. record works out a status code, filters by WhiteAccess
 * using the bridge's config, and passes a MafInsertDatabaseRunnable to b_2.d().execute for
 * storage.
 */
package com.nd.sdp.networkmonitor.rest;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.utils.b_2;
import com.nd.sdp.networkmonitor.WhiteAccess;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

/**
 * Description:rest网络记录拦截器
 */
@Keep
public class RestDaoInterceptor implements Interceptor {
    private Context context;
    private ILoaderBridge loaderBridge;

    public RestDaoInterceptor(Context context, ILoaderBridge loaderBridge) {
        this.context = context;
        this.loaderBridge = loaderBridge;
    }

    @Override
    public HttpResponse intercept(@NonNull Chain chain) throws ResourceException {

        long startMillis = System.currentTimeMillis();
        // Wall-clock time becomes the stored timestamp, while elapsedRealtime measures the
        // duration, so clock changes during the call do not skew it.
        long startElapsed = SystemClock.elapsedRealtime();
        NetworkRequest request = chain.getNetworkRequest();

        try {
            HttpResponse response = chain.proceed(request);
            if (null != response) {//已执行
                record(request, response, null, startMillis,
                        SystemClock.elapsedRealtime() - startElapsed);
            }
            return response;
        } catch (ResourceException e) {
            record(request, null, e, startMillis,
                    SystemClock.elapsedRealtime() - startElapsed);
            // Rethrown after recording, so monitoring never hides the failure from the caller.
            throw e;
        }
    }

    private void record(NetworkRequest request, HttpResponse response, ResourceException exception,
                        long startMillis, long elapsed) {
        // -999 marks a missing status, used when neither the exception nor the response carries
        // one.
        int status_code = -999;
        if (null != exception) {
            status_code = null != exception.getStatus() ? exception.getStatus().getCode() : -999;
        } else if (null != response) {
            status_code = null != response.getStatusLine() ? response.getStatusLine().getStatusCode() : -999;
        }

        if (null == loaderBridge) {
            return;
        }

        PlutoApmConfig config = loaderBridge.getPlutoApmConfig();
        if (!WhiteAccess.pass(context, config, request.getUrl(), status_code)) {
            return;//未通过白名单校验，忽略
        }

        b_2.d().execute(new MafInsertDatabaseRunnable(context, config.getUid(),
                request, response, exception, startMillis, elapsed));
    }
}
