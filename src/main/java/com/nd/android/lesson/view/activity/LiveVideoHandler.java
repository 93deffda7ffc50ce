/*
 * Handler for the live video screen's messages: what 0 reloads the chat list and scrolls to its
 * newest entry, what 100 hides the title and bottom bars, and other codes are ignored.
 */
package com.nd.android.lesson.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LiveVideoHandler extends Handler {

    final LiveVideoActivity activity;

    LiveVideoHandler(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            //注意来聊天又要通知刷新了
            activity.chatAdapter.refresh();
            // The empty-chat placeholder is only hidden here, when entries exist; this method
            // never shows it again if the count drops to zero.
            if (activity.chatAdapter.getCount() > 0) {
                //有聊天内容
                activity.noChatDataView.setVisibility(View.GONE);
                activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
            }
        } else if (100 == msg.what) { //隐藏该界面的顶部以及底部
            activity.titleBar.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
        }
    }
}
