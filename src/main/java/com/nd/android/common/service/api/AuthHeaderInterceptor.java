/*
 * For logged-in users, adds an Authorization header with the token in double quotes after Bearer,
 * plus a JSON Content-Type header. For example, the token abc gives Bearer "abc". Logged-out
 * requests get neither header.
 */
package com.nd.android.common.service.api;

import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

final class AuthHeaderInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        if (AssistModule.INSTANCE.getUserState().isLoggedIn()) {
            request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
            request.addHeader("Content-Type", "application/json");
        }
    }
}
