/*
 * Shows a web page in a WebView and links it to native features. initData loads the url argument,
 * with an Authorization header from buildAuthHeaders when CommonUtils asks for one, and registers
 * the page client, chrome client, download listener and two script objects named "platform" and
 * "JSBridge". The header menu either opens ShareFragment or shares through a ShareSDK platform,
 * whose completion posts to the share endpoint through AdAppClient and then reloads the page.
 * Image picking starts an activity with request code 100 and returns through onActivityResult to
 * the pending ValueCallback. Loading, sharing and reloading all share url, authHeaders and
 * activityId.
 */
package com.nd.hy.android.hermes.assist.view.adactivty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.hermes.assist.view.fragment.ShareFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.http.log.LoggingClient;
import com.nd.hy.android.http.log.auth.MacTokenGenerator;
import com.nd.hy.android.http.log.util.HttpMethod;
import com.nd.hy.android.http.log.util.UrlUtils;
import com.nd.hy.android.web.bridge.BaseJsBridge;
import com.nd.smartcan.commons.util.language.StringUtils;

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
 * Also acts as the BackHandler that AdvertisementActivity calls for the back key, and as the click
 * listener of both header buttons.
 */
public class AdFragment extends AssistFragment implements View.OnClickListener, View.OnLongClickListener, AdvertisementActivity.BackHandler {

    private RelativeLayout adHeader;
    private ImageButton leftButton;
    private TextView titleView;
    private WebView webView;
    private WebSettings webSettings;
    private ProgressBarCircularIndeterminate progressBar;
    private ImageButton menuButton;

    private Platform platform;
    private Platform.ShareParams shareParams;
    private ShareConfig shareConfig;
    /**
     * Set from the aid query parameter in initData only when the menu is shown, and null
     * otherwise. It is used in the share endpoint path and in the shared page URL.
     */
    private String activityId;

    /**
     * The url, title and is_share_all keys match the extras that AdvertisementActivity.start puts
     * into the fragment arguments; that method sets only title and url.
     */
    @Restore("url")
    private String url;
    /**
     * Pending chooser callbacks. A non-null one marks an image pick in progress, which onResume
     * and onActivityResult check. The result handlers clear the field after they deliver a value.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    @Restore("title")
    private String title;

    @Restore("is_share_all")
    private boolean isShareAll;

    private final int defaultFlag = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initData(Bundle savedInstanceState) {
        // The views must be found first, because every following step uses them.
        findViews();

        leftButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webSettings = webView.getSettings();

        // 清除cookies
        resetCookies();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(webViewClient);
        // Page scripts can reach both the fragment itself and a JsBridge. shouldOverrideUrlLoading
        // keeps pages from other hosts out of this view.
        webView.addJavascriptInterface(this, "platform");
        webView.addJavascriptInterface(new JsBridge(getActivity()), "JSBridge");
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);
        // webView开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        progressBar.show();

        // If the token is empty, buildAuthHeaders returns null and the plain loadUrl branch is
        // taken.
        if (CommonUtils.needAddAccessToken2Url(url)) {
            authHeaders = buildAuthHeaders(url);
        }

        // Other load failures are swallowed. Only an exception whose message contains "Failed to
        // load WebView" is rethrown as a RuntimeException.
        try {
            if (authHeaders == null || authHeaders.isEmpty()) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, authHeaders);
            }
        } catch (Exception e) {
            if(e.getMessage().contains("Failed to load WebView")){
                throw new RuntimeException("webview can not use!");
            }
        }
        webView.requestFocus();

        // This reads as (contains "/lucky/home" and contains "aid") or isShareAll, so isShareAll
        // alone shows the menu for any URL. findViews made the menu visible, so the else branch
        // has to hide it. Example: a URL with /lucky/home?aid=5 gives activityId "5"; with
        // isShareAll and no aid, activityId is null.
        if (url.contains("/lucky/home") && url.contains("aid") || isShareAll) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(this);
            activityId = Uri.parse(url).getQueryParameter("aid");
        } else {
            menuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-null callback means the user is coming back from the image picker, so cookies are
        // cleared again, as in initData.
        if (null != filePathCallback || null != filePathCallbacks) {
            resetCookies();
        }
    }

    /**
     * Stays null unless initData built headers. The share callbacks rebuild it only when it is
     * non-null, so a page first loaded without headers is also reloaded without them.
     */
    Map<String, String> authHeaders = null;

