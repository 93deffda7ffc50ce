/*
 * Opens a single-fragment host with a share config in its intent, taps the share button, and
 * checks several results. The Moments platform must record one more share carrying the config's
 * URL, the success toast must show, the result code must be 1000, and the host must be finishing.
 * The client-installed flag is turned on inside the test and reset in tearDown so that later tests
 * see it off.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

import org.junit.After;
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
 * ShareFriendsFragment shares its host's COURSE_SHARE_CONFIG to WeChat Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFriendsFragmentTest {

    /**
     * Supplies the fragment under test; the fragment gets its config from the host's
     * COURSE_SHARE_CONFIG extra.
     */
    public static class Host extends AssistSingleFragmentActivity<ShareFriendsFragment> {
        @Override
        protected ShareFriendsFragment createFragment() {
            return new ShareFriendsFragment();
        }
    }

    @After
    public void tearDown() {
        ShareSDK.setClientInstalled(false);
    }

    @Test
    public void sharesTheCourseAndFinishesWithResult1000() {
        // The flag reports the share client as installed, so the share goes ahead.
        ShareSDK.setClientInstalled(true);
        ShareConfig config = new ShareConfig();
        config.setShareTitle("Java Basics");
        config.setShareUrl("http://share.example/courses/1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("COURSE_SHARE_CONFIG", config);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, intent).setup();
        Host host = controller.get();
        Platform moments = ShareSDK.getPlatform("WechatMoments");
        // The count before the tap makes the check hold even if the same platform object already
        // recorded shares from earlier tests.
        int shared = moments.getShared().size();

        host.findViewById(R.id.btn_promptly_share).performClick();
        // 100 ms of looper time lets the posted share callback, the toast and the finish run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        assertEquals(shared + 1, moments.getShared().size());
        assertEquals("http://share.example/courses/1", moments.getShared().get(shared).getUrl());
        assertEquals(host.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());
        controller.destroy();
    }
}
