/*
 * Loads advertisements from several ad back ends and turns each into a common AdResDealResult
 * holding AdDisplayData entries. loadRandomAd reads online switches, picks one enabled source at
 * random and dispatches to loadSmAd, loadHtml5Ad, loadAdApiAd or loadHtmlAd. Those loaders build
 * their request data through buildSmParams, buildAdParams or buildAdRequestUrl, which read device
 * values and user-state credentials. fetchAdvertisement separately asks the app's own server for a
 * position and drops update-package items. pingUrls fires click or display report URLs, and
 * pingServerTime checks whether a server-time endpoint answers.
 */
package com.up91.android.exercise.service.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.nd.hy.android.commons.util.code.DigestUtil;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AppInfo;
import com.nd.hy.android.hermes.assist.util.DevInfo;
import com.nd.hy.android.hermes.assist.util.DisplayUtil;
import com.nd.hy.android.hermes.assist.util.MixedUtils;
import com.nd.hy.android.hermes.assist.util.OnlineParamUtils;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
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

public class AdLoader {

    /**
     * 获取广告信息
     *
     * @param positionId 广告位ID
     * @param width      广告位宽度
     * @param height     广告位高度
     * @param allowTwo   是否允许轰炸
     * @throws PackageManager.NameNotFoundException
     */
    public static Advertisement fetchAdvertisement(int positionId, int width, int height, boolean allowTwo, int appType) throws BizException,
            PackageManager.NameNotFoundException {
        // An app id of 0 is treated as unset: the method waits one second and retries once, and
        // returns null without calling the server if it is still 0.
        int appId = AssistManager.getInstance().getAppId();
        if (appId == 0) {
            SystemClock.sleep(1000);
            appId = AssistManager.getInstance().getAppId();
            if (appId == 0) {
                return null;
            }
        }
        // The installed versionCode is sent with the request and later decides whether
        // update-package items are filtered out.
        PackageInfo packageInfo = FrameAppContext.getContext().getPackageManager()
                .getPackageInfo(FrameAppContext.getContext().getPackageName(), 0);
        int versionCode = packageInfo.versionCode;
        BaseEntry<Advertisement> baseEntry = AppClient.INSTANCE.getApi().getAdvertisement(positionId, width, height, allowTwo, appId, appType, versionCode);
        // Runs before getData is read, so an error entry is handled before any filtering or return
        // of data.
        baseEntry.throwExceptionIfError();
        if (baseEntry.getData() != null) {
            List<Advertisement.AdvertisementItem> adlist = baseEntry.getData().getItems();
            if (adlist != null && adlist.size() > 0) {
                // An explicit Iterator is needed because items are removed while walking the list;
                // removing through the list inside a for-each loop would throw
                // ConcurrentModificationException.
                Iterator<Advertisement.AdvertisementItem> iter = adlist.iterator();
                while (iter.hasNext()) {
                    Advertisement.AdvertisementItem adItem = iter.next();
                    // Only for version codes of 650600 or higher is an item dropped when its link
                    // contains the update_apk_url string resource; lower versions keep such items.
                    // getLinkUrl must not be null here, since contains is called on it.
                    if (packageInfo.versionCode >= 650600) {
                        if (adItem.getLinkUrl().contains(FrameAppContext.getContext().getString(R.string.update_apk_url))) {
                            iter.remove(); //过滤更新安装包的广告
                        }
                    }
                }
            }
        }
        // The returned data may be null, or hold an empty item list if every item was removed.
        return baseEntry.getData();
    }

