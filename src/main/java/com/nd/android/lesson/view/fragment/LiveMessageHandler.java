/*
 * Handler that refreshes the live chat list when it receives message code 0, ignoring every other
 * code.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Handler;
import android.os.Message;

class LiveMessageHandler extends Handler {
    final LiveVideoDialogFragment fragment;

    LiveMessageHandler(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0) {
            fragment.chatAdapter.refresh();
            // With at least one message the empty view is dropped and the list jumps to the last
            // entry, e.g. index 4 of 5 messages.
            if (fragment.chatAdapter.getCount() > 0) {
                fragment.chatList.setEmptyView(null);
                fragment.chatList.setSelection(fragment.chatAdapter.getCount() - 1);
            }
        }
    }
}
