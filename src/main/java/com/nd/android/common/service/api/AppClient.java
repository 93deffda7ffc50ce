/*
 * Singleton that builds two Retrofit clients for the share API once, when the enum class is first
 * loaded. One uses AppConfig.apiEndpoint and sends a bearer header. The other uses
 * AppConfig.netEndpoint and passes the token as a query parameter. Both log to logcat and convert
 * bodies with Jackson, except that a String return type is read as raw text.
 */
package com.nd.android.common.service.api;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.common.config.AppConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtil;
import com.nd.hy.android.hermes.assist.base.ActionExceptionHandler;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum AppClient {
    INSTANCE;

    /**
     * Set only in the static block. Changing AppConfig after AppClient has loaded does not change
     * these clients.
     */
    private static ActivityShareApi api;
    private static ActivityShareApi netApi;

    /**
     * These initializers run before the static block below, because Java runs static initializers
     * in source order. If they were moved after it, the builders would receive null interceptors.
     */
    private static RequestInterceptor interceptor = new AuthHeaderInterceptor();
    private static RequestInterceptor netInterceptor = new AccessTokenInterceptor();

    static {
        // BASIC leaves out the Authorization header
        RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(AppConfig.apiEndpoint)
            .setClient(new UrlConnectionClient())
            .setLog(new LogcatLog())
            .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()))
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setRequestInterceptor(interceptor)
            .build();

        // the access token travels in the URL, so nothing is logged here
        RestAdapter netRestAdapter = new RestAdapter.Builder()
            .setEndpoint(AppConfig.netEndpoint)
            .setLog(new LogcatLog())
            .setClient(new UrlConnectionClient())
            .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setRequestInterceptor(netInterceptor)
            .build();

        api = restAdapter.create(ActivityShareApi.class);
        netApi = netRestAdapter.create(ActivityShareApi.class);

        // The handler is registered as a side effect of first touching AppClient, for example
        // through ActivityShareTask.
        ActionDispatcher.register(new ActionExceptionHandler());
    }

    /**
     * Sends Retrofit's log lines to logcat at debug level under one fixed tag.
     */
    private static class LogcatLog implements RestAdapter.Log {
        @Override
        public void log(String message) {
            Log.d("91up-lesson", message);
        }
    }

    public ActivityShareApi getApi() {
        return api;
    }

    public ActivityShareApi getNetApi() {
        return netApi;
    }

    /**
     * If data is <code>String</code> type, response body will not treat as JSON and not convert to object,
     *  so we extend <code>JacksonConverter</code> and modify <code>fromBody()</code> method.
     */
    private static class StringAwareConverter extends JacksonConverter {

        private StringAwareConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Only an exact String type takes the raw-text path. Every other type, including
            // Object, goes to Jackson.
            if (type.equals(String.class)) {
                try {
                    return StreamUtil.readString(body.in());

                } catch (IOException e) {
                    // Read failures are wrapped so Retrofit reports them as conversion errors.
                    throw new ConversionException(e);
                }
            } else {
                return super.fromBody(body, type);
            }
        }
    }
}