    /**
     * Builds a one-entry header map for a GET of url. The authority and the request URL go to
     * MacTokenGenerator, and its JSON result supplies access_token, nonce and mac. The value has
     * the form ' MAC id="…",nonce="…",mac="…"' with a leading space, and a missing key gives an
     * empty quoted value. An empty token returns null. Unparsable JSON still returns a map, with
     * an empty string as the value.
     */
    @Nullable
    private Map<String, String> buildAuthHeaders(String url) {
        URI link = URI.create(url);
        String authority = link.getAuthority();
        String currentUrl = UrlUtils.getRequestUrl(authority, link.toString());
        String tokenResult = new MacTokenGenerator().generate(HttpMethod.fromName("GET"), authority, currentUrl, false);
        if (TextUtils.isEmpty(tokenResult)) {
            return null;
        }

        String authorization = "";
        try {
            JSONObject jsonObject = new JSONObject(tokenResult);
            authorization = " MAC " + "id=\"" + jsonObject.optString("access_token") + "\",nonce=\"" + jsonObject.optString("nonce") + "\",mac=\"" + jsonObject.optString("mac") + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authorization);
        return map;
    }

    /**
     * Forces the menu button visible with the share icon; initData then decides whether it stays
     * visible.
     */
    private void findViews() {
        adHeader = (RelativeLayout) findView(R.id.ad_header);
        leftButton = (ImageButton) findView(R.id.ib_left);
        titleView = (TextView) findView(R.id.tv_header_title);
        webView = (WebView) findView(R.id.wv_live);
        progressBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_live);
        menuButton = (ImageButton) findView(R.id.iv_header_menu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(ThemeUtils.getAttrResId(R.attr.icon_community_share));
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Returning true in both branches means the WebView never navigates by itself. Same-host
        // links are loaded here explicitly, and all other links leave the app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // another site would get the JS bridges here: it opens outside
            if (CommonUtils.isSameHost(url, AdFragment.this.url)) {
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

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner shown in initData after every finished page, including same-host
            // navigations.
            progressBar.hide();
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // 外部浏览器下载
            Uri uri = Uri.parse(url);
            // Downloads are not handled in the WebView; the URL is handed to whatever activity can
            // view it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title fills the header only while the header is still empty, so a title
            // passed in the arguments is kept.
            if (!TextUtils.isEmpty(title)) {
                if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(title);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback before opening the picker so that onActivityResult can deliver
            // into it. Returning true tells the WebView that the app now owns the callback.
            filePathCallbacks = filePathCallback;
            openFileChooser();
            return true;
        }


        private void openFileChooser() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
            // Request code 100 is the one that onActivityResult checks for.
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 100);
        }
    };

    /**
     * Methods here can be called from page scripts under the JSBridge name. JavascriptInterface
     * calls arrive on a WebView background thread, not on the main thread.
     */
    public class JsBridge extends BaseJsBridge {
        private Context context;
        /**
         * Time of the last completed jump; it is 0 until the first jump.
         */
        private long lastJumpTime;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jump(final String courseId, String experessInfo) {
            // A call within 3000 ms of the last completed jump is dropped. After a jump at
            // t=10000, a call at t=11200 is ignored and a call at t=13001 goes through.
            if (lastJumpTime != 0 && System.currentTimeMillis() - lastJumpTime < 3000) return; // 防连点
            Log.d(AdvertisementActivity.class.getSimpleName(), "courseId = " + courseId + "--- experessInfo = " + experessInfo);
            k counselInfo = new k();
            counselInfo.a = title;
            counselInfo.c = experessInfo;
            AssistManager.getInstance().setCounselInfo(counselInfo);
            // A courseId that is not a number makes Long.valueOf throw NumberFormatException. The
            // code below is then skipped, so lastJumpTime stays unchanged.
            AssistManager.getInstance().setCourseId(Long.valueOf(courseId));
            CounselChatUtils.toCounselChat(getActivity());

            lastJumpTime = System.currentTimeMillis();
        }

        @JavascriptInterface
        public void jumpCouponPage() {
            openCouponPage();
        }


        @JavascriptInterface
        public void goLogin() {
            // 弹出登录或注册对话框
            CommonUtils.showLogonOrRegisterDialog(getChildFragmentManager());
        }

        @JavascriptInterface
        public void openMarkets() {
            try {
                // Opens the store listing for this app's own package. If no store app handles the
                // link, the catch branch shows a toast instead.
                Uri uri = Uri.parse("market://details?id=" + FrameAppContext.getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                showToast("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openMarket() {
            try {
                // Behaves the same as openMarkets; both names are exposed to scripts.
                Uri uri = Uri.parse("market://details?id=" + FrameAppContext.getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                showToast("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toast(String toastString) {
            if (StringUtils.isEmpty(toastString)) {
                return;
            }
            // Only this exact text also posts AGREEMENT_INFO_COLLECT_SUCCESS on the EventBus,
            // before the toast is shown.
            if (toastString.equals("保存成功")) {
                EventBus.post("AGREEMENT_INFO_COLLECT_SUCCESS");
            }
            showToast(toastString);
        }

        @JavascriptInterface
        public void close() {
            // Closes the whole hosting activity, not just one step of the web history.
            getActivity().finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_left == id) {
            handleBack();
        } else if (R.id.iv_header_menu == id) {
            // With isShareAll, ShareFragment receives the page url. Otherwise the page is shared
            // through the platform that shareToWechat sets up.
            if (isShareAll) {
                ShareFragment shareFragment = new ShareFragment();
                Bundle bundle = new Bundle();
                bundle.putString("share_url", url);
                shareFragment.setArguments(bundle);
                shareFragment.show(getChildFragmentManager(), ShareFragment.TAG);
            } else {
                shareToWechat();
                // For an invalid client, shareToWechat has already shown a toast and skipped the
                // listener, so this check only stops the share.
                if (platform.isClientValid()) {
                    shareWebPage();
                }
            }
        }
    }

    /**
     * Goes back in the WebView history when possible. Pages titled with the forget_password or
     * edit_password strings, or whose url contains "ppt.example", close the activity at once
     * instead. Both the header back button and the back key end up here.
     */
    @Override
    public void handleBack() {
        // 忘记密码、编辑密码页面直接关闭
        if (webView.canGoBack() &&
                !getString(R.string.forget_password).equals(title) &&
                !getString(R.string.edit_password).equals(title) &&
                !url.contains("ppt.example")) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    private void shareToWechat() {
        // Kept in a field because onClick and shareWebPage use it after this method returns.
        this.platform = ShareSDK.getPlatform("WechatMoments");
        if (!platform.isClientValid()) {
            showToast(getString(R.string.not_install_app));
            return;
        }
        // The listener is attached only for an installed client, and it receives the result of the
        // share started in shareWebPage.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // defer creates the request only on subscribe. The request runs on the io
                // scheduler, and its result is handled on the main thread, where the WebView may
                // be touched.
                Observable.defer(new Func0<Observable<ActivityShareResult>>() {
                    @Override
                    public Observable<ActivityShareResult> call() {
                        return AdAppClient.INSTANCE.getApi().shareActivity(activityId);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ActivityShareResult>() {
                            @Override
                            public void call(ActivityShareResult activityShareResult) {
                                if (null != activityShareResult && !TextUtils.isEmpty(activityShareResult.getMessage())) {
                                    showToast(activityShareResult.getMessage());
                                }

                                // Both outcomes reload the original url, with newly built headers
                                // if headers were in use before.
                                if (null != authHeaders) {
                                    authHeaders = buildAuthHeaders(url);
                                }
                                webView.loadUrl(url, authHeaders);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                if (null != authHeaders) {
                                    authHeaders = buildAuthHeaders(url);
                                }
                                webView.loadUrl(url, authHeaders);

                                showToast(throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                // A failed share reloads the current page without rebuilding headers; a cancel
                // does nothing.
                webView.reload();
            }

            @Override
            public void onCancel(final Platform platform, int i) {

            }
        });
    }

    /**
     * Builds the shared link from activityId and the page id in AssistManager. activityId "7" with
     * page id 2 gives a path ending in activities/7/2.html, and a null activityId appears as
     * "null". The link, the title and the launcher icon go into the share parameters. The share
     * goes out on the platform set by shareToWechat, so that method must run first.
     */
    private void shareWebPage() {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setShareTitle(title);
        int pageId =  AssistManager.getInstance().getPageId();
        StringBuffer sb = new StringBuffer();
        sb.append("http://static.example/platform/activities/");
        sb.append(activityId);
        sb.append("/" + pageId);
        sb.append(".html");
        Log.i(AdvertisementActivity.class.getSimpleName(), "share after url:" + sb.toString());
        shareConfig.setShareUrl(sb.toString());
        this.shareConfig = shareConfig;

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        // The second call replaces the first, so the share is sent as a web page.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareConfig.getShareTitle());
        sp.setUrl(shareConfig.getShareUrl());
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        shareParams = sp;
        this.platform.share(shareParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker request is handled here. The single-URI callback is checked first when
        // both callbacks are set.
        if (requestCode == 100) {
            if (null != filePathCallback) {
                handleSingleFileResult(resultCode, intent);
            } else if (null != filePathCallbacks) {
                handleMultiFileResult(resultCode, intent);
            } else {
                showToast("发生错误");
            }
        }
    }

    /**
     * Delivers exactly one value to the array callback. RESULT_OK with data yields a one-element
     * array holding the picked URI; a cancel, a missing intent or a missing URI yields null.
     * Clearing the field afterwards tells onResume and the next chooser that no pick is in
     * progress.
     */
    private void handleMultiFileResult(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) { // 如果保存成功
            if (null != intent) { // 不为空的话，直接取出来传值返回
                Uri result = intent.getData();
                if (null != result) {
                    Uri[] uris = new Uri[1];
                    uris[0] = result;
                    filePathCallbacks.onReceiveValue(uris);
                } else {
                    filePathCallbacks.onReceiveValue(null);
                }
            } else { // 没有返回数据时回传null
                filePathCallbacks.onReceiveValue(null);
            }
        } else { // 失败的情况
            filePathCallbacks.onReceiveValue(null);
        }
        filePathCallbacks = null;
    }

    /**
     * Same flow as handleMultiFileResult, but for the single-URI callback, which gets the URI
     * itself rather than an array.
     */
    private void handleSingleFileResult(int resultCode, Intent intent){
        if (Activity.RESULT_OK == resultCode) { // 如果保存成功
            if (null != intent) { // 不为空的话，直接取出来传值返回
                Uri result = intent.getData();
                if (null != result) {
                    filePathCallback.onReceiveValue(result);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else { // 没有返回数据时回传null
                filePathCallback.onReceiveValue(null);
            }
        } else { // 失败的情况
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    // 跳转优惠券页面的方法，由活动页的 js bridge 里的jumpCouponPage()方法所触发
    private void openCouponPage() {
        // The event is posted before the activity finishes.
        EventBus.post("OPEN_COUPON_PAGE");
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the counsel info stored by JsBridge.jump, so it does not outlive this screen.
        AssistManager.getInstance().setCounselInfo(null);
    }

    /**
     * 清除所有cookies
     */
    private void resetCookies() {
        // Cookie acceptance is turned on, then session cookies and then all stored cookies are
        // removed. The CookieManager instance is shared by every WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    /**
     * Response body of the share endpoint. Only message is read, and a non-empty message is shown
     * as a toast.
     */
    private static class ActivityShareResult implements Serializable {
        @JsonProperty("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * Enum singleton holding the Retrofit API for the share endpoint. The static block runs once,
     * on first use of INSTANCE, and also registers an ActionExceptionHandler with
     * ActionDispatcher.
     */
    private enum AdAppClient {

        INSTANCE;

        private static RequestInterceptor interceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The login state is read on every request, so logging in after the client is
                // built still adds the Bearer header. The token is wrapped in double quotes.
                if (AssistModule.INSTANCE.getUserState().isLoggedIn()) {
                    request.addHeader("Authorization", "Bearer \"" + AssistModule.INSTANCE.getUserState().getAccessToken() + "\"");
                }
            }
        };

        private static ActivityApi api;

        static {
            LoggingClient client = AssistComponent.getInstance().getHttpClient();
            api = new RestAdapter.Builder()
                    .setEndpoint(AssistApiConfig.BASE_URL)
                    .setClient(client)
                    .setRequestInterceptor(interceptor)
                    .setLog(new LogPrinter())
                    .setConverter(new JacksonBodyConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build()
                    .create(ActivityApi.class);
            ActionDispatcher.register(new ActionExceptionHandler());
        }

        public ActivityApi getApi() {
            return api;
        }

        /**
         * 日志处理类
         */
        private static class LogPrinter implements RestAdapter.Log {
            @Override
            public void log(String message) {
                android.util.Log.d("91up-lesson", message);
            }
        }

        private static class JacksonBodyConverter extends JacksonConverter {

            private JacksonBodyConverter(ObjectMapper objectMapper) {
                super(objectMapper);
            }

            @Override
            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                // Endpoints declared to return String get the raw body text, and every other type
                // goes to Jackson. An IOException while reading becomes a ConversionException.
                if (type.equals(String.class)) {
                    try {
                        return StreamUtil.readString(body.in());
                    } catch (IOException e) {
                        throw new ConversionException(e);
                    }
                } else {
                    return super.fromBody(body, type);
                }
            }
        }

        public interface ActivityApi {
            @POST("/activities/{activity_id}/share")
            Observable<ActivityShareResult> shareActivity(@Path("activity_id") String activityId);
        }
    }
}
