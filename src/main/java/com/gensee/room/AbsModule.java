/*
 * Base class for room modules. It supplies empty room and user event hooks, audio/video queries
 * that return false and a release that does nothing, all for subclasses to override, plus helpers
 * that route messages and runnables to an Android Handler. setHandler must be called before
 * sendMessage, sendMessageDelayed, removeMessages or post take effect. Until then each of these
 * calls is skipped and only a warning is logged, using the subclass's onGetLogTag.
 */
package com.gensee.room;

import android.os.Handler;

import com.gensee.routine.IRoutine;
import com.gensee.routine.UserInfo;
import com.gensee.utils.RTLog;

public abstract class AbsModule {

    public void onRoomData(String key, long value, long userId) {

    }

    public void onUserJoin(UserInfo userInfo) {

    }

    public void onUserUpdate(UserInfo userInfo) {

    }

    public void onUserLeave(long dwUserid) {

    }

    public void onReconnect() {

    }

    public void onFailover(boolean bJoiningMaster, long dwSrvTime) {

    }

    /**
     * Prefixes every warning from the handler helpers below.
     */
    protected abstract String onGetLogTag();

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendMessage(int what, Object obj) {
        if (null != mHandler) {
            // obtainMessage fills what and obj, so the handler receives obj as msg.obj.
            mHandler.sendMessage(mHandler.obtainMessage(what, obj));
        } else {
            RTLog.w(onGetLogTag() + " there is a msg " + what + " arived,but the ui handler is null");
        }
    }

    protected void sendMessageDelayed(int what, Object obj, long delay) {
        if (null != mHandler) {
            // delay is in milliseconds, per Handler.sendMessageDelayed.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delay);
        } else {
            RTLog.w(onGetLogTag() + " there is a msg " + what + " arived,but the ui handler is null");
        }
    }

    protected void removeMessages(int what) {
        if (null != mHandler) {
            // Drops every pending message with this what code, including delayed ones not yet
            // delivered.
            mHandler.removeMessages(what);
        } else {
            RTLog.w(onGetLogTag() + " there is a msg " + what + " arived,but the ui handler is null");
        }
    }

    protected void post(Runnable runnable) {
        if (null != mHandler) {
            mHandler.post(runnable);
        } else {
            RTLog.w(onGetLogTag() + " post faild");
        }
    }

    private Handler mHandler;

    public IRoutine getRoutine() {
        return routine;
    }

    public void setRoutine(IRoutine iRoutine) {
        this.routine = iRoutine;
    }

    private IRoutine routine;

    public void setUserId(long userId) {
        localUserId = userId;
    }

    /**
     * Zero until setUserId is called.
     */
    protected long localUserId;

    public boolean isOpenAV(long userId) {
        return false;
    }

    public boolean hasOpenAV() {
        return false;
    }

    public boolean isAVJoin(long userId) {
        return false;
    }

    public void release() {
        // Do nothing!
    }
    
    public void onFreezeVideo(long uId) {

    }

    public boolean isUserFreezeeVideo(long id) {
        return false;
    }
}
