/*
 * AbsTaskRet routes its document form into this method.
 */
package com.gensee.taskret;

/**
 * Result of a queued SDK call: ok, a code (a document id for docOpen) and the call's name.
 */
public interface OnTaskRet {
    void onTaskRet(boolean ok, int code, String desc);
}
