/*
 * Opens the ad screen with a title and a URL carrying aid=7, then checks that the web view loaded
 * that URL and that the screen read the aid from it. It taps the header menu with the share client
 * reported installed and waits for the toast that confirms the share. Finally it feeds another URL
 * to the web view client and checks that the URL goes to a new activity while the web view stays
 * on the ad page.
 */
package com.nd.android.common.view.activity;

import android.content.Intent;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;

import com.app.main.res.R;
import com.nd.android.lesson.CourseServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older ad page: a completed share is posted through ActivityShareTask to the course-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    /**
     * Built once per class with aid=7, the value the test later expects the screen to read back as
     * "7".
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the Application configures AppConfig from the Endpoints setting
        url = CourseServers.start().getBaseUrl() + "/lucky/home?aid=7";
    }

    @After
    public void tearDown() {
        // Resets the installed flag so later tests do not see a share client they did not set up.
        ShareSDK.setClientInstalled(false);
    }

    @Test
    public void completedShareIsPostedThroughActivityShareTask() throws Exception {
        CourseServers.start();
        ShareSDK.setClientInstalled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra("title", "Lucky draw").putExtra("url", url);
        ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup();
        AdvertisementActivity activity = controller.get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("7", activity.aid);

        activity.findViewById(R.id.iv_header_menu).performClick();
        // Polls up to 2000 times with 5 ms sleeps, about 10 s. It runs the main looper each time
        // so the share task's result can reach the UI and post its toast.
        for (int i = 0; i < 2000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Shared \"Lucky draw\" \\(\\d+\\)"));

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://elsewhere.example/page");
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("http://elsewhere.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        controller.destroy();
    }
}
