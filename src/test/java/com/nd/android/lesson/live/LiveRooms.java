/*
 * Static helpers shared by the live tests: a polling wait, a visibility check and a reader for the
 * chat list's messages.
 */
package com.nd.android.lesson.live;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.android.lesson.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the live room's events, which come from the SDK's threads. */
final class LiveRooms {

    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of: idle the main looper, test the condition, sleep 10 ms. The wait
        // ends with an AssertionError after about 10 s. The condition is tested right after each
        // idle, so work that other threads posted to the looper is already applied.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The chat list's lines as "sender: text". */
    static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ChatMessage m = (ChatMessage) list.getAdapter().getItem(i);
            lines.add(m.getSender() + ": " + m.getContent());
        }
        return lines;
    }
}
