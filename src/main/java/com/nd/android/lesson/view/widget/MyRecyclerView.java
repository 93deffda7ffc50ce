/*
 * RecyclerView that intercepts a touch only when the base class would and the gesture detector
 * judges the movement to be mostly vertical.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {
    /** Made for every constructor, since onInterceptTouchEvent needs it whichever built the view. */
    private GestureDetector gestureDetector = new GestureDetector(new MyRecyclerView.VerticalScrollListener());

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from XML, turns the fading edge off.
        setFadingEdgeLength(0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so the detector only sees events the base class already wants to
        // intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A step that is more horizontal than vertical is rejected, for example distanceX 8
            // with distanceY 3; equal distances count as vertical.
            if (Math.abs(distanceY) < Math.abs(distanceX)) {
                return false;
            }
            return true;
        }
    }

}
