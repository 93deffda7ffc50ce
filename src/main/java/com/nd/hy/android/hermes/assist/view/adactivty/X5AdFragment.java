/*
 * Hosts an advertisement or activity web page in an X5 web view, under a header bar with back,
 * title and share-menu buttons. setupWebView binds the views, configures the settings, clears
 * cookies and extends the user agent. It then installs the page client, chrome client and download
 * listener, registers two JavaScript objects, and loads the restored url, adding a MAC
 * Authorization header when CommonUtils says the url needs a token. File-upload requests from the
 * page park a callback and open an image picker with request code 100; onActivityResult hands the
 * picked Uri back. The share menu either opens ShareFragment or shares to the "WechatMoments"
 * platform, whose completion posts to the activity share endpoint through AdAppClient and then
 * reloads the page.
 */
package com.nd.hy.android.hermes.assist.view.adactivty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.xiaoneng.e.k;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.StreamUtil;
import com.nd.hy.android.hermes.assist.AssistComponent;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.base.ActionExceptionHandler;
import com.nd.hy.android.hermes.assist.base.AssistApiConfig;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.util.CommonUtils;
import com.nd.hy.android.hermes.assist.util.CounselChatUtils;
import com.nd.hy.android.hermes.assist.util.X5WebView;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.fragment.ShareFragment;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.http.log.LoggingClient;
import com.nd.hy.android.http.log.auth.MacTokenGenerator;
import com.nd.hy.android.http.log.util.HttpMethod;
import com.nd.hy.android.http.log.util.UrlUtils;
import com.nd.hy.android.web.bridge.BaseJsBridge;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 广告
 *
 */
public class X5AdFragment extends AssistFragment implements View.OnClickListener, View.OnLongClickListener, AdvertisementActivity.BackHandler {

    /**
     * The two clients and the download listener are built in the constructor, so they already
     * exist when setupWebView installs them on the view.
     */
    private WebViewClient pageClient;
    private WebChromeClient chromeClient;
    private RelativeLayout headerLayout;
    private ImageButton backButton;
    private TextView titleView;
    private X5WebView webView;
    private ProgressBarCircularIndeterminate progressBar;
    private WebSettings webSettings;
    private ImageButton menuButton;
    private String activityId;
    private Platform platform;
    private Platform.ShareParams shareParams;
    private ShareConfig shareConfig;
    /**
     * openFileChooser fills the single callback and onShowFileChooser fills the array callback.
     * onActivityResult serves the single one first if both are set, and each handler nulls its
     * field after answering.
     */
    private ValueCallback<Uri> singleUploadCallback;
    private ValueCallback<Uri[]> multiUploadCallback;
    private DownloadListener downloadListener;

    @Restore("is_share_all")
    private boolean isShareAll;

    @Restore("title")
    private String title;

    @Restore("url")
    private String url;

    /**
     * A null value means the page loads without extra headers. Once it is non-null, the share
     * callbacks rebuild it before reloading, so the reload carries a freshly generated token.
     */
    Map<String, String> authHeaders = null;

    private final int defaultCode;

    /**
     * All listeners are anonymous inner objects, so they reach the fragment's views, which are
     * only bound later by setupWebView.
     */
    public X5AdFragment() {
        defaultCode = -1;
        downloadListener = new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to whatever app handles ACTION_VIEW for the link, so the
                // web view itself never stores the file.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        };

        pageClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner that setupWebView shows just before the first load; later page
                // loads do not show it again.
                progressBar.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // another site would get the JS bridges here: it opens outside
                if (CommonUtils.isSameHost(url, X5AdFragment.this.url)) {
                    // A link on the same host as the restored url stays in this view. Any other
                    // host goes out through CommonUtils.openOutside. Returning true in both cases
                    // stops the view from loading the link on its own.
                    view.loadUrl(url);
                } else {
                    CommonUtils.openOutside(getActivity(), url);
                }
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };

