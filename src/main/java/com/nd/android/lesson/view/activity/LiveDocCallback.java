/*
 * Document callback for the live session that ignores every document event except a page becoming
 * ready. On that event it flags the activity for a progress update and hands the view changes to
 * the UI thread through runOnUiThread.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

class LiveDocCallback implements IDocCallBack {

    final LiveVideoActivity activity;

    LiveDocCallback(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocPageSize(int i, int i1) {
    }

    @Override
    public void onDocJoinConfirm(boolean b) {
    }

    @Override
    public void onDocOpened(PduDoc pduDoc) {

    }

    @Override
    public void onDocClosed(int i) {

    }

    @Override
    public void onDocGotoPage(int i, int i1, int i2) {

    }

    @Override
    public void onDocGotoAnimation(int i, int i1, int i2) {

    }

    @Override
    public void onDocSavedOnServer(int i, boolean b, boolean b1) {

    }


    @Override
    public void onDocPageReady(int i, PduPage pduPage, byte[] bytes) {
        // The flag is set on the callback's own thread before the UI work is queued.
        activity.needUpdateProgress = true;
        activity.runOnUiThread(new LiveDocPageReadyRunnable(this));
    }

    @Override
    public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {

    }

    @Override
    public void onDocRemoveAnno(int i, int i1, long l) {

    }
}
