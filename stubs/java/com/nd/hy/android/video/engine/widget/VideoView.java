package com.nd.hy.android.video.engine.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.video.engine.listener.VideoErrorListener;
import com.nd.hy.android.video.engine.listener.VideoStateListener;
import com.nd.hy.android.video.engine.model.TrackStateMapper;
import com.nd.hy.android.video.engine.model.VideoState;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the video engine's view (the engine is a renderer that is not rebuilt here): it "plays" a URL or a
 * local file on a clock, without decoding. The length is the one the caller gives (a renderer would read it from
 * the media); the position advances every TICK_MS by TICK_MS times the rate. A local file that does not exist, an
 * http(s) address that the server refuses or does not have (no 2xx answer to a GET), or an address that is neither,
 * fails with an error. States go to the VideoStateListener.
 */
public class VideoView extends View {

    public static final long TICK_MS = 500;
    public static final int ERROR_OPEN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private VideoStateListener stateListener;
    private VideoErrorListener errorListener;
    private String url;
    private long length;
    private long position;
    private float rate = 1.0f;
    private VideoState state;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoStateListener(VideoStateListener listener) {
        stateListener = listener;
    }

    public void setVideoErrorListener(VideoErrorListener listener) {
        errorListener = listener;
    }

    /** Opens the media and plays it from startPosition (ms); an http(s) address is asked for off the main thread. */
    public void open(final String url, long length, long startPosition) {
        handler.removeCallbacks(tick);
        this.url = url;
        this.length = length;
        this.position = Math.max(0, Math.min(startPosition, length));
        setState(VideoState.Preparing, 0, null);
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean served = isServed(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state != null && url.equals(VideoView.this.url)) {
                                opened(served);
                            }
                        }
                    });
                }
            }).start();
        } else {
            opened(url != null && new File(url).isFile());
        }
    }

    /** Whether the server answers a GET of the address with 2xx, as a renderer's first request. */
    private static boolean isServed(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return connection.getResponseCode() / 100 == 2;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void opened(boolean found) {
        if (!found) {
            state = null;
            if (errorListener != null) {
                errorListener.onVideoError(ERROR_OPEN, "cannot open " + url);
            }
            return;
        }
        setState(VideoState.Playing, 17, 1.0f);
        resume();
    }

    public void resume() {
        if (state == VideoState.Preparing || state == VideoState.Pause || state == VideoState.Playing) {
            setState(VideoState.Playing, 16, null);
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        if (state == VideoState.Playing) {
            handler.removeCallbacks(tick);
            setState(VideoState.Pause, 33, null);
        }
    }

    public void seekTo(long millis) {
        if (state == null) {
            return;
        }
        position = Math.max(0, Math.min(millis, length));
        if (state == VideoState.Playing) {
            setState(VideoState.Playing, 20, null);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        state = null;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        return length;
    }

    public VideoState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    /** An .mp3 address is sound only. */
    public Integer getTrackState() {
        return url != null && url.endsWith(".mp3") ? TrackStateMapper.TRACK_AUDIO : TrackStateMapper.TRACK_VIDEO;
    }

    private void advance() {
        position = Math.min(length, position + (long) (TICK_MS * rate));
        setState(VideoState.Playing, 18, length == 0 ? 1.0f : (float) position / length);
        if (position >= length) {
            setState(VideoState.Finish, 0, null);
        } else if (state == VideoState.Playing) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void setState(VideoState newState, int action, Object data) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState, action, data);
        }
    }
}
