/*
 * Receives ShareSDK results for the share started in AdvertisementActivity. On completion it posts
 * ActivityShareTask for the activity's aid, and on both success and failure of that request it
 * reloads the page so the server-side change shows. A share error only reloads the page, and a
 * cancel does nothing.
 */
package com.nd.android.common.view.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nd.android.common.action.ActivityShareTask;
import com.nd.android.common.model.ActivityShareResult;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final AdvertisementActivity activity;

    ShareListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // activity.aid is the value parsed from the URL when the page was loaded; the task runs
        // through the activity's postAction, and the callback receives its result.
        activity.postAction(new ActivityShareTask(activity.aid), new RequestCallback<ActivityShareResult>() {
            @Override
            public void onSuccess(ActivityShareResult result) {
                // A message is shown only when the result and its message are non-empty; the
                // reload below happens either way.
                if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    activity.showMessage(result.getMessage());
                }
                activity.webView.reload();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                activity.webView.reload();
                activity.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // There is no message on a share error; the page is only reloaded.
        activity.webView.reload();
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
