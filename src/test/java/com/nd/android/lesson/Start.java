/*
 * Resolves a MAIN/LAUNCHER intent restricted to this package to find the launcher activity, then
 * builds it through its full lifecycle. It lets the activity's asynchronous requests settle for a
 * while and then prints the visible view tree with ids and texts. If the launcher class cannot be
 * loaded, it prints the reason and returns without failing.
 */
package com.nd.android.lesson;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: brings up the course-server stand-in with its account signed in, runs
 * the program in Robolectric, its host, from the launcher that the manifest names, and prints what
 * the screen shows. Not a test (surefire runs it only when
 * asked for by name).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("course servers: " + CourseServers.start().getBaseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is used; with no launcher in the manifest, get(0) throws.
        String launcher = launchers.get(0).activityInfo.name;
        System.out.println("launcher: " + launcher);
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher is not in the build yet: " + e.getMessage());
            return;
        }
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        // the screen's requests answer on other threads: let their results reach the main looper
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id, such as View.NO_ID (-1), print without a #name part.
        String id = view.getId() > 0 ? " #" + idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children print two spaces deeper, so the indentation of the output mirrors the
            // hierarchy.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
