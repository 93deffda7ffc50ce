/*
 * onTouchEvent keeps the pixel offset of a drag in scrollOffset, and onDraw shifts every row by
 * it. On release, the offset, or a tap's distance from the centre, is rounded to whole rows and
 * passed to setCurrentItem. That is the one place where the selection changes and listeners are
 * called.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.hy.android.hermes.assist.listener.OnWheelChangedListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing visibleItems items of its adapter around the current one. Dragging moves
 * the current item by the items dragged past, a tap moves it to the tapped item; every change of the
 * current item is told to the changing listeners.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;

    /**
     * setCurrentItem iterates over a copy, so a listener that adds another listener during
     * onChanged does not break the loop.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;

    private ArrayWheelAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private Drawable centerDrawable;

    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Pixels the rows are shifted by the current drag, positive downwards. It returns to 0 on
     * release, on cancel and with a new adapter, so at rest the current item sits centred.
     */
    private float scrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp at density 2 gives 80 px per row; measuring, drawing and step rounding all use
        // this value.
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelBackground(int color) {
        setBackgroundColor(color);
    }

    public void setWheelForeground(int drawableResId) {
        centerDrawable = ContextCompat.getDrawable(getContext(), drawableResId);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index and tells the changing listeners; an index outside the adapter is ignored. */
    public void setCurrentItem(int index) {
        // The same index returns early, so listeners hear only real changes; with no adapter, or
        // an empty one, every index is rejected.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows times row height plus padding, e.g. 5 x 80 = 400 px plus padding, unless the
        // parent's spec limits it.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
            centerDrawable.draw(canvas);
        }
        if (adapter == null) {
            return;
        }
        textPaint.setTextSize(adapter.getTextSize());
        // Shifts the baseline so that each row's glyphs are centred on its y instead of sitting on
        // it.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // One extra row on each side keeps rows that slide in during a drag drawn: 5 visible items
        // give half = 3 and rows current-3 to current+3. Indices for which the adapter returns
        // null are skipped.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            String text = adapter.getItemText(i);
            if (text != null) {
                float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
                canvas.drawText(text, getWidth() / 2f, y + baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            // Returning false lets the touch reach other views when the wheel is disabled or has
            // no adapter.
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Only the distance since the previous event is added, so movement made before
                    // the slop was crossed does not shift the rows.
                    scrollOffset += y - lastY;
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // a drag moves by the items dragged past, a tap to the item tapped
                int steps = dragging ? Math.round(-scrollOffset / itemHeight)
                        : Math.round((y - getHeight() / 2f) / itemHeight);
                // With 80 px rows, a drag up of 250 px leaves scrollOffset at -250, so steps =
                // round(3.125) = 3; a tap 90 px below the centre gives round(1.125) = 1.
                scrollOffset = 0;
                dragging = false;
                // The target is clamped to the adapter: from item 2, a step of -4 lands on 0. An
                // empty adapter yields 0, which setCurrentItem rejects.
                int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                setCurrentItem(target);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back without moving the item or calling any listener.
                scrollOffset = 0;
                dragging = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
