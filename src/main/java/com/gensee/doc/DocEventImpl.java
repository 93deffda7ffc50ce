/*
 * Each page-ready event is written to a file in a shared cache directory, shown on the current doc
 * view, then handed to the doc callback; join and open events only go to the callback.
 * initPageCachDir must run before pages are cached, cleanData empties the directory, and release
 * drops the callback and view but leaves the files.
 */
package com.gensee.doc;

import android.content.Context;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.RTLog;
import com.gensee.view.GSDocViewGx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The room's documents: each ready page is kept in the page cache, drawn on the doc view that is
 * set, and passed to the doc callback.
 */
public class DocEventImpl extends AbsModule implements IRTEvent.IDocEvent {
    private static final String TAG = "DocEventImpl";
    /**
     * Static, so every instance writes to the same directory; while it is null, pages are still
     * shown and forwarded but not stored.
     */
    private static File pageCacheDir;
    private IDocCallBack docCallBack;
    private GSDocView docView;

    public static void initPageCachDir(Context context) {
        pageCacheDir = new File(context.getCacheDir(), "gsdoc");
        // The result of mkdirs is not checked; a missing directory shows up later as a logged
        // write failure in onDocPageReady.
        pageCacheDir.mkdirs();
    }

    public void setDocCallBack(IDocCallBack callBack) {
        this.docCallBack = callBack;
    }

    public void setDocView(GSDocView view) {
        this.docView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        // Shares the docView field with setDocView, so whichever setter ran last decides where
        // pages are drawn.
        this.docView = view;
    }

    @Override
    public void onDocJoinConfirm(boolean ok) {
        if (null != docCallBack) {
            docCallBack.onDocJoinConfirm(ok);
        }
    }

    @Override
    public void onDocOpened(PduDoc doc) {
        if (null != docCallBack) {
            docCallBack.onDocOpened(doc);
        }
    }

    @Override
    public void onDocPageReady(int docId, PduPage page, byte[] data) {
        if (null != pageCacheDir && null != data) {
            // Named docId_pageId, so doc 3 page 7 gives "3_7"; the same page arriving again
            // overwrites its file.
            File file = new File(pageCacheDir, docId + "_" + page.getPageId());
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    // Closing in finally releases the file even when write throws.
                    out.close();
                }
            } catch (IOException e) {
                RTLog.w(TAG + " page not cached " + e);
            }
        }
        if (null != docView) {
            docView.showPage(page, data);
        }
        if (null != docCallBack) {
            docCallBack.onDocPageReady(docId, page, data);
        }
    }

    /** Forgets the pages of the room that was left. */
    public void cleanData() {
        File[] pages = null == pageCacheDir ? null : pageCacheDir.listFiles();
        if (null != pages) {
            for (File page : pages) {
                page.delete();
            }
        }
    }

    @Override
    public void release() {
        docCallBack = null;
        docView = null;
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }
}
