package com.nd.hy.android.video;

import com.nd.android.lesson.R;

/**
 * The player's resources the video plugins look up.
 */
public final class VideoResources {

    private VideoResources() {
    }

    public static final class id {
        public static final int fr_parent_view = R.id.fr_parent_view;
        public static final int vv_video = R.id.vv_video;
        public static final int sdv_audio_background = R.id.sdv_audio_background;
        public static final int re_controller = R.id.re_controller;
    }

    public static final class string {
        public static final int plt_vd_get_video = R.string.plt_vd_get_video;
    }
}
