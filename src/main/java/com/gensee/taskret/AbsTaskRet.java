/*
 * Abstract: subclasses still implement OnTaskRet's three-argument method, which the document form
 * calls.
 */
package com.gensee.taskret;

import com.gensee.pdu.PduDoc;

/**
 * Result listener of docOpen. The form with the opened document reports it as the boolean form
 * does: ok when there is a document, its id in the code slot, else -1.
 */
public abstract class AbsTaskRet implements OnTaskRet {

    public void onTaskRet(PduDoc doc, String desc) {
        onTaskRet(doc != null, doc != null ? (int) doc.getId() : -1, desc);
    }
}
