/*
 * Fetches advertisements from several back ends and turns each response into a common
 * AdResDealResult of AdDisplayData items. getAdResult is the main entry: it reads two remote
 * config switches and picks one enabled source at random. It then calls loadSmAds or
 * loadSmAdsDirect, whose request body comes from buildAdRequestBody, or loadHtml5Ads or
 * loadNativeAds, whose query map comes from buildAdParams. Each loader flags the result as HTML or
 * image ads and returns null when nothing usable comes back. getAdvertisement serves the app
 * server's own ad list, and preloadUrls, preloadUrl and checkUrlReachable issue plain HTTP GETs;
 * all methods are static and block on network I/O.
 */
package com.up91.android.exercise.service.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.hy.android.commons.util.code.Md5Util;
import com.nd.hy.android.hermes.assist.AppConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DensityUtil;
import com.nd.hy.android.hermes.assist.util.ScreenUtil;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.api.AdClient;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.DisplayReport;
import com.up91.android.exercise.service.model.SnmiAd;
import com.up91.android.exercise.service.model.SnmiAdResult;
import com.up91.android.exercise.service.model.ad.AdDisplayData;
import com.up91.android.exercise.service.model.ad.AdEs;
import com.up91.android.exercise.service.model.ad.AdInfo;
import com.up91.android.exercise.service.model.ad.AdRequest;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;

public class AdLoader {

