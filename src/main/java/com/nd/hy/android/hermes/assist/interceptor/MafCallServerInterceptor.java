/*
 * Apf network interceptor that fails fast when offline, then performs the request through a new
 * AssistNetworkClient. On a PerformException it converts the error to a ResourceException and lets
 * SecurityDelegate decide whether to retry. Retries continue until the count exceeds the chain's
 * maximum; then the last error is reported through ExceptionReporter and thrown to the caller.
 */
package com.nd.hy.android.hermes.assist.interceptor;

import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.network.AssistNetworkClient;
import com.nd.hy.android.hermes.assist.util.CommonUtils;
import com.nd.smartcan.accountclient.utils.DesUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.IApfInterceptor;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class MafCallServerInterceptor implements IApfInterceptor {

    @Override
    public HttpResponse intercept(Interceptor.Chain chain) throws ResourceException {
        NetworkClient networkClient = new AssistNetworkClient();
        NetworkRequest request = chain.getNetworkRequest();
        IExtendedRequestDelegate extendedRequestDelegate = chain.getExtendedRequestDelegate();
        if (!CommonUtils.isNetworkConnected(AppContextUtils.getContext())) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED);
        }
        int retryTime = 0;
        int status;
        ResourceException resourceException;
        // Retry loop, e.g. with getMaxRetryTime() of 2 and every attempt failing with status 1:
        // retryTime goes 1, 2, 3 and the loop exits after three attempts in total.
        while (true) {
            try {
                Logger.i("MafCallServerIntercepto", "intercept: perform request ...");
                return networkClient.performRequest(request);
            } catch (PerformException e) {
                Logger.e("MafCallServerInterceptor", "HttpResponse handleRequest, performRequest: " + e.getMessage());
                resourceException = ClientResourceUtils.toResourceException(e);
                // The delegate sees each failure before the retry decision, so it can act on it
                // first.
                status = SecurityDelegate.getInstance().handleError(extendedRequestDelegate, resourceException);
                // 1: the security delegate allows a retry
                if (status == 1) {
                    retryTime++;
                    if (retryTime > chain.getMaxRetryTime()) {
                        break;
                    }
                } else {
                    // Any status other than 1 stops at once, without further attempts.
                    break;
                }
            }
        }
        // The loop exits only through break, so resourceException always holds the last failure
        // when it is reported and rethrown.
        reportError(request.getUrl(), request.getHeaders(), resourceException);
        throw resourceException;
    }


    /**
     * Reports synchronously on the calling thread; every exception is caught here, so a failed
     * report never hides the ResourceException thrown after it.
     */
    public void reportError(final String url, final List<Header> headers, final ResourceException e) {
        try {
            BusinessException exception = new BusinessException("login-sdk", "LOGIN_ERROR", e.getMessage());
            exception.setLevel(ExcLevel.ERROR);
            exception.setExtras("myIp", AssistManager.getInstance().getMyIp());
            // the token in the Authorization header is not reported
            List<Header> reportedHeaders = new ArrayList<>();
            for (Header header : headers) {
                // Authorization is matched case-insensitively and left out of the reported
                // headers.
                if (!"Authorization".equalsIgnoreCase(header.getName())) {
                    reportedHeaders.add(header);
                }
            }
            exception.setExtras("header", reportedHeaders.toString());
            exception.setExtras("url", url);
            // Account information is DES-encrypted before being attached to the report.
            exception.setExtras("accountInfo", DesUtil.encrypt(AssistManager.getInstance().getAccountInfo()));
            exception.setErrorStack(e);
            boolean uploaded = ExceptionReporter.report(exception);
            if (uploaded) {
                Log.d("MafCallServerIntercepto", "upload error msg success");
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    public int getFlag() {
        return 1;
    }
}
