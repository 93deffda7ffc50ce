/*
 * Bridges the routine's chat events to an optional IChatCallBack and sends public and private chat
 * through the routine. Incoming events are always logged and are forwarded only once
 * setChatCallBack has supplied a callback; when the rich text is empty, the plain text takes its
 * place. Outgoing messages are passed to the callback only after the routine reports success, and
 * then the caller's own OnTaskRet receives the same result.
 */
package com.gensee.routine;

import com.gensee.callback.IChatCallBack;
import com.gensee.room.AbsModule;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.RTLog;
import com.gensee.utils.StringUtil;

/**
 * 聊天事件处理类
 */
public class ChatEventImpl extends AbsModule implements IRTEvent.IChatEvent {
    private static final String TAG = ChatEventImpl.class.getSimpleName();
    /**
     * May be null; every forward checks it first, so events that arrive before setChatCallBack are
     * only logged.
     */
    IChatCallBack chatCallBack;

    @Override
    public void OnChatWithPersion(UserInfo sender, String text, String rich) {
        // sender must not be null, because its name is logged before any check.
        RTLog.i(TAG, "OnChatWithPersion " + sender.getName() + " : msg = " + text + " rich = " + rich);
        if (null != chatCallBack){
            // When StringUtil.isEmpty reports rich as empty, the plain text is sent in both the
            // text and rich slots.
            chatCallBack.onChatWithPersion(sender,text,StringUtil.isEmpty(rich)?text:rich);
        }
    }

    public void setChatCallBack(IChatCallBack chatCallBack) {
        this.chatCallBack = chatCallBack;
    }

    @Override
    public void OnChatJoinConfirm(boolean ok) {
        RTLog.i(TAG, "OnChatJoinConfirm " + ok);
        if (null != chatCallBack){
            chatCallBack.onChatJoinConfirm(ok);
        }
    }

    @Override
    public void OnChatWithPanelist(UserInfo sender, String msg, String rich) {
        // Panelist chat is only logged, never forwarded.
        RTLog.i(TAG, "OnChatWithPanelist " + sender.getName() + " : " + msg);
    }

    @Override
    public void OnChatWithPublic(UserInfo sender, String msg, String rich) {
        RTLog.i(TAG, "OnChatWithPublic " + sender.getName() + " : msg = " + msg+"  rich :"+rich);
        if (null != chatCallBack){
            chatCallBack.onChatWithPublic(sender,msg,StringUtil.isEmpty(rich)?msg:rich);
        }
    }

    @Override
    public void OnChatMyselfEnable(boolean enable) {
        RTLog.d(TAG, "OnChatEnable " + enable);
        if (null != chatCallBack){
            chatCallBack.onChatEnable(enable);
        }
    }

    @Override
    public void OnChatEmotionIconUpdate(String iconUrl) {
        RTLog.d(TAG, "OnChatEmotionIconUpdate iconUrl = " + iconUrl);

    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    /**
     * 群聊接口
     */
    public void chatWithPublic(final String text, final String richText, final OnTaskRet taskRet) {
        // On success, the sent message is replayed through OnChatWithPublic as if received from
        // the local user, so the callback shows it with the same rich-text fallback.
        getRoutine().chatWithPublic(text, richText, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int errorCode, String desc) {
                if (ret) {
                    OnChatWithPublic(UserManager.getIns().getMyUserInfo(), text, richText);
                }
                if (taskRet != null) {
                    taskRet.onTaskRet(ret, errorCode, desc);
                }
            }
        });
    }

    /**
     * 聊天接口
     */
    public void chatWithPersion(final long receiveUserId, final String text, final String richText, final OnTaskRet taskRet) {
        // The routine takes the receiver id last, after the two texts.
        getRoutine().chatWithPersion(text, richText, receiveUserId,
                new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean ret, int errorCode, String desc) {
                        if (ret) {
                            if (null != chatCallBack){
                                // Unlike incoming chat, richText is forwarded exactly as given,
                                // with no fallback to text.
                                chatCallBack.onChatToPersion(receiveUserId,text,richText);
                            }
                        }
                        // The caller's callback runs after the echo with the routine's unchanged
                        // result, and it runs on failure too.
                        if (taskRet != null) {
                            taskRet.onTaskRet(ret, errorCode, desc);
                        }
                    }
                });
    }
}
