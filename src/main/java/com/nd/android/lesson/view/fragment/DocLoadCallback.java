/*
 * Of all the document callbacks, only onDocPageReady acts. It posts a HideViewsRunnable, given
 * this callback, onto the UI thread of the fragment's activity; every other event is an empty
 * method.
 */
package com.nd.android.lesson.view.fragment;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

/**
 * The live dialog's document callback: a ready page reveals the document view and hides the
 * loader; other document events are ignored.
 */
class DocLoadCallback implements IDocCallBack {
    /**
     * The live dialog fragment whose activity runs the runnable; set once in the constructor.
     */
    final LiveVideoDialogFragment fragment;

    DocLoadCallback(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDocPageSize(int width, int height) {
    }

    @Override
    public void onDocJoinConfirm(boolean ok) {
    }

    @Override
    public void onDocOpened(PduDoc doc) {
    }

    @Override
    public void onDocClosed(int docId) {
    }

    @Override
    public void onDocGotoPage(int docId, int pageId, int step) {
    }

    @Override
    public void onDocGotoAnimation(int docId, int pageId, int step) {
    }

    @Override
    public void onDocSavedOnServer(int docId, boolean ok, boolean last) {
    }

    @Override
    public void onDocPageReady(int docId, PduPage page, byte[] data) {
        // Goes through runOnUiThread because the view changes must run on the UI thread; each
        // ready page posts one more runnable.
        fragment.getActivity().runOnUiThread(new HideViewsRunnable(this));
    }

    @Override
    public void onDocReceiveAnno(int docId, int pageId, AbsAnno anno) {
    }

    @Override
    public void onDocRemoveAnno(int docId, int pageId, long annoId) {
    }
}