    /**
     * Asks the app server for advertisements, passing the app id and the installed versionCode
     * along with the caller's arguments. When the installed versionCode is 650600 or higher, items
     * whose link contains the update_apk_url string resource are dropped before returning. The
     * returned object is null when the response carried no data.
     */
    public static Advertisement getAdvertisement(int n, int problemType, int provider, boolean adswitch, int adversion) throws BizException, PackageManager.NameNotFoundException {
        int appId = AppConfig.getInstance().getAppId();
        PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
        int appVersion = packageInfo.versionCode;

        BaseEntry<Advertisement> res = AppClient.INSTANCE
                .getApi()
                .getAdvertisement(n, problemType, provider, adswitch, appId, adversion, appVersion);
        // The error check runs before the data is read, so an error response throws BizException
        // and never reaches the filtering below.
        res.throwExceptionIfError();
        if (res.getData() != null) {
            List<Advertisement.AdvertisementItem> advertisementItems = res.getData().getItems();
            if (advertisementItems != null && advertisementItems.size() > 0) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException; e.g. with versionCode 650600 and three items,
                // one of them linking to the update address, two remain.
                for (Iterator<Advertisement.AdvertisementItem> iterator = advertisementItems.iterator(); iterator.hasNext(); ) {
                    Advertisement.AdvertisementItem ad = iterator.next();
                    //当app版本>=650600时屏蔽链接为升级地址的广告。
                    if (packageInfo.versionCode >= 650600) {
                        if(ad.getLinkUrl().contains(AppContextHolder.getContext().getString(R.string.update_apk_url))){
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return res.getData();
    }

    /**
     * Builds the JSON body for the getSmApi ad request, or returns null when the Sm app key, the
     * app secret or the ad unit id is empty; callers treat null as "cannot request". The body
     * carries OS, device, network and screen details plus a token that is the MD5 of appKey +
     * appSecret + unit id + time, concatenated as strings.
     */
    private static JsonObject buildAdRequestBody(Context context, String ad_sm_adunit_id) {
        String appKey = AssistModule.INSTANCE.getUserState().getSmAppKey();
        String appSecret = AssistModule.INSTANCE.getUserState().getSmAppSecret();
        JsonObject bodyObj = null;
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(ad_sm_adunit_id)) {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Read once, so the "time" field and the token hash use the identical millisecond
            // value.
            long time = System.currentTimeMillis();

            bodyObj = new JsonObject();
            bodyObj.addProperty("ver", "1.7.2");//版本号固定为1.7.2
            bodyObj.addProperty("appid", appKey);
            bodyObj.addProperty("lid", ad_sm_adunit_id);
            bodyObj.addProperty("os", "1");
            bodyObj.addProperty("osversion", Build.VERSION.RELEASE);
            bodyObj.addProperty("appversion", com.nd.hy.android.hermes.assist.util.DeviceUtil.getAppVersion(context));
            bodyObj.addProperty("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            bodyObj.addProperty("imei", phoneMgr.getDeviceId());
            bodyObj.addProperty("mac", wifiMgr.getConnectionInfo().getMacAddress());
            bodyObj.addProperty("apppackagename", com.nd.hy.android.hermes.assist.util.DeviceUtil.getPackageName(context));
            bodyObj.addProperty("imsi", com.nd.hy.android.hermes.assist.util.DeviceUtil.getImsi(context));
            bodyObj.addProperty("network", com.nd.hy.android.hermes.assist.util.DeviceUtil.getNetworkType(context));
            bodyObj.addProperty("time", time);
            // Screen size is read twice, taking index 0 as the width and index 1 as the height.
            bodyObj.addProperty("screenwidth", ScreenUtil.getScreenSize(context)[0]);
            bodyObj.addProperty("screenheight", ScreenUtil.getScreenSize(context)[1]);
            // The requested slot is fixed at 640 by 120, sent as strings, whatever the real bar
            // size is.
            bodyObj.addProperty("width", "640");
            bodyObj.addProperty("height", "120");
            bodyObj.addProperty("model", Build.MODEL);
            //2.生成token
            bodyObj.addProperty("token", Md5Util.encode(appKey + appSecret + ad_sm_adunit_id + time));
        }
        return bodyObj;
    }

    /**
     * 山煤h5广告加载
     */
    public static AdResDealResult loadSmAds(Context context, int adFrom) throws BizException {
        // Stays empty for any adFrom other than 1, 2 or 3, so buildAdRequestBody returns null and
        // this method returns null without a network call.
        String ad_sm_adunit_id = "";
        switch (adFrom) {
            case 1:
                ad_sm_adunit_id = AssistModule.INSTANCE.getUserState().getFirstSmAdUnitId();
                break;
            case 2:
                ad_sm_adunit_id = AssistModule.INSTANCE.getUserState().getSecondSmAdUnitId();
                break;
            case 3:
                ad_sm_adunit_id = AssistModule.INSTANCE.getUserState().getThirdSmAdUnitId();
                break;
        }
        JsonObject bodyObj = buildAdRequestBody(context, ad_sm_adunit_id);
        //参数不全时无法请求广告
        if (bodyObj == null) {
            return null;
        }
        //3.调用广告服务接口
        SnmiAdResult smiAdResult = AdClient.INSTANCE.getSmApi().getSmAds(bodyObj.toString());
        //4.处理广告返回结果
        if (smiAdResult.getCode() != 0) {
            // A non-zero code with an empty message does not throw; processing then continues to
            // the ad list as if the call had succeeded.
            if (!TextUtils.isEmpty(smiAdResult.getMessage())) {
                throw new BizException(smiAdResult.getMessage());
            }
        }
        if (smiAdResult != null) {
            // Each returned ad becomes one AdDisplayData holding only its page HTML, and the
            // result is flagged as HTML; a missing or empty ad list yields null.
            if (smiAdResult.getAds() != null && smiAdResult.getAds().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<>();
                for (SnmiAd snmiAd : smiAdResult.getAds()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    adDisplayData.setHtmlContent(snmiAd.getPage());
                    adDisplayDataList.add(adDisplayData);
                }
                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(true);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);
                return adResDealResult;
            }
        }
        return null;
    }


    /**
     * 山煤图片广告加载
     */
    public static AdResDealResult loadSmAdsDirect(Context context, int adFrom) throws BizException {
        // Uses the direct ad unit id from user state; if it is empty, buildAdRequestBody returns
        // null and so does this method.
        String ad_sm_adunit_id_direct = AssistModule.INSTANCE.getUserState().getSmDirectAdUnitId();

        JsonObject bodyObj = buildAdRequestBody(context, ad_sm_adunit_id_direct);
        //参数不全时无法请求广告
        if (bodyObj == null) {
            return null;
        }
        //3.调用广告服务接口
        SnmiAdResult smiAdResult = AdClient.INSTANCE.getSmApi().getSmAds(bodyObj.toString());
        //4.处理广告返回结果
        if (smiAdResult.getCode() != 0) {
            if (!TextUtils.isEmpty(smiAdResult.getMessage())) {
                throw new BizException(smiAdResult.getMessage());
            }
        }
        if (smiAdResult != null) {
            if (smiAdResult.getAds() != null && smiAdResult.getAds().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<>();
                for (SnmiAd snmiAd : smiAdResult.getAds()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    adDisplayData.setAdUrl(snmiAd.getSrc());//广告图片
                    adDisplayData.setAdLink(snmiAd.getLink());//广告跳转到的链接
                    // Click report URLs are passed on as a list, while display reports are objects
                    // whose reporturl fields are collected below.
                    adDisplayData.setClickUrlList(snmiAd.getClickreport());
                    // The display list is set only when at least one report exists; e.g. two
                    // DisplayReport entries give a two-element URL list in the same order.
                    if (snmiAd.getDisplayreport() != null && snmiAd.getDisplayreport().size() > 0) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < snmiAd.getDisplayreport().size(); i++) {
                            DisplayReport displayReport = snmiAd.getDisplayreport().get(i);
                            urls.add(displayReport.getReporturl());
                        }
                        adDisplayData.setDisplayUrlList(urls);
                    }
                    adDisplayDataList.add(adDisplayData);
                }
                AdResDealResult adResDealResult = new AdResDealResult();
                // Marks the result as non-HTML; each item carries an image URL, a target link and
                // its report lists instead of HTML content.
                adResDealResult.setHtmlAd(false);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);
                return adResDealResult;
            }
        }
        return null;
    }


