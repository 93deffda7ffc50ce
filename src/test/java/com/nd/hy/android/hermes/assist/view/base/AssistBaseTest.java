/*
 * Tests AssistActivity through a minimal subclass, and the shared login prompt. CourseScreen's
 * @Restore fields show how extras fill fields: an annotation value names the key, otherwise the
 * field name is used, and a field with no matching extra keeps its initializer. The token test
 * posts the invalid-token event on EventBus and reads AssistModule's user state for the logout,
 * the lastJump marker and the toasts. It covers the three-second throttle and shows that a
 * destroyed screen is no longer subscribed. The prompt test opens the dialog through CommonUtils
 * and presses each button.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.CommonUtils;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistBaseTest {

    /** The smallest screen on the base: a layout, and a field restored from the extras. */
    public static class CourseScreen extends AssistActivity {
        @Restore("COURSE_ID")
        long courseId;
        @Restore
        String title = "none";
        @Restore
        int missing = 7;

        @Override
        protected int getLayoutId() {
            // Borrows the login prompt's layout, so finding btn_login proves that the returned
            // layout was inflated.
            return R.layout.dialog_jump2_login_or_register;
        }
    }

    @Test
    public void extrasFillTheRestoreFields() {
        Intent intent = new Intent().putExtra("COURSE_ID", 42L).putExtra("title", "Java");
        ActivityController<CourseScreen> controller = Robolectric.buildActivity(CourseScreen.class, intent).setup();
        CourseScreen screen = controller.get();
        assertEquals(42L, screen.courseId);
        assertEquals("Java", screen.title);
        assertEquals(7, screen.missing);
        assertTrue(screen.findView(R.id.btn_login) != null);
        controller.destroy();
    }

    @Test
    public void invalidTokenLogsOutAndToastsOncePerThreeSeconds() throws InterruptedException {
        // Logged in before the screen exists, so the first event has a session to end.
        UCManager.getInstance().login(7, "token-7", "Ann");
        ActivityController<CourseScreen> controller = Robolectric.buildActivity(CourseScreen.class).setup();

        EventBus.post("UC/AUTH_INVALID_TOKEN");
        assertFalse(AssistModule.INSTANCE.getUserState().isLogin());
        assertEquals("tokenInvalid", AssistModule.INSTANCE.getUserState().lastJump);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(controller.get().getString(R.string.access_token_timeout), ShadowToast.getTextOfLatestToast());

        // Logged in again at once; a second event within the three-second window must leave this
        // session and the toast count unchanged.
        UCManager.getInstance().login(7, "token-7", "Ann");
        EventBus.post("UC/AUTH_INVALID_TOKEN");
        assertTrue("a second event within 3 s is ignored", AssistModule.INSTANCE.getUserState().isLogin());
        assertEquals(1, ShadowToast.shownToastCount());

        // 3100 ms clears the three-second window with 100 ms to spare; the test really sleeps this
        // long.
        Thread.sleep(3100);
        EventBus.post("UC/AUTH_INVALID_TOKEN");
        assertFalse(AssistModule.INSTANCE.getUserState().isLogin());
        assertEquals(2, ShadowToast.shownToastCount());

        controller.destroy();
        UCManager.getInstance().login(7, "token-7", "Ann");
        EventBus.post("UC/AUTH_INVALID_TOKEN");
        assertTrue("a destroyed screen no longer receives events", AssistModule.INSTANCE.getUserState().isLogin());
        EventBus.clearEvents(new String[]{"UC/AUTH_INVALID_TOKEN"});
    }

    @Test
    public void loginPromptAnswersItsButtonsAndCloses() {
        for (int button : new int[]{R.id.btn_register_at_once, R.id.btn_login}) {
            // A fresh plain host each round, so each button is tested on a newly shown dialog.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CommonUtils.showLogonOrRegisterDialog(host.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            Jump2LoginOrRegisterDialogFragment dialog = (Jump2LoginOrRegisterDialogFragment) host.getSupportFragmentManager()
                    .findFragmentByTag(Jump2LoginOrRegisterDialogFragment.class.getSimpleName());
            assertTrue(dialog.getDialog().isShowing());

            dialog.getView().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The login button records "login" and the register button "register"; either way the
            // dialog's fragment is removed.
            assertEquals(button == R.id.btn_login ? "login" : "register", AssistModule.INSTANCE.getUserState().lastJump);
            assertNull(host.getSupportFragmentManager().findFragmentByTag(Jump2LoginOrRegisterDialogFragment.class.getSimpleName()));
        }
    }
}