    /**
     * 构造Sm广告的请求参数
     *
     * @param context
     * @param cid     广告位的cid
     * @return 获取广告参数，参数不全时返回null
     */
    private static JsonObject buildSmParams(Context context, String cid) {
        // Both credentials and the cid must be non-empty; otherwise null is returned and loadSmAd
        // skips the request.
        String appid = AssistModule.INSTANCE.getUserState().getSmAppId();
        String appSecret = AssistModule.INSTANCE.getUserState().getSmAppSecret();
        JsonObject jo = null;
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(cid)) {
            return jo;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wmanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The same timestamp goes into the time field and into the token, so both describe one
        // moment.
        long ts = System.currentTimeMillis();

        jo = new JsonObject();
        jo.addProperty("ver", "1.7.2");
        jo.addProperty("appid", appid);
        jo.addProperty("lid", cid);
        jo.addProperty("os", "1");
        jo.addProperty("osversion", Build.VERSION.RELEASE);
        jo.addProperty("appversion", AppInfo.getAppVersionName(context));
        jo.addProperty("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        jo.addProperty("imei", tm.getDeviceId());
        jo.addProperty("mac", wmanager.getConnectionInfo().getMacAddress());
        jo.addProperty("apppackagename", AppInfo.getPackageName(context));
        jo.addProperty("imsi", AppInfo.getProvidersName(context));
        jo.addProperty("network", AppInfo.getCurrentNetType(context));
        jo.addProperty("time", ts);
        // Screen size comes from MixedUtils with index 0 as width and 1 as height, while the slot
        // width and height are fixed at 640 by 120 whatever the caller's size.
        jo.addProperty("screenwidth", MixedUtils.getScreenDimention(context)[0]);
        jo.addProperty("screenheight", MixedUtils.getScreenDimention(context)[1]);
        jo.addProperty("width", "640");
        jo.addProperty("height", "120");
        jo.addProperty("model", Build.MODEL);//设备型号:eg:Samsung-Galaxy Tab 10.1/iOS
        // The token is the digest of appid, secret, cid and timestamp concatenated in that order;
        // the secret enters the request only through this digest. Example: appid a, secret s, cid
        // c and ts 1000 digest the text a s c 1000 joined without spaces.
        String str = appid + appSecret + cid + ts;
        String token = DigestUtil.digest(str);
        jo.addProperty("token", token);

        return jo;
    }

    /**
     * 加载Sm广告
     *
     * @param context
     * @return 广告处理结果
     * @throws BizException
     */
    public static AdResDealResult loadSmAd(Context context) throws BizException {
        // The cid comes from user state; when it or a credential is missing, buildSmParams returns
        // null and so does this method.
        String cid = AssistModule.INSTANCE.getUserState().getSmAdCid();
        SnmiAdResult result = null;
        //获取请求广告参数值
        JsonObject jo = buildSmParams(context, cid);
        if (jo == null) {
            return null;
        }
        // The whole parameter object travels as one JSON string.
        result = AdClient.INSTANCE.getSmApi().getSmAds(jo.toString());
        // A nonzero code throws only when a message is present; a nonzero code with an empty
        // message falls through and the ads list is still examined.
        if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
            throw new BizException(result.getMessage());
        }

        if (null != result) {
            List<SnmiAd> snmiAdList = result.getAds();
            if (null != snmiAdList && snmiAdList.size() > 0) {
                List<AdDisplayData> adList = new ArrayList<AdDisplayData>();
                // Each ad maps to one AdDisplayData: src becomes the image URL, link the target,
                // and the click report list is passed through as is.
                for (SnmiAd snmiAd : result.getAds()) {
                    AdDisplayData data = new AdDisplayData();
                    data.setAdUrl(snmiAd.getSrc());
                    data.setAdLink(snmiAd.getLink());
                    data.setClickUrlList(snmiAd.getClickreport());

                    // Display reports are reduced to their report URLs; an ad without any leaves
                    // its display list unset.
                    if (null != snmiAd.getDisplayreport() && snmiAd.getDisplayreport().size() > 0) {
                        List<String> displayReportList = new ArrayList<String>();

                        for (int i = 0; i < snmiAd.getDisplayreport().size(); i++) {
                            displayReportList.add(((DisplayReport) snmiAd.getDisplayreport().get(i)).getReporturl());
                        }

                        data.setDisplayUrlList(displayReportList);
                    }

                    adList.add(data);
                }

                // Results from this source are flagged as non-HTML.
                AdResDealResult adResult = new AdResDealResult();
                adResult.setHtmlAd(false);
                adResult.setAdDisplayDataList(adList);
                return adResult;
            }
        } else {
            return null;
        }
        // Reached when the response has no ads, so an empty response gives null rather than an
        // empty list.
        return null;
    }


