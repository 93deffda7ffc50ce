/*
 * The two display states that VideoPlayer.setFullScreen passes to plugins through
 * notifyModeChanged.
 */
package com.nd.hy.android.plugin.frame.core.model;

/**
 * How the plugins' host is shown: in its place on the screen, or over the whole screen.
 */
public enum Mode {
    Normal, FullScreen
}
