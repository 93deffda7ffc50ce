/*
 * Gives tests one shared course server and the signed-in account they run as. start() is
 * synchronized and starts both servers and sets Endpoints only on its first call in the JVM. It
 * logs the account in on every call, so a test may call it again just to get the server handle.
 * post() turns the callback-based postAction into a blocking call that tests can assert on.
 */
package com.nd.android.lesson;

import android.os.Looper;

import com.gensee.stub.LiveServer;
import com.nd.android.lesson.config.Endpoints;
import com.nd.android.lesson.stub.CourseServer;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and start helper: the course-server and live-service stand-ins, started once per JVM (the clients read their
 * endpoints once), with the stand-in account signed in; and the answer to an Action posted by a
 * screen.
 */
public final class CourseServers {
    public static final long USER_ID = 10001;
    public static final String TOKEN = "token-10001";

    private static CourseServer server;

    public static synchronized CourseServer start() throws IOException {
        if (server == null) {
            server = CourseServer.start(new File("stubs/data/course-server.json"));
            Endpoints.apiEndpoint = server.getApiEndpoint();
            Endpoints.netEndpoint = server.getNetEndpoint();
            LiveServer.start(new File("stubs/data/live-server.json"));
        }
        UCManager.getInstance().login(USER_ID, TOKEN, "Li Lei");
        return server;
    }

    /** Posts the action as the screen posts it; returns the result, or the RequestError. */
    public static Object post(HermesActivity screen, Action action) throws InterruptedException {
        // A one-element array lets the anonymous callback store the answer that the outer method
        // returns.
        final Object[] answer = new Object[1];
        screen.postAction(action, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onFail(RequestError error) {
                answer[0] = error;
            }
        });
        // Waits up to 2000 × 5 ms, about 10 s, idling the main looper so callbacks posted to it
        // run. On timeout it returns null.
        for (int i = 0; i < 2000 && answer[0] == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
