/*
 * Document view that takes single-finger drags away from its children and leaves multi-finger
 * gestures to the base GSDocViewGx handling.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gensee.view.GSDocViewGx;

/**
 * 自定义GSDocView為了處理滑動事件衝突的問題
 *
 */
public class CustomGsDocView extends GSDocViewGx {
    /**
     * Position of the last ACTION_DOWN; it is the origin for measuring how far a move has
     * travelled.
     */
    private float downX;
    private float downY;
    public CustomGsDocView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGsDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGsDocView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判斷如果是雙指操作(縮放/平移)則讓gsdocview處理事件
                if (event.getPointerCount() > 1) {
                    break;
                }
                // A move of 5 pixels or more on either axis from the down point intercepts the
                // event, so the following events go to this view's own touch handling. For
                // example, a down at (100,100) followed by a move to (103,106) intercepts.
                if (Math.abs(event.getX() - downX) >= 5
                        || Math.abs(event.getY() - downY) >= 5) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
