/*
 * Stateless RxJava function, shared as a single instance, that converts an engine track-state
 * integer into a Boolean through TrackStateMapper; ContentPlugin treats false as non-video
 * content.
 */
package com.nd.hy.android.video.plugins.entry;

import rx.functions.Func1;

import com.nd.hy.android.video.engine.model.TrackStateMapper;

final class VideoModelMapper implements Func1<Integer, Boolean> {
    private static final VideoModelMapper INSTANCE = new VideoModelMapper();

    private VideoModelMapper() {}

    public static Func1<Integer, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Integer trackState) {
        return TrackStateMapper.map(trackState);
    }
}
