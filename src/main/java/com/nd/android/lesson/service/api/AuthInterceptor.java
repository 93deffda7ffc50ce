/*
 * While the user is logged in, adds a bearer Authorization header (the access token inside double
 * quotes), a JSON content type, and the device user agent when one is available; logged-out
 * requests go out unchanged.
 */
package com.nd.android.lesson.service.api;

import com.nd.hy.android.commons.util.device.UserAgentUtil;
import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

final class AuthInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {

        if (AssistModule.INSTANCE.getUserState().isLogin()) {
            request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
            request.addHeader("Content-Type", "application/json");

            String ua = UserAgentUtil.getUserAgent(com.nd.hy.android.hermes.frame.base.FrameAppContext.getContext());
            if (ua != null) {
                request.addHeader("User-Agent", ua);
            }
        }

    }
}
