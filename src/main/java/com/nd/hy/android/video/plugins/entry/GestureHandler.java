/*
 * Turns raw touch events into gesture calls on the GestureDispatcher for one app id. handleTouch
 * reports down and up itself and then passes the event to a GestureDetector. The detector's
 * callbacks report single taps and scrolls, while long presses and flings are ignored.
 */
package com.nd.hy.android.video.plugins.entry;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nd.hy.android.video.core.GestureDispatcher;

/**
 * 视频触屏控制辅助类<br/>
 */
public class GestureHandler implements GestureDetector.OnGestureListener {

    /** 手势监听 */
    private GestureDetector detector;

    private Context         context;

    /** 视频应用Id */
    private String          appId;

    public GestureHandler(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        detector = new GestureDetector(this.context, this);
    }

    public boolean handleTouch(MotionEvent event) {
        // Up is reported before the detector sees the event, so the dispatcher's end call comes
        // before any single-tap callback for that same up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GestureDispatcher.get(appId).onGestureEnd(event);
        }
        // getAction is compared whole, so secondary-pointer down and up actions match neither
        // branch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GestureDispatcher.get(appId).onGestureStart(event);
        }
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector reports scroll and tap callbacks for the gesture only when onDown
        // returns true.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return GestureDispatcher.get(appId).onGestureSingleTab(e);
    }

    @Override
    public boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the down event that started the scroll; the distances are the change since the
        // last scroll callback and are positive when the finger moves left or up.
        return GestureDispatcher.get(appId).onGestureProgress(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled and the event is left unconsumed.
        return false;
    }

}
