package com.nd.hy.android.video.plugins.content;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.b.f;

/**
 * 图片加载的侦听
 */
class ContentLoadingListener extends f<com.facebook.imagepipeline.e.f> {
    final OnContentLoadingPlugin plugin;

    /**
     * Passes every argument to the parent unchanged, so this override adds no behavior of its own.
     */
    ContentLoadingListener(OnContentLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void a(String id, com.facebook.imagepipeline.e.f imageInfo, Animatable anim) {
        super.a(id, imageInfo, anim);
    }
}