    // 选择一个显示随机广告
    public static AdResDealResult loadRandomAd(int resId, int width, int height) throws BizException {
        //获取context
        Context context = FrameAppContext.getContext();
        //获取广告服务器参数，判断分别使用那个广告sdk
        String useSmAdParam = OnlineParamUtils.getParamValueWithParamName("UseSmAd");
        String useAdView = OnlineParamUtils.getParamValueWithParamName("UseAdView");
        String useYzAd = OnlineParamUtils.getParamValueWithParamName("UseYzAd");

        List<Integer> types = new ArrayList<Integer>();
        // A switch counts as on when its value contains "true" anywhere. Source codes are 0 for
        // UseSmAd, 1 for UseAdView and 2 for UseYzAd, and only enabled codes are added.
        if (!TextUtils.isEmpty(useSmAdParam) && useSmAdParam.contains("true")) {
            types.add(0);
        }
        if (!TextUtils.isEmpty(useAdView) && useAdView.contains("true")) {
            types.add(1);
        }
        if (!TextUtils.isEmpty(useYzAd) && useYzAd.contains("true")) {
            types.add(2);
        }

        // With no switch on, nothing is requested and null is returned.
        if (null == types || types.size() <= 0) {
            return null;
        }

        // A non-positive width or height replaces both with the full screen width and 28 dp
        // converted to pixels.
        if (width <= 0 || height <= 0) {
            width = MixedUtils.getScreenDimention(context)[0];
            height = DisplayUtil.dip2px(context, 28);
        }

        // Sizes are rescaled to a 720-pixel-wide reference screen. Example: width 1080 and height
        // 84 on a 1080-pixel screen give factor 720/1080, so 720 by 56. Only the HTML loaders
        // receive the scaled values; loadSmAd and loadAdApiAd use fixed sizes of their own.
        float referenceWidth = 720.0f;
        float screenWidth = (float) MixedUtils.getScreenDimention(context)[0];
        int scaledWidth = (int) (width * (referenceWidth / screenWidth));
        int scaledHeight = (int) (height * (referenceWidth / screenWidth));

        AdResDealResult result = null;
        // Each enabled source has an equal chance; with codes 0 and 2 enabled, index 0 or 1
        // selects code 0 or 2.
        int type = new Random().nextInt(types.size());
        switch (types.get(type)) {
            case 0:
                result = loadSmAd(context);
                break;
            case 1:
                // For source 1, a value that also contains "h5" chooses the HTML5 request,
                // otherwise the image banner request.
                if (useAdView.contains("h5")) {
                    result = loadHtml5Ad(context, scaledWidth, scaledHeight);
                } else {
                    result = loadAdApiAd(context);
                }
                break;
            case 2:
                result = loadHtmlAd(context, scaledWidth, scaledHeight);
                break;
            default:
                result = null;
                break;
        }

        // The third-party WebView flag is set only on a non-null result and only when the
        // isThirdWebView switch contains "true".
        if (null != result) {
            String thirdWebviewParam = OnlineParamUtils.getParamValueWithParamName("isThirdWebView");
            if (!TextUtils.isEmpty(thirdWebviewParam) && thirdWebviewParam.contains("true")) {
                result.setThirdWebView(true);
            }
        }
        return result;
    }

    /**
     * 加载Xdr通栏广告
     *
     * @param context
     * @param width   广告宽度
     * @param height  广告高度
     * @return 广告处理结果
     */

    private static AdResDealResult loadHtmlAd(Context context, int width, int height) {
        // No ad is fetched here: the built request URL itself is stored as the HTML content, and
        // the result is flagged both as HTML and as a URL, so its content is an address rather
        // than markup.
        String url = buildAdRequestUrl(width, height);
        if (!TextUtils.isEmpty(url)) {
            List<AdDisplayData> adList = new ArrayList<AdDisplayData>();
            AdDisplayData data = new AdDisplayData();
            data.setHtmlContent(url);
            adList.add(data);

            AdResDealResult result = new AdResDealResult();
            result.setHtmlAd(true);
            result.setUrl(true);
            result.setAdDisplayDataList(adList);
            return result;
        }
        return null;
    }

