/*
 * Receives Q&A events through IRTEvent.IQaEvent and relays the join confirmation, setting updates
 * and question events to an IQACallback registered with setQaCallBack. Each relay runs on the
 * calling thread, not through the inherited handler. Any event that arrives while no callback is
 * set is dropped, and only the join confirmation is logged first.
 */
package com.gensee.qa;

import com.gensee.callback.IQACallback;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.GenseeLog;

public class QaEventImpl extends AbsModule implements IRTEvent.IQaEvent {

    /**
     * Null until setQaCallBack is called; setting it back to null stops the relaying.
     */
    private IQACallback mCallback;

    @Override
    public void onQaJoinConfirm(int isOk) {
        GenseeLog.i("onQaJoinConfirm isOk = " + isOk);
        if (null != mCallback) {
            mCallback.onQaJoinConfirm(isOk);
        }
    }

    @Override
    protected String onGetLogTag() {
        return QaEventImpl.class.getSimpleName();
    }

    @Override
    public void OnQaSettingUpdate(boolean isQAEnable, boolean bAllowQuestion,
            boolean bAllowAnonymous) {
        if (null != mCallback) {
            mCallback.onQaSettingUpdate(isQAEnable, bAllowQuestion, bAllowAnonymous);
        }
    }

    @Override
    public void OnQaQuestion(QaQuestion question, int dwAction) {
        if (null != mCallback) {
            mCallback.onQaQuestion(question, dwAction);
        }

    }

    public void setQaCallBack(IQACallback callback) {
        this.mCallback = callback;
    }

}
