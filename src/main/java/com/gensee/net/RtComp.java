/*
 * initWithGensee checks connectivity on the calling thread, then starts a thread that builds a GET
 * request from an InitParam, reads the site's JSON answer and maps it to one Callback call.
 * Because of that split, ERR_UN_NET for a missing network arrives on the caller's thread, and
 * every other result, including ERR_UN_NET from a failed request, on the RtComp thread.
 */
package com.gensee.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gensee.entity.InitParam;
import com.gensee.utils.GenseeLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * Asks the live site for a room's init key, on a thread of its own. The site's address is the
 * setting gensee.siteEndpoint (a system property, on this machine by default); the room's domain
 * is sent as a parameter. The answer is onInited(key), or onErr(code): the site's code (0 the room
 * number does not exist, 4 a bad password or token, -107 bad parameters), -104 no network, -101
 * timed out, -100 the domain is not known, -106 the service failed.
 */
public class RtComp {

    public interface Callback {
        void onInited(String key);

        void onErr(int code);

        void onJoin(boolean success);
    }

    public static final int ERR_DOMAIN = -100;
    public static final int ERR_TIME_OUT = -101;
    public static final int ERR_UN_NET = -104;
    public static final int ERR_SERVICE = -106;
    public static final int ERR_PARAM = -107;

    private final Context context;
    private final Callback callback;

    public RtComp(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static String getSiteEndpoint() {
        // Read on each call, so setting the property affects every request made after it.
        return System.getProperty("gensee.siteEndpoint", "http://127.0.0.1:8091/site");
    }

    public void initWithGensee(final InitParam param) {
        // A request goes out only when the active network reports itself connected.
        if (!isNetworkAvailable()) {
            callback.onErr(ERR_UN_NET);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestKey(param);
            }
        }, "RtComp").start();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void requestKey(InitParam param) {
        // Missing domain or number ends here with ERR_PARAM, before any connection.
        if (param.getDomain() == null || param.getNumber() == null) {
            callback.onErr(ERR_PARAM);
            return;
        }
        try {
            // Each text part is URL-encoded: a domain "a b" becomes the segment "a+b", a null
            // password becomes "pwd=" with nothing after it, and the user id goes in as plain
            // decimal.
            String url = getSiteEndpoint() + "/" + enc(param.getDomain()) + "/join"
                    + "?number=" + enc(param.getNumber())
                    + "&pwd=" + enc(param.getJoinPwd())
                    + "&uid=" + param.getUserId()
                    + "&nickname=" + enc(param.getNickName())
                    + "&serviceType=" + param.getServiceType();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get 10 s; running out of either surfaces as
            // SocketTimeoutException, reported as ERR_TIME_OUT.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            // 404 means the site does not know the domain; any other status but 200 counts as a
            // service failure.
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                callback.onErr(ERR_DOMAIN);
                return;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onErr(ERR_SERVICE);
                return;
            }
            JSONObject answer = new JSONObject(read(conn.getInputStream()));
            // A missing or non-numeric result defaults to ERR_SERVICE; {"result":4} gives
            // onErr(4), {"result":1,"key":"k"} gives onInited("k"), and result 1 without a key
            // throws JSONException, so ERR_SERVICE.
            int result = answer.optInt("result", ERR_SERVICE);
            if (result == 1) {
                callback.onInited(answer.getString("key"));
            } else {
                callback.onErr(result);
            }
        } catch (SocketTimeoutException e) {
            callback.onErr(ERR_TIME_OUT);
        } catch (UnknownHostException e) {
            callback.onErr(ERR_DOMAIN);
        } catch (IOException e) {
            GenseeLog.w("RtComp site not reached " + e);
            callback.onErr(ERR_UN_NET);
        } catch (JSONException e) {
            callback.onErr(ERR_SERVICE);
        }
    }

    private static String enc(String s) throws IOException {
        // Null turns into an empty string rather than the word null.
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream; the stream is closed in finally and
            // the bytes decoded as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
