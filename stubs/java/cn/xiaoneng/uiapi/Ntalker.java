/*
 * Stand-in for the XiaoNeng counsel-chat SDK's entry: there is no chat service here, so opening a chat
 * window is only recorded (the last chat's group and parameters).
 */
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.e.k;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    public String lastGroup;
    public k lastChatParams;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Opens the chat window for the group with these parameters; 0 is success. */
    public int startChat(Context context, String group, k chatParams) {
        lastGroup = group;
        lastChatParams = chatParams;
        return 0;
    }
}
