/*
 * Builds four Retrofit proxies of ApiService once, when the enum class is first initialised, from
 * two shared builders. One pair targets the API endpoint and signs requests with an Authorization
 * header; the other targets the net endpoint and adds the token as a query parameter. The rx pair
 * differ from the plain pair only by an ApiErrorHandler. Because that handler is set on the shared
 * builders after the plain pair are built, the order of the build steps is what keeps the plain
 * proxies free of it. All four proxies share a converter that returns String bodies as raw text.
 */
package com.nd.android.lesson.service.api;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.lesson.config.Endpoints;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtil;
import com.nd.hy.android.hermes.assist.base.ActionExceptionHandler;
import com.nd.hy.android.hermes.assist.base.ApiErrorHandler;
import com.nd.hy.android.hermes.frame.action.ActionConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum AppClient {

    /**
     * The only constant. Any use of it runs the static block first, so every getter returns a
     * proxy that has already been built.
     */
    INSTANCE;

    private static RequestInterceptor interceptor = new AuthInterceptor();
    private static RequestInterceptor netInterceptor = new TokenInterceptor();
    private static ApiService api, netApi;
    private static ApiService rxApi, rxNetApi;

    static {

        // Builders are mutable and shared, so each build() sees every setter called before it.
        // BASIC level writes only the method, address and status of each call to logcat, not the
        // Authorization header.
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder()
                .setLog(new LogcatLogger())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()));

        // The interceptor set here is replaced by the setRequestInterceptor calls below. The last
        // value set before build() is the one used. Nothing is logged: the address carries the token.
        RestAdapter.Builder netAdapterBuilder = new RestAdapter.Builder()
                .setLog(new LogcatLogger())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(interceptor)
                .setConverter(new StringAwareConverter(ObjectMapperUtils.getMapperInstance()));

        api = restAdapterBuilder
                .setEndpoint(Endpoints.apiEndpoint)
                .setRequestInterceptor(interceptor)
                .build()
                .create(ApiService.class);

        netApi = netAdapterBuilder
                .setEndpoint(Endpoints.netEndpoint)
                .setRequestInterceptor(netInterceptor)
                .build()
                .create(ApiService.class);

        // A process-wide side effect of loading this class, run once before the rx proxies are
        // built.
        ActionConfig.setExceptionHandler(new ActionExceptionHandler());

        // Reuses the builder that made api, so it keeps the logger, log level and converter. Only
        // the error handler is new.
        rxApi = restAdapterBuilder
                .setEndpoint(Endpoints.apiEndpoint)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(new ApiErrorHandler())
                .build()
                .create(ApiService.class);

        // Like rxApi, this proxy differs from netApi only by the error handler, which is added
        // after netApi was built.
        rxNetApi = netAdapterBuilder
                .setEndpoint(Endpoints.netEndpoint)
                .setRequestInterceptor(netInterceptor)
                .setErrorHandler(new ApiErrorHandler())
                .build()
                .create(ApiService.class);

    }

    /**
     * Proxy for the API endpoint with Retrofit's default error handling.
     */
    public ApiService getApi() {
        return api;
    }

    public ApiService getNetApi() {
        return netApi;
    }

    /**
     * Same endpoint and headers as getApi, but failures pass through ApiErrorHandler.
     */
    public ApiService getRxApi() {
        return rxApi;
    }

    public ApiService getRxNetApi() {
        return rxNetApi;
    }

    /**
     * Sends each Retrofit log line to logcat at debug level under one fixed tag.
     */
    private static class LogcatLogger implements RestAdapter.Log {

        @Override
        public void log(String message) {
            Log.d("91up-lesson", message);
        }
    }

    private static class StringAwareConverter extends JacksonConverter {

        private StringAwareConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {

            Object objResult = null;

            // Only an exact String type matches here. Any other type, such as a List of Strings,
            // goes to Jackson. For example, saveStudyProgress gets the body text as it is, where
            // Jackson would expect a quoted JSON string.
            if (type.equals(String.class)) {
                try {
                    objResult = StreamUtil.readString(body.in());
                } catch (IOException e) {
                    // Wrapping the read failure lets Retrofit report it as a conversion error.
                    throw new ConversionException(e);
                }
            } else {
                objResult = super.fromBody(body, type);
            }

            return objResult;
        }
    }
}
