/*
 * Builds one network-monitoring record from a finished REST call and stores it through
 * NetMonitorCache. The constructor keeps the request, the response or exception, the start time
 * and the elapsed time. doSave copies the method, URL, host, parameters, headers and timing into a
 * NetworkMonitorCell. It then adds the combined body size, and a status code taken from the
 * exception when there is one, otherwise from the response. For failures it also adds a stack list
 * that ends in an error summary line.
 */
package com.nd.sdp.networkmonitor.rest;

import android.content.Context;
import android.text.TextUtils;

import com.mars.smartbaseutils.utils.f;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.apm.utils.a_2;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.base.BaseInsertDatabaseRunnable;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:rest网络监控处理
 */
public class MafInsertDatabaseRunnable extends BaseInsertDatabaseRunnable {

    private NetworkRequest request;
    private HttpResponse response;
    private ResourceException exception;
    private long startMillis;
    private long elapsed;
    private String mUid;

    public MafInsertDatabaseRunnable(Context context, String uid, NetworkRequest request, HttpResponse response,
                                     ResourceException exception, long startMillis, long elapsed) {
        super(context);
        this.request = request;
        this.response = response;
        this.exception = exception;
        this.startMillis = startMillis;
        this.elapsed = elapsed;
        this.mUid = uid;
    }

    @Override
    protected void doSave() {
        // Without a request there is nothing to describe, so no record is written; the response
        // and the exception may each be null.
        if (request == null) {
            return;
        }
        final NetworkMonitorCell networkMonitorCell = new NetworkMonitorCell();

        networkMonitorCell.setSystem_version(a_2.a());
        networkMonitorCell.setApp_version(a_2.c(context));
        networkMonitorCell.setBuild_version(a_2.b(context));
        networkMonitorCell.setUid(mUid);
        networkMonitorCell.setMethod(MafMethod.getString(request.getMethod()));
        networkMonitorCell.setElapsed(elapsed);
        networkMonitorCell.setNetwork_type(a_2.a(context) ? "Wifi" : "Mobile");
        String[] params = request.getUrl().split("[?]");
        networkMonitorCell.setHostname(Utils.getHost(request.getUrl()));
        // Method code 0 takes the query string as its params and code 1 takes the request output
        // as text; any other method leaves params unset.
        if (request.getMethod() == 0) {
            //这边auth的get是没有body的，body通过querystring传递
            networkMonitorCell.setParams(null != params && params.length > 1 ? params[1] : "");
        } else if (request.getMethod() == 1) {
            networkMonitorCell.setParams(null != request.getOutput() ? request.getOutput().toString() : "");
        }

        long request_length = null != request.getOutput() ? request.getOutput().length() : 0;
        long response_length = null != response && null != response.getEntity() ? response.getEntity().getContentLength() : 0;

        long size = request_length + response_length;
        // An unknown content length (-1) can make the sum negative, which is clamped to 0: no
        // request body and an unknown response length give 0 + -1 = -1, stored as 0.
        networkMonitorCell.setSize(size >= 0 ? size : 0);//忽略chunked的情况

        // -999 means no known status; when there is an exception, its status is used instead of
        // the response's status line.
        int status_code = -999;
        if (null != exception) {
            status_code = null != exception.getStatus() ? exception.getStatus().getCode() : -999;
        } else if (null != response) {
            status_code = null != response.getStatusLine() ? response.getStatusLine().getStatusCode() : -999;
        }
        networkMonitorCell.setStatus_code(status_code);
        networkMonitorCell.setTimestamp(startMillis);
        networkMonitorCell.setUrl(request.getUrl());

        List<Header> headers = request.getHeaders();
        // Header names become JSON keys, so a repeated name keeps only its last value; a
        // JSONException on one header is printed and the remaining headers are still added.
        if (!f.a(headers)) {
            JSONObject headerObject = new JSONObject();
            for (Header header : headers) {
                try {
                    headerObject.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            networkMonitorCell.setHeaders(headerObject.toString());
        }
        if (null != exception) {
            List<String> stackTrace = new ArrayList<>();
            // The "#rest#" marker leads the stack list, followed by the converted exception frames
            // and a single summary line.
            stackTrace.add("#rest#");
            stackTrace.addAll(Utils.convertExceptionStack(exception));
            StringBuilder extraErrorBuilder = new StringBuilder();
            // The summary includes status and extra error details only when each is present; for
            // example, status 500 with no description and no extra info gives "extra :  code is
            // 500".
            extraErrorBuilder.append("extra : ");

            Status status = exception.getStatus();
            if (null != status) {
                extraErrorBuilder.append(" code is ").append(status.getCode());
                String description = status.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    extraErrorBuilder.append(" description is ").append(description);
                }
            }
            ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();
            if (null != extraErrorInfo) {
                extraErrorBuilder.append(" code is ").append(extraErrorInfo.getCode());
                extraErrorBuilder.append(" message is ").append(extraErrorInfo.getMessage());
                extraErrorBuilder.append(" server time  is ").append(extraErrorInfo.getServerTime());
            }
            stackTrace.add(extraErrorBuilder.toString());
            networkMonitorCell.setStack(stackTrace);
        }
        // Failed and successful calls are saved the same way, so both end up in one store.
        NetMonitorCache.save(context, networkMonitorCell);
    }
}
