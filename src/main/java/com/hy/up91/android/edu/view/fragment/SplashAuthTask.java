/*
 * Background task that loads stored auth data with AuthHelper for Config.APP_ID and
 * Config.APP_CLIENT and writes it into the splash fragment's authResult. It returns null as its
 * Void result.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.auth.utils.AuthHelper;
import com.nd.hy.android.commons.util.BackgroundTask;

class SplashAuthTask extends BackgroundTask {
    final SplashFragment fragment;

    SplashAuthTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        return authenticate();
    }

    public Void authenticate() throws Exception {
        fragment.authResult = AuthHelper.loadAuthData(fragment.getActivity(), Config.APP_ID, Config.APP_CLIENT);
        return null;
    }
}
