/*
 * Retrofit error handler. Non-HTTP failures, and HTTP failures without a response, come back
 * unchanged. Otherwise the error body is parsed as JSON for its message, falling back to the
 * status and reason.
 */
package com.nd.hy.android.hermes.assist.base;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns a failed HTTP answer into a BizException carrying the server's message (the "message" of
 * its JSON error body, else the HTTP status). Network and conversion failures stay as they are.
 */
public class ApiErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        Response response = cause.getResponse();
        if (cause.getKind() != RetrofitError.Kind.HTTP || response == null) {
            return cause;
        }
        String message = null;
        try {
            if (response.getBody() != null) {
                JsonNode body = ObjectMapperUtils.getMapperInstance()
                        .readTree(StreamUtil.readString(response.getBody().in()));
                // hasNonNull skips both a missing message and a JSON null one: {"message":"token
                // expired"} gives that text, while {"code":5} falls through to the status line.
                if (body != null && body.hasNonNull("message")) {
                    message = body.get("message").asText();
                }
            }
        } catch (Exception e) {
            // not a JSON error body: the status line is the message
        }
        if (message == null) {
            // For example, status 404 with reason Not Found and an HTML body gives "404 Not
            // Found".
            message = response.getStatus() + " " + response.getReason();
        }
        return new BizException(message);
    }
}
