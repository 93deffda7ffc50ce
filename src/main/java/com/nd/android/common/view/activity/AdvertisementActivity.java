/*
 * Shows an advertisement web page in a WebView, with a header title, a back button and a share
 * button. afterCreate reads the "title" and "url" extras and hooks up the web client, chrome
 * client and download listener, each built around this activity. It then starts the load and
 * decides from the URL whether sharing is offered. The chrome client fills in the title and the
 * web client hides the spinner. Tapping share runs initShareSdk and then share, and ShareListener
 * uses aid and webView afterwards.
 */
package com.nd.android.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.app.main.res.R;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.util.ResourceUtils;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;

/**
 * 广告界面
 */
public class AdvertisementActivity extends AssistActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * These three are package-private so the client and listener classes in this package can read
     * them directly; they stay null until initViews runs.
     */
    ProgressBarCircularIndeterminate progressBar;
    WebView webView;
    TextView titleView;
    private RelativeLayout headerLayout;
    private ImageButton backButton;

    private ImageButton shareButton;
    private Intent intent;

    private String url;
    private String title;

    /**
     * These three are built at field initialisation, before any view exists, so they must not
     * touch the views in their constructors.
     */
    private DownloadListener downloadListener = new AdvertisementDownloadListener(this);

    private WebViewClient webViewClient = new AdvertisementWebViewClient(this);

    private WebChromeClient webChromeClient = new AdvertisementChromeClient(this);

    private WebSettings webSettings;

    private Platform.ShareParams shareParams;

    private Platform platform;

    private ShareConfig shareConfig;

    /**
     * Holds the "aid" query value of the loaded URL; it stays null when the URL doesn't match the
     * share condition and is read by share() and ShareListener.
     */
    String aid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    /**
     * Order matters here: initViews must run first, because the listeners, settings and visibility
     * calls below all use fields it fills in.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        intent = getIntent();
        initViews();
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // When the title extra is empty the header stays blank, which lets
        // AdvertisementChromeClient fill it later from the page's own title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setWebViewClient(webViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page script under the name "platform"; below API level 17
            // no interface is added at all.
            webView.addJavascriptInterface(AdvertisementActivity.this, "platform");
        }
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);
        // The spinner is shown before loading starts, and
        // AdvertisementWebViewClient.onPageFinished hides it.
        progressBar.show();
        webView.loadUrl(url);
        webView.requestFocus();
        // Both substrings must be present; for example ".../lucky/home?aid=12" shows the share
        // button and sets aid to "12", while any other URL hides the button.
        if (url.contains("/lucky/home") && url.contains("aid")) {
            shareButton.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(url);
            aid = uri.getQueryParameter("aid");
        } else {
            shareButton.setVisibility(View.GONE);
        }

    }


    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.ad_header);
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        webView = (WebView) findViewById(R.id.wv_live);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_live);
        shareButton = (ImageButton) findViewById(R.id.iv_header_menu);
        // Made visible here so the button has its icon, but afterCreate sets its final visibility
        // from the URL.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(ResourceUtils.resolveResId(R.drawable.icon_community_share));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_left == id) {
            finish();
        } else if (R.id.iv_header_menu == id) {//分享
            // initShareSdk replaces platform on every tap, and share runs only when the client
            // check passes; otherwise initShareSdk has already shown the not-installed message.
            initShareSdk();
            if (platform.isClientValid()) {
                share();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Sets up ShareSDK and picks the "WechatMoments" platform; ShareListener is attached only when
     * the client is valid, so only then do share results come back to this activity.
     */
    private void initShareSdk() {
        ShareSDK.initSDK(this); //初始化
        platform = ShareSDK.getPlatform(this, "WechatMoments");//分享到微信朋友圈
        if (!platform.isClientValid()) {//判断微信是否安装客户端
            showMessage(getString(R.string.not_install_app));
        } else {
            platform.setPlatformActionListener(new ShareListener(this));
        }
    }


    /**
     * Builds the share link from aid and the current user id. For example, aid "12" and user id
     * 345 give the fixed base path followed by "12/345.html".
     */
    private void share() {
        shareConfig = new ShareConfig();
        shareConfig.setShareTitle(title);
        int shareId = AssistManager.getInstance().getUserId();

        StringBuffer sb = new StringBuffer();
        sb.append("http://s21.static.example/platform/activities/").append(aid).append("/" + shareId).append(".html");
        Log.i(AdvertisementActivity.class.getSimpleName(), "share after url:" + sb.toString());
        shareConfig.setShareUrl(sb.toString());
        shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_TEXT);
        // This call replaces the type set on the line before, so the share goes out as a web page.
        shareParams.setShareType(Platform.SHARE_WEBPAGE); // Type设置为Web
        shareParams.setTitle(shareConfig.getShareTitle());
        shareParams.setUrl(shareConfig.getShareUrl());
        // The app's launcher icon is decoded and sent as the thumbnail image data.
        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        platform.share(shareParams);
    }
}