    /**
     * Builds a GET address from device, network and app values plus the yzid from user state.
     * Values are appended without URL encoding, so they appear exactly as returned, and a null
     * value appears as the text null.
     */
    private static String buildAdRequestUrl(int width, int height) {

        StringBuilder sb = new StringBuilder();

        Context context = FrameAppContext.getContext();
        // dt is 2 on tablets and 1 otherwise; tp, jsv, dos and sdkv are fixed values.
        int dt = DevInfo.isTablet(context) ? 2 : 1;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int ot = AppInfo.getProvidersType(context);
        String du = tm.getDeviceId();
        String dv = Build.BRAND;
        int tp = 1;
        String jsv = "3.0.0";
        String dov = Build.VERSION.RELEASE;
        String ct = AppInfo.getNetConnectionType(context);
        int h = height;
        String ip = AppInfo.getlocalip(context);
        int dos = 1;
        int w = width;
        String sdkv = "1.0.0";
        String ai = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String ao = AppInfo.getAppVersionName(context);
        String dm = Build.MODEL;
        String pn = AppInfo.getPackageName(context);
        //获取yzid
        String yzid = AssistModule.INSTANCE.getUserState().getYzId();


        // Parameters appear in the query in this order; w and h are the scaled values passed down
        // from loadRandomAd.
        sb.append("http://ad.xildiere.com:8085/request3/");
        sb.append("?dt=").append(dt);
        sb.append("&ot=").append(ot);
        sb.append("&du=").append(du);
        sb.append("&dv=").append(dv);
        sb.append("&tp=").append(tp);
        sb.append("&jsv=").append(jsv);
        sb.append("&dov=").append(dov);
        sb.append("&ct=").append(ct);
        sb.append("&h=").append(h);
        sb.append("&ip=").append(ip);
        sb.append("&dos=").append(dos);
        sb.append("&w=").append(w);
        sb.append("&sdkv=").append(sdkv);
        sb.append("&ai=").append(ai);
        sb.append("&ao=").append(ao);
        sb.append("&dm=").append(dm);
        sb.append("&pn=").append(pn);
        sb.append("&yzid=").append(yzid);
        return sb.toString();
    }


