/*
 * Small working replacement for the maker's HTTP-log library's MAC token generator: signs one request for
 * the signed-in user in the MAC access-authentication way (nonce "millis:random", normalized string
 * nonce\nMETHOD\nrequest-uri\nhost\n, HMAC-SHA256, Base64), keyed with the user's access token. Answers
 * {"access_token", "nonce", "mac"} as JSON text, or null when nobody is signed in.
 */
package com.nd.hy.android.http.log.auth;

import android.util.Base64;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserState;
import com.nd.hy.android.http.log.util.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacTokenGenerator {

    private static final SecureRandom random = new SecureRandom();

    /** The last argument (whether the request goes over https) does not change the signature. */
    public String generate(HttpMethod method, String host, String requestUrl, boolean https) {
        UserState user = AssistModule.INSTANCE.getUserState();
        if (!user.isLoggedIn()) {
            return null;
        }
        String token = user.getAccessToken();
        String nonce = System.currentTimeMillis() + ":" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        String normalized = nonce + "\n" + method.name() + "\n" + requestUrl + "\n" + host + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes("UTF-8"), "HmacSHA256"));
            String signature = Base64.encodeToString(mac.doFinal(normalized.getBytes("UTF-8")), Base64.NO_WRAP);
            return new JSONObject().put("access_token", token).put("nonce", nonce).put("mac", signature).toString();
        } catch (GeneralSecurityException | JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
