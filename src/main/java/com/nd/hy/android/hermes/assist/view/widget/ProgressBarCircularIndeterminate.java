/*
 * An indeterminate spinner whose show and hide switch between VISIBLE and GONE, so a hidden
 * spinner also gives up its layout space.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A turning circle shown while a page loads.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