    /**
     * Returns ads from one randomly chosen enabled source, or null when neither switch contains
     * "true" or the chosen loader returns null. Switch strings are matched by substring: "true"
     * enables a source and an added "h5" selects its HTML loader, so a value such as "true,h5"
     * enables HTML ads. adFrom reaches only the Sm loaders, and the computed pixel size reaches
     * only the other two.
     */
    public static AdResDealResult getAdResult(int n, int adFrom, int adBarWidth, int adBarHeight) throws BizException {
        Context context = AppContextHolder.getContext();
        String isUseSMSwitch = OnlineConfigAgent.getInstance(context)
                .getConfigParams("UseSmAd");//山煤广告开关
        String isUseAdViewSwitch = OnlineConfigAgent.getInstance(context).getConfigParams("UseAdView");//优易广告开关
        List<Integer> useAdSourceList = new ArrayList<>();
        if (!TextUtils.isEmpty(isUseSMSwitch) && isUseSMSwitch.contains("true")) {
            useAdSourceList.add(0);//山煤广告
        }
        if (!TextUtils.isEmpty(isUseAdViewSwitch) && isUseAdViewSwitch.contains("true")) {
            useAdSourceList.add(1);//optimad广告
        }
        AdResDealResult adResDealResult = null;
        if (useAdSourceList != null && useAdSourceList.size() > 0) {
            // A non-positive width or height replaces both with a default bar as wide as the
            // screen and 0.1875 of that tall, the same ratio as 120/640; e.g. a 1080-pixel-wide
            // screen gives 1080 by 202.
            if (adBarWidth <= 0 || adBarHeight <= 0) {
                adBarWidth = ScreenUtil.getScreenSize(context)[0];
                adBarHeight = (int) (ScreenUtil.getScreenSize(context)[0] * 0.1875f);
            }
            // The bar is shrunk by 16dp on each axis and then scaled to a 720-pixel-wide reference
            // screen. E.g. on a 1080-wide screen where 16dp is 48 pixels, 1080 by 202 becomes 1032
            // by 154, and times 720/1080 that is 688 by 102 after truncation.
            float adWidth = adBarWidth - DensityUtil.dip2px(context, 16f);
            float adHeight = adBarHeight - DensityUtil.dip2px(context, 16f);
            float scaleRatio = 720f / ScreenUtil.getScreenSize(context)[0];
            int wInPixel = (int) (adWidth * scaleRatio);
            int hInPixel = (int) (adHeight * scaleRatio);
            // With both switches on, the list is [0, 1] and each source has an even chance; with
            // only one on, that source is always chosen.
            switch (useAdSourceList.get(new Random().nextInt(useAdSourceList.size()))) {
                case 0:
                    //山煤广告
                    if (isUseSMSwitch.contains("h5")) {//h5广告
                        adResDealResult = loadSmAds(context, adFrom);
                    } else {
                        adResDealResult = loadSmAdsDirect(context, adFrom);
                    }
                    break;
                case 1:
                    if (isUseAdViewSwitch.contains("h5")) {//h5广告
                        adResDealResult = loadHtml5Ads(context, wInPixel, hInPixel);
                    } else {
                        adResDealResult = loadNativeAds(context, wInPixel, hInPixel);
                    }
                    break;
            }
        }
        return adResDealResult;
    }

