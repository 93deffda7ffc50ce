/*
 * Adds the logged-in user's access token to each request as an accessToken query parameter.
 * Requests made while logged out are sent unchanged.
 */
package com.nd.android.common.service.api;

import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

final class AccessTokenInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        if (AssistModule.INSTANCE.getUserState().isLoggedIn()) {
            request.addQueryParam("accessToken", AssistModule.INSTANCE.getUserState().getAccessToken());
        }
    }
}
