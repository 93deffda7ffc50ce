/*
 * Positions stay within 0..length, while delta is the unclamped offset from the seek's start
 * position.
 */
package com.nd.hy.android.video.core.listener;

/** A plugin told of a seek by a sideways drag: its start position, each target with its delta, its end target. */
public interface GestureSeekListener {
    void onGestureSeekStart(long position);

    void onGestureSeek(long position, long delta);

    void onGestureSeekEnd(long position);
}