    //======================开始Optimad=================================//
    private static final String accessToken = "YOUR_OPTIMAD_ACCESS_TOKEN";


    /**
     * Builds the query params for the getAdApi ad request: n set to 5, the bar size in pixels, OS,
     * device, operator and network details, and a token. The token is the MD5 of appid, the IMEI,
     * a literal "0", the SIM operator code, the package name, time and the accessToken constant,
     * concatenated in that order. One time value feeds both the "time" param and the token, and
     * "sn" and "andid" both carry getDeviceId.
     */
    private static Map<String, Object> buildAdParams(Context context, int adBarWidth, int adBarHeight) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        long time = System.currentTimeMillis();

        String appid = AssistModule.INSTANCE.getUserState().getOptimadAppId();

        String imeiStr = phoneMgr.getDeviceId();
        String operator = phoneMgr.getSimOperator();
        String packageName = com.nd.hy.android.hermes.assist.util.DeviceUtil.getPackageName(context);
        Map<String, Object> params = new HashMap<>();
        params.put("n", 5);
        params.put("appid", appid);
        params.put("pt", 0);
        params.put("w", adBarWidth);
        params.put("h", adBarHeight);
        params.put("os", 0);
        params.put("bdr", Build.VERSION.RELEASE);//OS版本
        params.put("tp", Build.MODEL);//设备型号
        params.put("brd", Build.BRAND);//品牌
        params.put("sn", imeiStr);//手机序列号
        params.put("nt", com.nd.hy.android.hermes.assist.util.DeviceUtil.getNetworkType(context));//联网类型
        params.put("nop", operator);//运营商代码
        params.put("tab", 0);//平板0 ，手机 1
        params.put("mc", wifiMgr.getConnectionInfo().getMacAddress());
        params.put("andid", phoneMgr.getDeviceId());
        params.put("tm", 0);//0代表中国IMEI，1代表其他IMEI
        params.put("pack", packageName);//APP包名
        params.put("time", time);

