/*
 * Implementers take part in the touch start and end tasks; the end task runs after any seek has
 * been applied and the drag cleared.
 */
package com.nd.hy.android.video.core.listener;

import android.view.MotionEvent;

/** A plugin told when a touch on the player starts and ends. */
public interface GestureListener {
    void onGestureStart(MotionEvent event);

    void onGestureEnd(MotionEvent event);
}
