/*
 * Implementers take part in single-tap handling, which runs start, state and end tasks for each
 * one, with the visibility already toggled.
 */
package com.nd.hy.android.video.core.listener;

/** A plugin told when a tap shows or hides the player's tool bars. */
public interface ToolBarListener {
    void onToolBarActionStart();

    void onToolBarActionEnd();

    void onToolBarStateChanged(boolean visible);
}
