/*
 * Points the room number and password in Endpoints at rooms the live server refuses. It shows the
 * live dialog in a bare host activity and waits for a toast whose text names the refusal. The
 * Endpoints fields are static, so restoreRoom puts the default room back after each test so that
 * other tests enter the usual room.
 */
package com.nd.android.lesson.live;

import android.support.v4.app.FragmentActivity;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.config.Endpoints;
import com.nd.android.lesson.view.fragment.LiveVideoDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A join the live service refuses shows the screen's error for the code it answered. */
@RunWith(RobolectricTestRunner.class)
public class LiveJoinErrorTest {

    @After
    public void restoreRoom() {
        Endpoints.liveRoomNumber = "501001";
        Endpoints.liveRoomPassword = "pw501";
    }

    private String joinAndGetToast(String number, String pwd) throws Exception {
        CourseServers.start();
        Endpoints.liveRoomNumber = number;
        Endpoints.liveRoomPassword = pwd;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LiveVideoDialogFragment().show(host.getSupportFragmentManager(), "live");
        // Waits through LiveRooms.await for any toast, up to about 10 s; the text compared is
        // whichever toast came last.
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aWrongRoomNumberIsRefusedBySite() throws Exception {
        assertEquals("直播间号不存在", joinAndGetToast("599999", "pw501"));
    }

    @Test
    public void aLockedRoomRefusesTheJoin() throws Exception {
        assertEquals("直播间已被锁定", joinAndGetToast("503001", "pw503"));
    }
}
