/*
 * Exposes a view's height and whether its toolbar is showing.
 */
package com.nd.hy.android.video.core;

public interface ViewportInfo {

    int getHeight();

    boolean isToolBarVisible();
}
