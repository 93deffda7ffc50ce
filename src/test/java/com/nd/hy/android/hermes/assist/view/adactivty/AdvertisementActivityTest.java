/*
 * Drives AdvertisementActivity in Robolectric against the local course server, opening its
 * lucky-draw page for aid=7. open builds the activity with title and url extras and keeps the
 * controller so tearDown can destroy it. The assist.oldWebview system property chooses which
 * fragment and web view the activity shows, and webView unwraps X5WebView to the platform WebView
 * so its shadow can be queried. ShareSDK's installed flag is set per test and reset afterwards,
 * together with the property, so neither the web view choice nor share availability carries over
 * to later tests.
 */
package com.nd.hy.android.hermes.assist.view.adactivty;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nd.android.lesson.CourseServers;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.X5WebView;
import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad page opened on an activity page of the course-server stand-in: loading, title, JS bridge, share.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    private String url;
    private ActivityController<AdvertisementActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The aid query parameter is later swapped to build a link on the page's own host.
        url = CourseServers.start().getBaseUrl() + "/lucky/home?aid=7";
        ShareSDK.setClientInstalled(true);
    }

    @After
    public void tearDown() {
        controller.destroy();
        System.clearProperty("assist.oldWebview");
        ShareSDK.setClientInstalled(false);
    }

    private ActivityController<AdvertisementActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra("title", "Lucky draw").putExtra("url", url);
        controller = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup();
        return controller;
    }

    private static WebView webView(AdvertisementActivity activity) {
        Object view = activity.findViewById(R.id.wv_live);
        // With X5 the found view is the wrapper, whose getView gives the WebView that the shadow
        // tracks; otherwise the view is cast directly.
        return view instanceof X5WebView ? ((X5WebView) view).getView() : (WebView) view;
    }

    private static Fragment fragment(AdvertisementActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("_main");
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls up to 2000 times with 5 ms sleeps, about ten seconds, draining the main looper
        // each round so a toast posted from a background reply is shown. It returns quietly on
        // timeout and leaves the failure to the caller's assert.
        for (int i = 0; i < 2000 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void x5PageLoadsTheUrlWithTheUsersMacTokenAndShowsTheTitle() {
        AdvertisementActivity activity = open().get();
        ShadowWebView web = shadowOf(webView(activity));
        assertTrue(fragment(activity) instanceof X5AdFragment);
        assertEquals(url, web.getLastLoadedUrl());
        // The header must start with the signed-in user's MAC id followed by a nonce; only this
        // prefix is compared because the test does not fix the rest.
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith(" MAC id=\"" + CourseServers.TOKEN + "\",nonce="));
        assertEquals("Lucky draw", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void oldWebViewPageLoadsTheUrl() {
        System.setProperty("assist.oldWebview", "true");
        AdvertisementActivity activity = open().get();
        assertTrue(fragment(activity) instanceof AdFragment);
        assertEquals(url, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("Lucky draw", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void bothWebViewsFollowTheirOwnHostsLinksAndOpenOtherSitesOutside() {
        // Runs the same link checks on the X5 page and then on the old one, destroying the first
        // activity before the second open; tearDown destroys the last one.
        for (String oldWebview : new String[]{"false", "true"}) {
            if (controller != null) {
                controller.destroy();
            }
            System.setProperty("assist.oldWebview", oldWebview);
            AdvertisementActivity activity = open().get();
            WebView web = webView(activity);
            // A link to a foreign host must not replace the page: the last loaded URL stays the ad
            // URL, and an outside activity is started with the link as its data.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertEquals("http://elsewhere.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
            String own = url.replace("aid=7", "aid=8");
            // A link on the same host that differs only in aid is loaded inside the web view
            // itself.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void bridgeGoLoginPromptsWhenSignedOutAndCloseFinishes() {
        // Signed out first, so goLogin has to show the login prompt.
        UCManager.getInstance().logoutForce();
        AdvertisementActivity activity = open().get();
        // With the property unset the X5 page is used, so the interface registered as JSBridge is
        // X5AdFragment's bridge.
        X5AdFragment.JsBridge bridge = (X5AdFragment.JsBridge) shadowOf(webView(activity)).getJavascriptInterface("JSBridge");
        bridge.goLogin();
        // Drains the looper so the prompt's fragment transaction has been committed before it is
        // looked up in the fragment's child manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity).getChildFragmentManager()
                .findFragmentByTag(Jump2LoginOrRegisterDialogFragment.class.getSimpleName()) != null);
        bridge.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completedShareIsPostedAndItsAnswerToasted() throws Exception {
        // Reads the count from the page's "Shared N times" text before sharing. For example, if
        // the page says 4, the toast must read "(5)" and the page afterwards "Shared 5 times".
        int before = Integer.parseInt(page(url).replaceAll("(?s).*Shared (\\d+) times.*", "$1"));
        AdvertisementActivity activity = open().get();
        // Taken before the click, so that only the share made by this click is counted.
        int shared = ShareSDK.getPlatform("WechatMoments").getShared().size();
        activity.findViewById(R.id.iv_header_menu).performClick();
        String expected = "Shared \"Lucky draw\" (" + (before + 1) + ")";
        awaitToast(expected);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertEquals(shared + 1, ShareSDK.getPlatform("WechatMoments").getShared().size());
        assertTrue(page(url).contains("Shared " + (before + 1) + " times"));
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        // Overrides the flag set in setUp: the menu click must toast the not-installed text and
        // record no share.
        ShareSDK.setClientInstalled(false);
        AdvertisementActivity activity = open().get();
        int shared = ShareSDK.getPlatform("WechatMoments").getShared().size();
        activity.findViewById(R.id.iv_header_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.not_install_app), ShadowToast.getTextOfLatestToast());
        assertEquals(shared, ShareSDK.getPlatform("WechatMoments").getShared().size());
    }

    @Test
    public void backAfterRecreationFinishes() {
        // recreate rebuilds the activity from saved state; back must then finish it, because the
        // web view has no history to go back through.
        AdvertisementActivity activity = open().recreate().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertFalse(webView(activity).canGoBack());
    }
}
