/*
 * Serves a fixed string array to a wheel by index. The 16sp text size is converted to pixels once,
 * with the display metrics at construction.
 */
package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Wheel adapter over an array of texts.
 */
public class ArrayWheelAdapter {
    private static final int TEXT_SIZE_SP = 16;

    private final String[] items;
    private final float textSize;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.items = items;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        // An out-of-range index, such as -1 or items.length, gives null instead of throwing.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }
}