        String token = Md5Util.encode(appid + imeiStr + "0" + operator + packageName + time + accessToken);
        params.put("token", token);
        return params;
    }

    /**
     * Optimad h5广告获取
     */
    public static AdResDealResult loadHtml5Ads(Context context, int adBarWidth, int adBarHeight) throws BizException {
        Map<String, Object> params = buildAdParams(context, adBarWidth, adBarHeight);
        // Adds html5=1. Each AdInfo becomes an item with its AdXs HTML, its AdEc click reports
        // and, when present, the AdEs display reports, and the result is flagged as HTML; a null
        // response or an empty list gives null.
        params.put("html5", 1);
        AdRequest request = AdClient.INSTANCE.getAdApi().getAds(params);
        if (request != null) {
            if (request.getAdInfoList() != null && request.getAdInfoList().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<>();
                for (AdInfo adInfo : request.getAdInfoList()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    adDisplayData.setHtmlContent(adInfo.getAdXs());//广告html内容
                    adDisplayData.setClickUrlList(adInfo.getAdEc());
                    AdEs adEs = adInfo.getAdEs();
                    if (adEs != null && adEs.getAdDisplayUrlList() != null && adEs.getAdDisplayUrlList() != null) {
                        adDisplayData.setDisplayUrlList(adEs.getAdDisplayUrlList());
                    }
                    adDisplayDataList.add(adDisplayData);
                }
                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(true);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);
                return adResDealResult;
            }
        }
        return null;
    }


    /**
     * Optimad 图片广告获取
     */
    public static AdResDealResult loadNativeAds(Context context, int adBarWidth, int adBarHeight) throws BizException {
        Map<String, Object> params = buildAdParams(context, adBarWidth, adBarHeight);
        // Asks for non-HTML ads with html5=0, setting act=1 and at=0 alongside it.
        params.put("html5", 0);
        params.put("act", 1);
        params.put("at", 0);
        AdRequest request = AdClient.INSTANCE.getAdApi().getAds(params);
        if (request != null) {
            if (request.getAdInfoList() != null && request.getAdInfoList().size() > 0) {
                List<AdDisplayData> adDisplayDataList = new ArrayList<>();
                for (AdInfo adInfo : request.getAdInfoList()) {
                    AdDisplayData adDisplayData = new AdDisplayData();
                    // Only the first image URL of each ad is kept; an ad with no image URLs still
                    // yields an item, without adUrl but with its link and report lists.
                    if (adInfo.getAdUrlList() != null && adInfo.getAdUrlList().size() > 0) {
                        adDisplayData.setAdUrl(adInfo.getAdUrlList().get(0));//广告图片
                    }
                    adDisplayData.setClickUrlList(adInfo.getAdEc());
                    AdEs adEs = adInfo.getAdEs();
                    if (adEs != null && adEs.getAdDisplayUrlList() != null && adEs.getAdDisplayUrlList() != null) {
                        adDisplayData.setDisplayUrlList(adEs.getAdDisplayUrlList());
                    }
                    adDisplayData.setAdLink(adInfo.getAdLinkUrl());//广告跳转到的链接
                    adDisplayDataList.add(adDisplayData);
                }
                AdResDealResult adResDealResult = new AdResDealResult();
                adResDealResult.setHtmlAd(false);
                adResDealResult.setAdDisplayDataList(adDisplayDataList);
                return adResDealResult;
            }
        }
        return null;
    }

    /**
     * Sends a GET to each non-empty URL in turn and reads the whole response body. A malformed URL
     * or an I/O failure is printed, and the loop moves on to the next URL. It returns null on
     * every path, typed as None so the result can be wrapped in an Observable.
     */
    public static None preloadUrls(ArrayList<String> urlList) {
        if (urlList != null && urlList.size() > 0) {
            for (String url : urlList
                    ) {
                HttpURLConnection url_con = null;
                try {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    url_con = (HttpURLConnection) new URL(url).openConnection();
                    InputStream is = url_con.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String response = "";
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response += line;
                    }
                    is.close();
                    bufferedReader.close();
                    url_con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    // Disconnects whether the request succeeded or threw.
                    if (url_con != null) {
                        url_con.disconnect();
                    }
                }
            }
        }

        return null;
    }

    //请求单个url

    public static Observable<None> preloadUrl(String url) {
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        // Observable.just receives an already computed value, so the request runs synchronously on
        // the calling thread when preloadUrl is called, not when the Observable is subscribed.
        return Observable.just(preloadUrls(list));
    }


    /**
     * Gives true only when the server answers HTTP 200. Any other status, a connect that takes
     * over 5000 ms, a malformed URL or any other exception gives false. Only the connect timeout
     * is set, so reading the status can still wait on the default read timeout.
     */
    public static Boolean checkUrlReachable(String urlStr) {
        boolean reachable = false;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            urlConnection.setConnectTimeout(5000);
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reachable = true;
            }
        } catch (Exception e) {
            reachable = false;
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Returning inside finally yields the flag on every path, including after a caught
            // exception.
            return reachable;
        }
    }

}
