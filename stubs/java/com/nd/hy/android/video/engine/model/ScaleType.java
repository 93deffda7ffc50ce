package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video engine's scale types (the engine is a renderer that is not rebuilt here).
 */
public enum ScaleType {
    FitOriginal
}
