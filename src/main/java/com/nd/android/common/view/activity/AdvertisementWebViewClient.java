/*
 * Controls navigation inside the advertisement WebView. Links on the same host as the activity's
 * original "url" extra load in place, and all others go to CommonUtils.openOutside. It also hides
 * the activity's spinner each time a page finishes.
 */
package com.nd.android.common.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.hermes.assist.util.CommonUtils;

class AdvertisementWebViewClient extends WebViewClient {
    final AdvertisementActivity activity;

    AdvertisementWebViewClient(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for every finished page, including later in-page navigations, so the spinner
        // is not shown again after the first load.
        activity.progressBar.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // another site would get the JS bridge here: it opens outside
        if (CommonUtils.isSameHost(url, activity.getIntent().getStringExtra("url"))) {
            view.loadUrl(url);
        } else {
            CommonUtils.openOutside(activity, url);
        }
        // Returning true in both branches tells WebView the URL was handled here, so it never
        // loads the URL on its own.
        return true;
    }
}
