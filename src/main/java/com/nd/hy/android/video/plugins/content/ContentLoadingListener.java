/*
 * Fresco image-load listener that holds an OnContentLoadingPlugin; when the final image is set it
 * only hands the callback to BaseControllerListener and does nothing more.
 */
package com.nd.hy.android.video.plugins.content;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 图片加载的侦听
 */
class ContentLoadingListener extends BaseControllerListener<ImageInfo> {
    final OnContentLoadingPlugin plugin;

    ContentLoadingListener(OnContentLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // Nothing else happens here, so the image being set has no effect on the plugin.
        super.onFinalImageSet(id, imageInfo, anim);
    }
}
