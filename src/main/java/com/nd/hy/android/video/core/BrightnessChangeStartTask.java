/*
 * Holds a plugin and a brightness value and, when run, passes that value to the plugin's
 * onBrightnessChangeStart; the value is fixed at construction, so later changes are not seen.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;

class BrightnessChangeStartTask implements Runnable {

    final GestureDispatcher registry;
    final VideoPlugin plugin;
    /** 亮度  */
    final int brightness;

    BrightnessChangeStartTask(GestureDispatcher registry, VideoPlugin plugin, int brightness){
        this.registry = registry;
        this.plugin = plugin;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        plugin.onBrightnessChangeStart(brightness);
    }
}
