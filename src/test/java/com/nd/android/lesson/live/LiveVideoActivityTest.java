/*
 * Enters live classes through LiveLauncher the way the home does, then drives the live room.
 * launch() opens a bare host and starts the launcher with a callback that records hideLoading or
 * showError. It waits for the first callback and returns the intent the host started. enter()
 * requires hideLoading and builds LiveVideoActivity from that intent. Every controller goes into
 * opened, so tearDown destroys each screen a test left alive.
 */
package com.nd.android.lesson.live;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.gensee.view.ChatEditText;
import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.course.classroom.LessonListFragmentTest;
import com.nd.android.lesson.stub.CourseServer;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live class entered as the home enters it (LiveLauncher), on the course-server and live stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Callback calls in arrival order, as "hideLoading" or "showError <message>", so a test can
     * compare the whole sequence as one string.
     */
    private final List<String> callbacks = new ArrayList<>();
    /**
     * The host of the last launch; the second study screen in the menu test is also started from
     * it.
     */
    private FragmentActivity host;

    /** Screens left alive stay on the event bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Screens a test already destroyed are skipped, so destroy never runs twice on the
            // same controller.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /** Launches the live of the course from a host screen; the screen it starts, null when none. */
    private Intent launch(long courseId, long liveId) throws Exception {
        CourseServers.start();
        opened.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        // opened.get(0) is the host only because each test calls launch once and before opening
        // anything else.
        host = (FragmentActivity) opened.get(0).get();
        LiveLauncher.launch(host, courseId, liveId, new LiveLauncher.Callback() {
            public void hideLoading() {
                callbacks.add("hideLoading");
            }

            public void showError(String errorMsg) {
                callbacks.add("showError " + errorMsg);
            }
        });
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return !callbacks.isEmpty();
            }
        });
        // Null when the launcher started nothing, as when it reports an error.
        return shadowOf(host).getNextStartedActivity();
    }

    private LiveVideoActivity enter(long courseId, long liveId) throws Exception {
        Intent intent = launch(courseId, liveId);
        // Exactly one callback, hideLoading; an error or an extra callback fails here before the
        // room is built.
        assertEquals("[hideLoading]", callbacks.toString());
        ActivityController<LiveVideoActivity> room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup();
        opened.add(room);
        return room.get();
    }

    @Test
    public void entersTheRoomChatsOpensTheCatalogAndReportsProgressOnClose() throws Exception {
        final LiveVideoActivity room = enter(1, 501);
        final CustomGsDocView doc = (CustomGsDocView) room.findViewById(R.id.docView);
        final ListView chat = (ListView) room.findViewById(R.id.lv_chat);
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until both the document view is visible and the greeting line is in the
                // chat, since both arrive from the live SDK's threads.
                return LiveRooms.visible(doc) && LiveRooms.lines(chat).contains("Teacher Wang: Welcome, the class starts now");
            }
        });
        assertTrue(doc.getPageText().toString().contains("Live Q&A: classes - page"));

        ChatEditText edit = (ChatEditText) room.findViewById(R.id.et_chat_text);
        TextView send = (TextView) room.findViewById(R.id.tv_send);
        shadowOf(room).setCurrentFocus(edit);
        edit.setText("hello");
        send.performClick();
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveRooms.lines(chat).contains("Li Lei: hello");
            }
        });
        // The line count is taken after the first message has arrived, so the blank-message check
        // can show that nothing was added.
        int lines = LiveRooms.lines(chat).size();
        // Only spaces: the send is expected to be refused with a toast and to leave the chat list
        // the same length.
        edit.setText("  ");
        send.performClick();
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return "消息不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(lines, LiveRooms.lines(chat).size());

        room.findViewById(R.id.iv_video_menu).performClick();
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return room.getSupportFragmentManager().findFragmentByTag("ResourceMenuDialogFragment") != null;
            }
        });
        DialogFragment menu = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ResourceMenuDialogFragment");
        final RecyclerView rows = (RecyclerView) menu.getView().findViewById(R.id.rv_course_menu);
        final List<String> shown = new ArrayList<>();
        // The menu's rows fill in after the dialog exists, so the texts are collected again on
        // each poll until Inheritance appears.
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                shown.clear();
                LessonListFragmentTest.texts(rows, shown);
                return shown.contains("Inheritance");
            }
        });
        assertTrue(shown.containsAll(java.util.Arrays.asList("Getting started", "Classes", "Live Q&A: classes")));

        // The close comes as a bus event, not a back press, and the room is expected to finish in
        // response.
        EventBus.sendEvent("CLOSE_LIVE_VIDEO");
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return room.isFinishing();
            }
        });
        // The room's controller, opened second, is destroyed before the server's progresses table
        // is polled for resource 501 with isFinished equal to 1.
        opened.get(1).destroy();
        // start() here only hands back the server that is already running; it starts nothing new.
        final CourseServer server = CourseServers.start();
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                for (JsonNode progress : server.table("progresses")) {
                    if (progress.path("resourceId").asLong() == 501 && progress.path("isFinished").asInt() == 1) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A tap on another lesson in the menu opens it in its course's study screen; one of another course opened later
     *  shows its own course. */
    @Test
    public void aMenuTapOpensTheLessonInItsCoursesStudyScreen() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        final LiveVideoActivity room = enter(1, 501);
        room.findViewById(R.id.iv_video_menu).performClick();
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return room.getSupportFragmentManager().findFragmentByTag("ResourceMenuDialogFragment") != null;
            }
        });
        RecyclerView rows = (RecyclerView) ((DialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag("ResourceMenuDialogFragment")).getView().findViewById(R.id.rv_course_menu);
        // Laid out 2000 px tall by hand so every menu row is bound and can be searched; a
        // RecyclerView has no children before layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_chapter_name);
            // Rows without a tv_chapter_name view give null and are skipped.
            if (title != null && "Installing the JDK".equals(title.getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The study screen is built from the intent the room started, and the test then waits for
        // that screen's player to exist.
        final CourseStudyActivity study = study(shadowOf(room).getNextStartedActivity());
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return CoursePlayer.getPlayer(study) != null;
            }
        });
        assertEquals("1", study.getCourseInfo().getCourseId());
        assertEquals("Installing the JDK", CoursePlayer.getPlayer(study).getVideo().getTitle());

        // Opening course 2 from the host checks that a later study screen shows its own course and
        // has no player, instead of carrying over the previous one's.
        CourseStudyLauncher.start(host, 2, "English", null, null);
        final CourseStudyActivity other = study(shadowOf(host).getNextStartedActivity());
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Spoken English".equals(other.getCourseInfo().getTitle());
            }
        });
        assertNull(CoursePlayer.getPlayer(other));
        for (int i = 0; i < 100; i++) {   // the screens' comment tabs have their answers before they close
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CourseStudyActivity study(Intent intent) {
        // Each study screen's controller joins opened so tearDown destroys it.
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Course 2 is not joined and its live's chapter is priced: the launcher opens the buy screen on that chapter. */
    @Test
    public void anUnboughtLiveGoesToTheBuyScreen() throws Exception {
        Intent buy = launch(2, 502);
        assertEquals("[hideLoading]", callbacks.toString());
        assertEquals(CourseBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(22L, ((com.nd.android.lesson.model.CoursePayInfo) buy.getSerializableExtra("COURSE_PAY_INFO"))
                .getCurrentBuyId());
    }

    @Test
    public void aLiveMissingFromTheCatalogShowsAnError() throws Exception {
        Intent none = launch(1, 503);
        // Live 503 is not in course 1's catalog, so nothing is started and the only callback is
        // showError with the catalog message.
        assertEquals(null, none);
        assertEquals("[showError 课程目录中没有这场直播]", callbacks.toString());
    }

    /** Live 504's room is gone from the live site: the site refuses the join and the room shows no video. */
    @Test
    public void aRoomTheSiteRefusesShowsTheConnectFailure() throws Exception {
        LiveVideoActivity room = enter(3, 504);
        final View failed = room.findViewById(R.id.tv_video_connect_fail);
        // Passes once the connect-failure view becomes visible, and fails with the await timeout
        // if the room never shows it.
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveRooms.visible(failed);
            }
        });
    }
}
