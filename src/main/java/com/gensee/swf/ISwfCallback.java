/*
 * Notifications for drawing, timers and open completion; all return nothing.
 */
package com.gensee.swf;

public interface ISwfCallback {
    void onBeginDraw();

    void onEndDraw();

    void onNeedDraw();

    void onSetTimer();

    void onKillTimer();

    void onOpenComplete(int code);
}
