/*
 * Chat events for a screen: received messages bring the sender's UserInfo, plain text and rich
 * form, while onChatToPersion names only the receiver's id.
 */
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean ok);

    void onChatWithPersion(UserInfo sender, String text, String rich);

    void onChatWithPublic(UserInfo sender, String text, String rich);

    void onChatToPersion(long receiverId, String text, String rich);

    void onChatEnable(boolean enable);
}
