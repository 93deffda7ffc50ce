/*
 * OkHttp interceptor that fails fast when offline, then inspects plain-text JSON response bodies
 * for errors. Non-200 responses, and ASP.NET-served 200 responses whose "Code" is non-zero, are
 * searched for UC auth codes. Timestamp and nonce errors are retried through the chain, token
 * errors are posted on the EventBus, and other failures are uploaded as BusinessException reports.
 * The body is buffered in full and read from a clone, so the caller still gets an unread response.
 * Compressed, binary, undecodable or unparsable bodies pass through untouched.
 */
package com.nd.hy.android.hermes.assist.interceptor;

import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.CommonUtils;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.http.log.auth.AuthProvider;
import com.nd.hy.android.http.log.auth.DefaultAuthProvider;
import com.nd.hy.android.http.log.util.HttpMethod;
import com.nd.hy.android.http.log.util.UrlUtils;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.io.EOFException;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionInterceptor implements Interceptor {

    /**
     * Fallback charset, used when the response has no Content-Type or the type names no charset.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Supplies clock calibration, token presence and MAC content, used only when a request is
     * re-signed after a timestamp error.
     */
    private AuthProvider authProvider;
    /**
     * Header that signRequest replaces and that buildException strips before reporting.
     */
    private final String AUTH_HEADER = "Authorization";
    private final String TAG = ExceptionInterceptor.class.getSimpleName();

    /**
     * Every instance builds its own DefaultAuthProvider, so no signing state is shared between
     * interceptors.
     */
    public ExceptionInterceptor() {
        authProvider = new DefaultAuthProvider();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Offline check happens before anything is sent, so no request goes out without a
        // connection and the caller gets an IOException with a localized message.
        if (!CommonUtils.isNetworkConnected(AppContextUtils.getContext())) {
            throw new IOException(FrameAppContext.getString(R.string.no_net_please_check_setting));
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        int errorCode = response.code();
        final ResponseBody responseBody = response.body();
        // Read before the body is touched; OkHttp reports -1 when the length is unknown, so such
        // bodies are still inspected by the check further down.
        final long contentLength = responseBody.contentLength();
        // Encoded bodies (any Content-Encoding except identity) are returned before buffering,
        // since their bytes could not be decoded as text here.
        if (isCompressed(response.headers())) {
            return response;
        }
        BufferedSource source = responseBody.source();
        // Pulls the whole body into the source's buffer so it can be inspected without consuming
        // what the caller will read.
        source.request(Long.MAX_VALUE); // request the entire body.
        Buffer buffer = source.buffer();


        Charset charset = UTF8_CHARSET;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8_CHARSET);
            } catch (UnsupportedCharsetException e) {
                // An unknown charset name means the body cannot be decoded, so the response is
                // passed through as is.
                return response;
            }
        }
        // Binary content is not parsed or reported.
        if (!isPlainText(buffer)) {
            return response;
        }

        // Empty bodies skip inspection entirely; a non-200 with no body is neither retried nor
        // reported.
        if (contentLength != 0) {
            try {
                // Reads a clone of the buffer, leaving the original bytes in place for the
                // downstream reader.
                final String bodyStr = buffer.clone().readString(charset);
                JSONObject respJson = new JSONObject(bodyStr);
                String pinPointTraceId = response.header("Pinpoint-TraceID");
                if (errorCode != 200) {
                    String ucErrorCode = extractErrorCode(respJson.optString("code"));
                    if (!StringUtils.isEmpty(ucErrorCode)) {
                        // A recognised auth code short-circuits the handling, so that error is
                        // never uploaded.
                        return retryOnAuthError(chain, ucErrorCode, request, response);
                    }
                    uploadException(buildException(errorCode, request.url(), request.headers(), bodyStr, pinPointTraceId));
                } else {
                    // 200 responses are only examined when served by ASP.NET; their real outcome
                    // is carried in the JSON "Code" field.
                    if (isAspNet(response) && !StringUtils.isEmpty(bodyStr)) {
                        int responseCode = respJson.optInt("Code");
                        if (responseCode == 0) { //这里表示请求成功
                            return response;
                        }

                        String resMessage = respJson.optString("Message");
                        String trueUcCode = extractErrorCode(resMessage);
                        if (!StringUtils.isEmpty(trueUcCode)) { //包含认证信息
                            return retryOnAuthError(chain, trueUcCode, request, response);
                        }
                        if (!StringUtils.isEmpty(resMessage) && resMessage.contains("mac token is invalid")) {
                            try {
                                notifyAuthInvalid();
                            } catch (Exception e) {
                                // a failed notification is ignored
                            }
                            return response;
                        }
                        // Large app codes are scaled down to HTTP-like values, e.g. 40401 / 100 =
                        // 404, which buildException then tags as REQ_ERR_404.
                        if (responseCode > 10000) {
                            responseCode = (responseCode / 100);
                        }
                        uploadException(buildException(responseCode, request.url(), request.headers(), bodyStr, pinPointTraceId));
                    }
                }
            } catch (Exception e) {
                // Any parse or processing failure (for example a non-JSON text body) leaves the
                // response unchanged.
                return response;
            }
        }
        return response;
    }

    /**
     * 处理认证错误码
     * UC/AUTH_INVALID_TIMESTAMP 重新签名后重试
     * UC/AUTH_TOKEN_EXPIRED、UC/AUTH_INVALID_TOKEN 通知令牌失效
     * UC/NONCE_INVALID 直接重试
     */
    private Response retryOnAuthError(Chain chain, String ucErrorCode, Request request, Response response) {
        // Returns either a fresh response from a retry or the original one;
        // ELEARNING/PROJECT_NOT_AVAILABLE falls to default, so the original response comes back
        // and nothing is reported.
        switch (ucErrorCode) {
            case "UC/AUTH_INVALID_TIMESTAMP":
                try {
                    // Calibrates the clock before signing so the new MAC carries a corrected
                    // timestamp; if calibration, signing or the resend throws, the original
                    // response is returned.
                    authProvider.calibrateTime();
                    request = signRequest(request);
                    response = chain.proceed(request);
                } catch (AccountException | IOException e) {
                    e.printStackTrace();
                }
                break;
            case "UC/AUTH_TOKEN_EXPIRED":
            case "UC/AUTH_INVALID_TOKEN":
                notifyAuthInvalid();
                break;
            case "UC/NONCE_INVALID":
                try {
                    // The request is resent unchanged, because a new attempt is expected to need
                    // only a fresh nonce.
                    response = chain.proceed(request);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return response;
    }

    /**
     * Returns the same request when there is no token; otherwise any existing Authorization header
     * is replaced rather than duplicated.
     */
    private Request signRequest(Request request) {
        Request newRequest = request;
        if (authProvider.hasToken()) {
            newRequest = request.newBuilder()
                    .removeHeader(AUTH_HEADER)
                    .addHeader(AUTH_HEADER, buildAuthHeader(request))
                    .build();
        }
        return newRequest;
    }

    private void notifyAuthInvalid() {
        // Earlier events under the same key are cleared before the new one is posted.
        EventBus.clearEvents(new String[]{"UC/AUTH_INVALID_TOKEN"});
        EventBus.post("UC/AUTH_INVALID_TOKEN");
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes; a control character other than
     * whitespace, such as 0x00, marks the body as binary. The bytes are copied, so the caller's
     * buffer is not consumed.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte character cut off by the 64-byte limit also lands here and counts as
            // non-text.
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean isCompressed(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header, or the identity encoding, means the bytes are stored as is.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private BusinessException buildException(int errorCode, HttpUrl url, Headers headers, String body, String pinPointTraceId) {
        String excCode = "REQ_ERR";
        // Only codes from 400 to 500 inclusive get a numbered tag: 404 gives REQ_ERR_404, while
        // 503 or 302 stay REQ_ERR.
        if (errorCode >= 400 && errorCode <= 500) {
            excCode = "REQ_ERR_" + errorCode;
        }
        BusinessException exc = new BusinessException("beikao-android-log", excCode, body);
        exc.setLevel(ExcLevel.ERROR);
        exc.setExtras("myIp", AssistManager.getInstance().getMyIp());
        if (url != null) {
            exc.setExtras("url", url.toString());
        }
        if (headers != null) {
            // the token in the Authorization header is not reported
            exc.setExtras("header", headers.newBuilder().removeAll(AUTH_HEADER).build().toString());
        }

        if (!StringUtils.isEmpty(pinPointTraceId)) {
            exc.setExtras("Pinpoint-TraceID", pinPointTraceId);
        }

        return exc;
    }

    private void uploadException(final BusinessException exception) {
        // The report is made in the task's call(), and success is logged only when report returns
        // true; failures are not retried.
        new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ExceptionReporter.report(exception);
            }

            @Override
            protected void onSuccess(Boolean success) throws Exception {
                super.onSuccess(success);
                if (success) {
                    Log.d(TAG, "upload exception success");
                }
            }
        }.execute();
    }

    public boolean isAspNet(Response response) {
        String poweredBy = response.header("X-Powered-By");
        // Case-sensitive exact match, so "asp.net" or a value carrying extra text returns false.
        return !StringUtils.isEmpty(poweredBy) && "ASP.NET".equals(poweredBy);
    }

    /**
     * Substring match in a fixed order where the first hit wins, e.g. a message containing both
     * UC/AUTH_INVALID_TIMESTAMP and UC/AUTH_INVALID_TOKEN yields the timestamp code. Null or empty
     * input returns no code.
     */
    private String extractErrorCode(String content) {
        String ucErrorCode = "";
        if (StringUtils.isEmpty(content)) {
            return ucErrorCode;
        }

        if (content.contains("UC/AUTH_INVALID_TIMESTAMP")) {
            ucErrorCode = "UC/AUTH_INVALID_TIMESTAMP";
        } else if (content.contains("UC/AUTH_INVALID_TOKEN")) {
            ucErrorCode = "UC/AUTH_INVALID_TOKEN";
        } else if (content.contains("UC/AUTH_TOKEN_EXPIRED")) {
            ucErrorCode = "UC/AUTH_TOKEN_EXPIRED";
        } else if (content.contains("UC/NONCE_INVALID")) {
            ucErrorCode = "UC/NONCE_INVALID";
        } else if (content.contains("ELEARNING/PROJECT_NOT_AVAILABLE")) {
            ucErrorCode = "ELEARNING/PROJECT_NOT_AVAILABLE";
        }
        return ucErrorCode;
    }

    /**
     * 构建MAC Tokem
     */
    private String buildAuthHeader(Request request) {
        // The authority (host plus any port) is used as the host for the MAC calculation.
        URI uri = URI.create(request.url().toString());
        String host = uri.getAuthority();
        String requestUrl = UrlUtils.getRequestUrl(host, uri.toString());
        String macTokenStr = authProvider.getMacContent(HttpMethod.fromName(request.method()), host, requestUrl, false);
        String header = "";
        try {
            // If the MAC content is not valid JSON, the header value stays empty.
            JSONObject macTokenJson = new JSONObject(macTokenStr);
            header = " MAC id=\"" + (macTokenJson.optString("access_token"))
                    + "\",nonce=\"" + (macTokenJson.optString("nonce")) + "\",mac=\""
                    + (macTokenJson.optString("mac")) + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }
}
