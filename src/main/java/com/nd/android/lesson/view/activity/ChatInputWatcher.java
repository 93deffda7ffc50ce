/*
 * Passes the live screen's sendButton to ChatTextWatcher, so that button must already be set when
 * this is built.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.view.fragment.ChatTextWatcher;

/**
 * The live screen's send button, watched as the live dialog's is.
 */
class ChatInputWatcher extends ChatTextWatcher {

    ChatInputWatcher(LiveVideoActivity activity) {
        super(activity.sendButton);
    }
}
