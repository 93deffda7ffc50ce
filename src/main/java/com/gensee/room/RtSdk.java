/*
 * Every call is forwarded to the RTRoom singleton, its routine or one of its event modules; RtSdk
 * keeps no state of its own.
 */
package com.gensee.room;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.doc.DocEventImpl;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.ChatEventImpl;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;

/**
 * The screens' entry to a live room: a thin layer over RTRoom and its modules.
 */
public class RtSdk {

    private RTRoom room() {
        // Fetched on every call instead of kept in a field, so each call reaches whatever instance
        // getIns returns at that moment.
        return RTRoom.getIns();
    }

    /** key is the init string RtComp got from the site. */
    public boolean initWithParam(String dispName, String key, IRoomCallBack callBack) {
        return room().initRTRoom(dispName, key, callBack);
    }

    public boolean initWithLaunchCode(String launchCode, String domain, IRoomCallBack callBack) {
        // RTRoom.initRt takes the domain first, so the two strings are swapped relative to this
        // method's parameters.
        return room().initRt(domain, launchCode, callBack);
    }

    public boolean join(OnTaskRet ret) {
        return room().join(ret);
    }

    public boolean leave(boolean isAutoCleanAs, OnTaskRet ret) {
        return room().leave(isAutoCleanAs, ret);
    }

    public void release(OnTaskRet ret) {
        room().release(ret);
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        room().setAudioCallBack(callBack);
    }

    public void setChatCallback(IChatCallBack callBack) {
        room().setChatCallBack(callBack);
    }

    public void setVideoCallBack(IVideoCallBack callBack) {
        room().setVideoCallBack(callBack);
    }

    public void setAsCallBack(IAsCallBack callBack) {
        room().setAsCallBack(callBack);
    }

    /**
     * Assumes getDocEvent returns a DocEventImpl; any other IDocEvent makes the cast throw
     * ClassCastException.
     */
    public void setDocCallback(IDocCallBack callBack) {
        ((DocEventImpl) room().getDocEvent()).setDocCallBack(callBack);
    }

    /**
     * This setter and setDocView replace each other, as both fill DocEventImpl's single docView
     * field.
     */
    public void setGSDocViewGx(GSDocViewGx view) {
        ((DocEventImpl) room().getDocEvent()).setGSDocViewGx(view);
    }

    public void setDocView(GSDocView view) {
        ((DocEventImpl) room().getDocEvent()).setDocView(view);
    }

    /**
     * Audio and video requests go straight to the routine, and its boolean is returned unchanged.
     */
    public boolean audioOpenSpeaker(OnTaskRet ret) {
        return room().getRoutine().audioOpenSpeaker(ret);
    }

    public boolean audioCloseSpeaker(OnTaskRet ret) {
        return room().getRoutine().audioCloseSpeaker(ret);
    }

    /**
     * Same cast rule as the doc setters: getChatEvent must return a ChatEventImpl.
     */
    public void chatWithPublic(String text, String rich, OnTaskRet ret) {
        ((ChatEventImpl) room().getChatEvent()).chatWithPublic(text, rich, ret);
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return room().getRoutine().videoDisplayVideo(userId, ret);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return room().getRoutine().videoUndisplayVideo(userId, ret);
    }

    public boolean videoActive(long userId, boolean active, OnTaskRet ret) {
        return room().getRoutine().videoActive(userId, active, ret);
    }
}
