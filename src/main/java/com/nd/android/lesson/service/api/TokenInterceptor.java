/*
 * Adds the logged-in user's access token as an accessToken query parameter to each request; when
 * logged out, adds nothing.
 */
package com.nd.android.lesson.service.api;

import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

final class TokenInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {

        if (AssistModule.INSTANCE.getUserState().isLogin()) {
            request.addQueryParam("accessToken", AssistModule.INSTANCE.getUserState().getAccessToken());
        }
    }
}