    /**
     * 构造请求广告的参数
     *
     * @param context
     * @param width
     * @param height
     * @return 请求广告的参数
     */
    private static Map<String, Object> buildAdParams(Context context, int width, int height) {
        // Shared by loadHtml5Ad and loadAdApiAd, which add their own html5 and banner fields to
        // the returned mutable map.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        long ts = System.currentTimeMillis();

        String appid = AssistModule.INSTANCE.getUserState().getAdViewAppId();//appid：标识应用的ID
        String sim = tm.getDeviceId();//sim:设备唯一标识(IMEI)
        String nop = tm.getSimOperator();
        String pack = AppInfo.getPackageName(context);
        int tmForParam = 0;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("n", 5);//n:请求广告数目
        params.put("appid", appid);//appid：标识应用的ID
        params.put("pt", 0);//pt：广告位类型
        params.put("w", width);
        params.put("h", height);
        params.put("os", 0);//设备类型
        params.put("bdr", Build.VERSION.RELEASE);//设备系统版本
        params.put("tp", Build.MODEL);//设备型号:eg:Samsung-Galaxy Tab 10.1/iOS
        params.put("brd", Build.BRAND);//设备品牌:eg: Samsung
        params.put("sn", tm.getDeviceId());//sn:设备唯一标识(IMEI)
        params.put("nt", AppInfo.getCurrentNetType(context));//nt:网络类型
        params.put("nop", nop);//nop:网络运营商
        params.put("tab", 0);//tab:设备是否越狱
        params.put("mc", wifi.getConnectionInfo().getMacAddress());//mc:mac地址
        params.put("andid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));//andid:Android设备ID
        // tm is always sent as 0.
        params.put("tm", tmForParam);
        params.put("pack", pack);//pack:应用包名
        params.put("time", ts);//time:请求时间

        // The token is the digest of appid, IMEI, a literal "0", SIM operator, package name,
        // timestamp and a fixed key string, concatenated in that order, using the same values and
        // ts placed in the map.
        String signature = appid + sim + "0" + nop + pack + ts + "YOUR_AD_SECRET";
        String token = DigestUtil.digest(signature);
        params.put("token", token);//token:使用服务器分配的密钥生成token
        return params;
    }

    /**
     * 加载Html5广告
     *
     * @param context
     * @param width   广告位整体宽度
     * @param height  广告位整体高度
     * @return 广告处理结果
     * @throws BizException
     */
    public static AdResDealResult loadHtml5Ad(Context context, int width, int height) throws BizException {
        //获取请求广告参数值
        Map<String, Object> params = buildAdParams(context, width, height);
        // html5 set to 1 selects HTML creatives; each ad's markup from getAdXs becomes the HTML
        // content.
        params.put("html5", 1);
        AdRequest result = AdClient.INSTANCE.getAdApi().getAds(params);

        if (result != null) {
            List<AdInfo> adinfoList = result.getAdInfoList();
            if (adinfoList != null && adinfoList.size() > 0) {
                List<AdDisplayData> adList = new ArrayList<AdDisplayData>();
                for (AdInfo adInfo : result.getAdInfoList()) {
                    AdDisplayData data = new AdDisplayData();
                    data.setHtmlContent(adInfo.getAdXs());
                    // The click list is cast to ArrayList, so getAdEc must return an ArrayList or
                    // null, or a ClassCastException is thrown.
                    data.setClickUrlList((ArrayList<String>) adInfo.getAdEc());

                    AdEs adEs = adInfo.getAdEs();
                    // Display URLs are copied only when the display section and its list both
                    // exist.
                    if (null != adEs && null != adEs.getAdDisplayUrlList() && null != adEs.getAdDisplayUrlList()) {
                        data.setDisplayUrlList(adEs.getAdDisplayUrlList());
                    }

                    adList.add(data);
                }

                // Flagged as HTML but not as a URL, unlike loadHtmlAd, because the content here is
                // markup.
                AdResDealResult adResult = new AdResDealResult();
                adResult.setHtmlAd(true);
                adResult.setAdDisplayDataList(adList);
                return adResult;
            }
        }
        return null;
    }

    /**
     * 加载图片横幅广告
     *
     * @param context
     * @return 广告处理结果
     * @throws BizException
     */
    public static AdResDealResult loadAdApiAd(Context context) throws BizException {
        //获取请求广告参数值
        Map<String, Object> params = buildAdParams(context, 640, 100);//手机app广告位的默认参数
        params.put("html5", 0);//html5:横幅类型
        params.put("act", 1);//act:交互类型
        params.put("at", 0);//at:素材类型

        AdRequest result = AdClient.INSTANCE.getAdApi().getAds(params);

        if (result != null) {
            List<AdInfo> adinfoList = result.getAdInfoList();
            if (adinfoList != null && adinfoList.size() > 0) {
                List<AdDisplayData> adList = new ArrayList<AdDisplayData>();
                for (AdInfo adInfo : adinfoList) {
                    AdDisplayData data = new AdDisplayData();
                    // Only the first image URL is used; an ad with no URLs keeps its image URL
                    // unset but is still added.
                    if (null != adInfo.getAdUrlList() && adInfo.getAdUrlList().size() > 0) {
                        data.setAdUrl((String) adInfo.getAdUrlList().get(0));
                    }
                    data.setClickUrlList(adInfo.getAdEc());

                    AdEs adEs = adInfo.getAdEs();
                    if (null != adEs && null != adEs.getAdDisplayUrlList() && null != adEs.getAdDisplayUrlList()) {
                        data.setDisplayUrlList(adEs.getAdDisplayUrlList());
                    }
                    data.setAdLink(adInfo.getAdLinkUrl());
                    adList.add(data);
                }

                // Flagged as non-HTML; as in the other loaders, a missing or empty ad list yields
                // null.
                AdResDealResult adResult = new AdResDealResult();
                adResult.setHtmlAd(false);
                adResult.setAdDisplayDataList(adList);
                return adResult;
            }
        }
        return null;
    }

    /**
     * 上报广告点击
     *
     * @param clickUrlList
     */
    public static None pingUrls(ArrayList<String> clickUrlList) {
        BufferedReader buffer = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        URL url = null;

        // Each URL is requested in turn with a plain GET, its body read to the end and discarded;
        // an error is printed and the loop moves to the next URL, so one bad link does not stop
        // the rest.
        if (null != clickUrlList && clickUrlList.size() > 0) {
            for (String link : clickUrlList) {
                try {
                    //ping URL
                    if (TextUtils.isEmpty(link)) {
                        continue;
                    }
                    url = new URL(link);
                    conn = (HttpURLConnection) url.openConnection();
                    is = conn.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(is));
                    String s = "";
                    String readLine = "";
                    while ((s = buffer.readLine()) != null)
                        readLine += s;
                    is.close();
                    buffer.close();
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting here releases the connection also when opening or reading
                    // throws.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
        // Always returns null; callers get no outcome of the pings.
        return null;
    }

    /**
     * 获取服务器时间，判断服务器时间是否可用
     *
     * @return 服务器时间是否可用
     */
    public static Boolean pingServerTime() {
        // The server counts as usable only when it answers 200 within the 15000 ms connect timeout
        // and the body contains "ISO"; any other status, a body without it, or an IOException
        // gives false.
        HttpURLConnection conn = null;
        try {
            String surl = "http://api.example/v1/oauth/servertime";
            URL u = new URL(surl);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(15000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = br.readLine()) != null) {
                    // Lines are joined with newlines so the whole body is searched by the contains
                    // check.
                    sb.append(line + "\n");
                }
                is.close();
                //result是请求得到的结果
                String result = sb.toString();
                Log.d("ping", result);
                if (!TextUtils.isEmpty(result) && result.contains("ISO")) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }
}
