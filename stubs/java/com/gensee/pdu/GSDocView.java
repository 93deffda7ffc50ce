/*
 * Stand-in for the live-video SDK's document renderer (a native-drawn view): a plain FrameLayout that
 * shows the current page's text, and reports single and double taps to its listener.
 */
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.nio.charset.Charset;

public class GSDocView extends FrameLayout {

    public interface OnDocViewEventListener {
        boolean onSingleClicked(GSDocView view);

        boolean onEndHDirection(GSDocView view, int direction);

        boolean onDoubleClicked(GSDocView view);
    }

    private final TextView pageView;
    private final GestureDetector gestures;
    private OnDocViewEventListener listener;

    public GSDocView(Context context) {
        this(context, null, 0);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSDocView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageView = new TextView(context);
        pageView.setGravity(Gravity.CENTER);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleClicked(GSDocView.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleClicked(GSDocView.this);
            }
        });
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    /** Fits the page to the view: the page text always fills it here. */
    public void showFillView() {
    }

    /** Shows a page the room made ready; may be called from any thread. */
    public void showPage(final PduPage page, final byte[] data) {
        post(new Runnable() {
            @Override
            public void run() {
                pageView.setText(data == null ? page.getTitle() : new String(data, Charset.forName("UTF-8")));
            }
        });
    }

    public CharSequence getPageText() {
        return pageView.getText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
