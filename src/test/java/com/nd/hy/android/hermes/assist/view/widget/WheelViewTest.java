/*
 * Exercises WheelView's current-item changes on a five-item wheel laid out 300 px wide at its own
 * measured height. With five visible items, each item is one fifth of that height. Every change
 * reaches the changing listener and is kept as an "old>new" string, so each test compares the
 * whole sequence at once. Touches are built at the horizontal middle and dispatched through the
 * view, so they go through its own touch handling.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.hermes.assist.listener.OnWheelChangedListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The wheel's current item: set directly, by a tap or by a drag, every change told to the changing
 * listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    private final List<String> changes = new ArrayList<>();
    private int itemHeight;

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setViewAdapter(new ArrayWheelAdapter(RuntimeEnvironment.getApplication(),
                new String[]{"a", "b", "c", "d", "e"}));
        wheel.setVisibleItems(5);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // Height divided by the five visible items; for example, a measured height of 250 gives 50
        // px per item, the step used for taps and drags.
        itemHeight = wheel.getHeight() / 5;
    }

    @Test
    public void setCurrentItemTellsOnlyRealChanges() {
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(3);
        // Index 5 and index -1 lie outside the five items, and the repeated 3 is already current,
        // so none of these three calls changes the item or notifies the listener.
        wheel.setCurrentItem(5);
        wheel.setCurrentItem(-1);

        assertEquals(3, wheel.getCurrentItem());
        assertEquals("[0>3]", changes.toString());
    }

    @Test
    public void tapMovesToTappedItemAndDragByItemsDraggedStoppingAtTheEnd() {
        // A tap one item below the centre selects item 1 and reports 0>1.
        float center = wheel.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, center + itemHeight);
        touch(MotionEvent.ACTION_UP, center + itemHeight);
        assertEquals(1, wheel.getCurrentItem());

        // finger up by two items brings the next two items to the centre
        touch(MotionEvent.ACTION_DOWN, center);
        // Two moves of one item each, released two items above the start, take the current item
        // from 1 to 3 but report a single change.
        touch(MotionEvent.ACTION_MOVE, center - itemHeight);
        touch(MotionEvent.ACTION_MOVE, center - 2 * itemHeight);
        touch(MotionEvent.ACTION_UP, center - 2 * itemHeight);
        assertEquals(3, wheel.getCurrentItem());

        // From item 3, a two-item drag would pass the last index, 4, so the wheel stops there and
        // reports only 3>4.
        touch(MotionEvent.ACTION_DOWN, center);
        touch(MotionEvent.ACTION_MOVE, center - 2 * itemHeight);
        touch(MotionEvent.ACTION_UP, center - 2 * itemHeight);
        assertEquals(4, wheel.getCurrentItem());
        assertEquals("[0>1, 1>3, 3>4]", changes.toString());
    }

    private void touch(int action, float y) {
        // Time stamps of 0 and x at 150, the middle of the 300 px width; the event is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 150, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }
}
