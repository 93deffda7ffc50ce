/*
 * Drives the live dialog end to end: a bare FragmentActivity hosts LiveVideoDialogFragment, the
 * test waits until the document view is visible and the teacher's greeting is in the chat list,
 * checks the document page text, then sends a message and waits for it to come back as a chat line
 * under the account's nickname.
 */
package com.nd.android.lesson.live;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.view.ChatEditText;
import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.LiveVideoDialogFragment;
import com.nd.android.lesson.view.widget.CustomGsDocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoDialogFragmentTest {

    @Test
    public void theDialogJoinsItsRoomAndChats() throws Exception {
        CourseServers.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveVideoDialogFragment dialog = new LiveVideoDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "live");
        // show() only queues a fragment transaction, so it is run now to create the dialog's view;
        // without it getView() below would be null.
        host.getSupportFragmentManager().executePendingTransactions();

        final CustomGsDocView doc = (CustomGsDocView) dialog.getView().findViewById(R.id.docView);
        final ListView chat = (ListView) dialog.getView().findViewById(R.id.lv_chat);
        // Both conditions must hold together before the page text is read: the document view shown
        // and the greeting present among the chat lines.
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveRooms.visible(doc) && LiveRooms.lines(chat).contains("Teacher Wang: Welcome, the class starts now");
            }
        });
        assertTrue(doc.getPageText().toString().contains("Live Q&A: classes - page"));

        ChatEditText edit = (ChatEditText) dialog.getView().findViewById(R.id.et_chat_text);
        edit.setText("hello");
        ((TextView) dialog.getView().findViewById(R.id.tv_send)).performClick();
        // The sent text is expected back prefixed with the sender's name, here the signed-in
        // account's "Li Lei".
        LiveRooms.await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveRooms.lines(chat).contains("Li Lei: hello");
            }
        });
    }
}
