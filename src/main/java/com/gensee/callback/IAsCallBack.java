/*
 * Screen-share events for a screen: join result, a start by userId, the end, and frames with their
 * size.
 */
package com.gensee.callback;

public interface IAsCallBack {
    void onAsJoinConfirm(boolean ok);

    void onAsBegin(long userId);

    void onAsEnd();

    void onAsData(byte[] data, int width, int height);
}