        chromeClient = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
                return super.onCreateWindow(webView, isDialog, isUserGesture, message);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                super.onReceivedTitle(webView, receivedTitle);
                // The page title is used only while the header is still empty, so a title restored
                // and set in setupWebView is never overwritten.
                if (!TextUtils.isEmpty(receivedTitle) && titleView != null && TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(receivedTitle);
                }

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // openFileChooser takes the single-Uri path; onShowFileChooser takes the Uri-array
                // path, and its true return promises the callback will be answered.
                singleUploadCallback = uploadMsg;
                openImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                multiUploadCallback = valueCallback;
                openImageChooser();
                return true;
            }

            // Request code 100 is the value onActivityResult checks; the picker limits the choice
            // to images in external media.
            private void openImageChooser() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                //请在调用此方法的fragment中实现onActivityResult
                X5AdFragment.this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 100);
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertisement_x5;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void setupWebView(Bundle savedInstanceState) {
        bindViews();
        backButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later this sets a software layer, but the setLayerType call after the
            // listeners are installed sets a hardware layer on every version, so the view ends up
            // hardware-layered.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSettings = webView.getSettings();
        // Clears every cookie before the first load, so the page starts with no earlier session in
        // the X5 cookie store.
        resetCookies();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        appendUserAgent();

        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalScrollBarEnabled(false);
            x5WebViewExtension.setVerticalScrollBarEnabled(false);
        }

        webView.setWebViewClient(pageClient);
        // Under "platform" the page can reach the fragment's own public methods; under "JSBridge"
        // it can reach the annotated methods of JsBridge.
        webView.addJavascriptInterface(this, "platform");
        webView.addJavascriptInterface(new JsBridge(getActivity()), "JSBridge");
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        progressBar.show();

        // Headers are built only for urls CommonUtils flags. If token generation gives nothing,
        // buildAuthHeaders returns null and the plain loadUrl branch below is taken.
        if (CommonUtils.needAddAccessToken2Url(url)) {
            authHeaders = buildAuthHeaders(url);
        }

        // Only a failure whose message contains "Failed to load WebView" is rethrown, as a
        // RuntimeException; any other load exception is swallowed and setup carries on.
        try {
            if (authHeaders != null && !authHeaders.isEmpty())
                webView.loadUrl(url, authHeaders);
            else
                webView.loadUrl(url);
        } catch (Exception loadError) {
            if (loadError.getMessage().contains("Failed to load WebView")) {
                throw new RuntimeException("webview can not use!");
            }
        }

        webView.requestFocus();

        // bindViews made the menu visible, and this decides its final state. For example, a url
        // with path "/lucky/home" and query "aid=42" shows the menu and sets activityId to "42".
        // With isShareAll and no aid, activityId stays null, but that branch opens ShareFragment
        // and never reads it.
        if ((url.contains("/lucky/home") && url.contains("aid")) || isShareAll) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(this);
            activityId = Uri.parse(url).getQueryParameter("aid");
        } else {
            menuButton.setVisibility(View.GONE);
        }
    }

    /**
     * Appends ";package/vVersionName/versionCode/userId" to the existing agent, for example
     * ";com.app/v1.2/12/1001". A logged-out user gives userId 0. If the package lookup fails,
     * appVersion stays "" and versionCode 0, giving ";com.app//0/1001".
     */
    private void appendUserAgent() {
        // 补充 userAgent
        String packageName = FrameAppContext.getInstance().getPackageName();
        String appVersion = "";
        int versionCode = 0;
        long userId = AssistModule.INSTANCE.getUserState().isLoggedIn() ? AssistModule.INSTANCE.getUserState().getUserId() : 0;
        PackageManager packageManager = FrameAppContext.getInstance().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            appVersion = 'v' + info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException notFound) {
            notFound.printStackTrace();
        }
        webSettings.setUserAgent(webSettings.getUserAgentString() + ";" + packageName + "/" + appVersion + "/" + versionCode + "/" + userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the fragment comes back from the image picker with an upload callback still
        // pending; cookies are cleared again at that point.
        if (singleUploadCallback != null || multiUploadCallback != null) {
            resetCookies();
        }
    }

    @Nullable
    private Map<String, String> buildAuthHeaders(String url) {

        URI requestUri = URI.create(url);

        String hostname = requestUri.getAuthority();

        String reqUrl = UrlUtils.getRequestUrl(hostname, requestUri.toString());

        MacTokenGenerator tokenGenerator = new MacTokenGenerator();

        String tokenResult = tokenGenerator.generate(HttpMethod.fromName("GET"), hostname, reqUrl, false);

        if (TextUtils.isEmpty(tokenResult)) {
            return null;
        }

        String authValue = "";
        try {
            JSONObject jsonObject = new JSONObject(tokenResult);
            authValue = new StringBuilder()
                    .append(" MAC id=\"")
                    .append(jsonObject.optString("access_token"))
                    .append("\"")
                    .append(",nonce=")
                    .append("\"")
                    .append(jsonObject.optString("nonce"))
                    .append("\"")
                    .append(",mac=")
                    .append("\"")
                    .append(jsonObject.optString("mac"))
                    .append("\"").toString();
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authValue);
        return headers;
    }

    /**
     * Looks up the header, web view and spinner by id and sets the share icon from the current
     * theme attribute; setupWebView needs these fields before anything else.
     */
    private void bindViews() {
        headerLayout = (RelativeLayout) findView(R.id.ad_header);
        backButton = (ImageButton) findView(R.id.ib_left);
        titleView = (TextView) findView(R.id.tv_header_title);
        webView = (X5WebView) findView(R.id.wv_live);
        progressBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_live);
        menuButton = (ImageButton) findView(R.id.iv_header_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(ThemeUtils.getAttrResId(R.attr.icon_community_share));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ib_left == id) {
            handleBack();
        } else if (R.id.iv_header_menu == id) {
            if (isShareAll) {
                ShareFragment shareFragment = new ShareFragment();
                Bundle bundle = new Bundle();
                bundle.putString("share_url", url);
                shareFragment.setArguments(bundle);
                shareFragment.show(getChildFragmentManager(), ShareFragment.TAG);
            } else {
                // shareToWechat always assigns platform first, so the isClientValid check that
                // follows never sees a null field.
                shareToWechat();
                if (platform.isClientValid()) {
                    shareAd();
                }
            }
        }
    }

    @Override
    public void handleBack() {
        if (webView.canGoBack() && !getString(R.string.forget_password).equals(title) && !getString(R.string.edit_password).equals(title) && !url.contains("ppt.edu.example")) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    private void shareToWechat() {
        // When the client is missing, it shows a toast and returns before attaching a listener,
        // and onClick then skips shareAd.
        platform = ShareSDK.getPlatform("WechatMoments");
        if (!platform.isClientValid()) {
            showToast(getString(R.string.not_install_app));
            return;
        }

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // defer builds the request only at subscription time. It runs on the io scheduler
                // and delivers on the main thread, where toasts and loadUrl can touch the view.
                Observable.defer(new Func0<Observable<ActivityShareResult>>() {

                    @Override
                    public Observable<ActivityShareResult> call() {
                        return AdAppClient.INSTANCE.getApi().shareActivity(activityId);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ActivityShareResult>() {
                            @Override
                            public void call(ActivityShareResult result) {
                                if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                    showToast(result.getMessage());
                                }
                                // Headers are rebuilt only when the first load used them, so a
                                // page first loaded without auth is reloaded without headers too.
                                if (authHeaders != null) {
                                    authHeaders = buildAuthHeaders(url);
                                }
                                webView.loadUrl(url, authHeaders);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed share call still reloads the page with fresh headers,
                                // then shows the error message as a toast.
                                if (authHeaders != null) {
                                    authHeaders = buildAuthHeaders(url);
                                }
                                webView.loadUrl(url, authHeaders);
                                showToast(throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A platform error only reloads the current page and never calls the share
                // endpoint; a cancel does nothing.
                webView.reload();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享活动
     */
    private void shareAd() {
        // Builds the shared link from activityId and the current page id, for example activityId
        // "42" and pageId 7 end with "/activities/42/7.html". The second setShareType replaces the
        // first, so the share goes out as a web page with the launcher icon as its image.
        shareConfig = new ShareConfig();
        shareConfig.setShareTitle(title);

        int pageId = AssistManager.getInstance().getPageId();
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("http://s21.static.example/platform/activities/")
                .append(activityId);
        urlBuffer.append("/" + pageId);
        urlBuffer.append(".html");
        Log.i(AdvertisementActivity.class.getSimpleName(), "share after url:" + urlBuffer.toString());
        shareConfig.setShareUrl(urlBuffer.toString());

        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_TEXT);
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareConfig.getShareTitle());
        params.setUrl(shareConfig.getShareUrl());
        params.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        this.shareParams = params;
        this.platform.share(this.shareParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 from openImageChooser is handled here. If neither callback is
        // pending, an error toast is shown and nothing is answered.
        if (requestCode == 100) {
            if (singleUploadCallback != null) {
                handleSingleFileResult(resultCode, data);
            } else if (multiUploadCallback != null) {
                handleMultiFileResult(resultCode, data);
            } else {
                showToast("发生错误");
            }
        }

    }

    /**
     * A cancelled result, missing data or missing Uri answers null, which still releases the
     * page's pending upload. A single pick is wrapped as a one-element array. The field is then
     * cleared so the next chooser starts empty.
     */
    private void handleMultiFileResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] dataUris = {uri};
                    multiUploadCallback.onReceiveValue(dataUris);
                } else {
                    multiUploadCallback.onReceiveValue(null);
                }
            } else {
                multiUploadCallback.onReceiveValue(null);
            }
        } else {
            multiUploadCallback.onReceiveValue(null);
        }
        multiUploadCallback = null;
    }

    /**
     * Same rules as the multi-file handler, but passes the bare Uri to the single-value callback
     * before clearing that field.
     */
    private void handleSingleFileResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    singleUploadCallback.onReceiveValue(uri);
                } else {
                    singleUploadCallback.onReceiveValue(null);
                }
            } else {
                singleUploadCallback.onReceiveValue(null);
            }
        } else {
            singleUploadCallback.onReceiveValue(null);
        }
        singleUploadCallback = null;
    }

    private void openCouponPage() {
        // Posts the event before finishing, so a listener elsewhere can open the coupon page after
        // this screen closes.
        EventBus.post("OPEN_COUPON_PAGE");
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the counsel info that JsBridge.jump stores, so it does not outlive this screen.
        AssistManager.getInstance().setCounselInfo(null);
    }

    /**
     * Accepts cookies but removes both session and persistent cookies; setupWebView and onResume
     * both call this.
     */
    private void resetCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false, leaving any long press unconsumed.
        return false;
    }

    /**
     * Methods carrying the JavascriptInterface annotation are callable from page script as
     * JSBridge.name(...). They run outside the main thread, yet call into the fragment and its
     * activity directly.
     */
    public class JsBridge extends BaseJsBridge {
        /**
         * Time of the last accepted jump in epoch milliseconds; 0 means none yet.
         */
        private long lastJumpTime;

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void jump(String courseId, String experessInfo) {
            // 3s内只跳转一次
            if (lastJumpTime == 0 || System.currentTimeMillis() - lastJumpTime >= 3000) {
                Log.d(AdvertisementActivity.class.getSimpleName(), "courseId = " + courseId + "--- experessInfo = " + experessInfo);
                k chatParams = new k();
                // The restored title and experessInfo are stored through AssistManager as counsel
                // info, which onDestroy clears again.
                chatParams.a = title;
                chatParams.c = experessInfo;
                AssistManager.getInstance().setCounselInfo(chatParams);
                AssistManager.getInstance().setCourseId(Long.valueOf(courseId));
                CounselChatUtils.toCounselChat(getActivity());
                lastJumpTime = System.currentTimeMillis();
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpCouponPage() {
            openCouponPage();
        }

        @android.webkit.JavascriptInterface
        public void goLogin() {
            // Shows the login-or-register dialog in this fragment's child fragment manager;
            // nothing is reloaded afterwards.
            CommonUtils.showLogonOrRegisterDialog(getChildFragmentManager());
        }

        // 去评分
        @android.webkit.JavascriptInterface
        public void openMarkets() {
            try {
                // Opens this app's store page by package name. If no app handles market links, the
                // exception is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + FrameAppContext.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception marketError) {
                showToast("您的手机没有安装Android应用市场");
                marketError.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void openMarket() {
            try {
                // Does the same as openMarkets, so page script can call either name.
                Uri uri = Uri.parse("market://details?id=" + FrameAppContext.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception marketError) {
                showToast("您的手机没有安装Android应用市场");
                marketError.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void toast(String content) {
            // Empty text is ignored. The exact text "保存成功" also posts
            // AGREEMENT_INFO_COLLECT_SUCCESS before the toast is shown.
            if (StringUtils.isEmpty(content)) {
                return;
            }
            if(content.equals("保存成功")){
                EventBus.post("AGREEMENT_INFO_COLLECT_SUCCESS");
            }
            showToast(content);
        }

        @android.webkit.JavascriptInterface
        public void close() {
            // Lets page script finish the host activity directly, skipping web history.
            getActivity().finish();
        }
    }

    /**
     * 分享结果
     */
    private static class ActivityShareResult implements Serializable {

        /**
         * The share endpoint's JSON body is read into this single field by the Jackson-based
         * converter; a missing message stays null and no toast is shown.
         */
        @JsonProperty("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private enum AdAppClient {

        /**
         * Single-element enum used as a holder, so the static block builds the REST adapter once,
         * on first use of AdAppClient.
         */
        INSTANCE;

        private static ShareApi api;

        /**
         * Runs on every request and adds a Bearer header, with the access token wrapped in quotes,
         * only while the user is logged in; logged-out calls go out without Authorization.
         */
        private static RequestInterceptor interceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                if (AssistModule.INSTANCE.getUserState().isLoggedIn()) {
                    request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
                }
            }
        };


        public interface ShareApi {

            /**
             * Posts to the share path with activityId substituted into the URL and no body, and
             * emits the parsed ActivityShareResult.
             */
            @POST("/activities/{activity_id}/share")
            Observable<ActivityShareResult> shareActivity(@Path("activity_id") String activityId);

        }


        static {
            // Uses the shared HTTP client and BASE_URL with BASIC logging. First use of the enum
            // also registers an ActionExceptionHandler with ActionDispatcher.
            LoggingClient httpClient = AssistComponent.getInstance().getHttpClient();
            api = new RestAdapter.Builder()
                    .setEndpoint(AssistApiConfig.BASE_URL)
                    .setClient(httpClient)
                    .setRequestInterceptor(interceptor)
                    .setLog(new AdAppClient.RetrofitLogger())
                    .setConverter(new AdAppClient.RawStringConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build()
                    .create(ShareApi.class);

            ActionDispatcher.register(new ActionExceptionHandler());
        }

        public ShareApi getApi() {
            return api;
        }


        /**
         * Return types declared as String get the raw body text; every other type is parsed with
         * the shared Jackson mapper. A read failure is rethrown as ConversionException.
         */
        private static class RawStringConverter extends JacksonConverter {

            private RawStringConverter(ObjectMapper mapper) {
                super(mapper);
            }

            @Override
            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                if (type.equals(String.class)) {
                    try {
                        return StreamUtil.readString(body.in());
                    } catch (IOException readError) {
                        throw new ConversionException(readError);
                    }
                }
                return super.fromBody(body, type);
            }
        }

        private static class RetrofitLogger implements RestAdapter.Log {

            @Override
            public void log(String message) {
                // Sends each Retrofit log line to logcat at debug level under a fixed tag.
                Log.d("example-lesson", message);
            }
        }

    }

}
