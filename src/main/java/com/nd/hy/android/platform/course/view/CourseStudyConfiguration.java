/*
 * Holds the course study screen settings, built once through the nested Builder and copied field
 * by field by the protected constructor. Values the caller never sets keep the Builder defaults.
 * After building, only the non-Wi-Fi study flag can still change, through its setter. The plugin
 * path falls back to a default file name when none was given. The full-screen type is a bit mask
 * made from the FULLSCREEN_* flags.
 */
package com.nd.hy.android.platform.course.view;

import android.text.TextUtils;

import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 *
 * <p/>
 * 集中管理课程播放器相关配置的类，包含课程阅读、作业、影视播放等相关设置。
 * <p/>
 */
public class CourseStudyConfiguration implements Serializable {

    /**
     * Returned by getPluginPath whenever no plugin path was set.
     */
    private static final String COURSE_STUDY_DEFAULT_PLUGIN = "course_study_expand.xml";
    /**
     * 全屏类型
     */
    public static final int FULLSCREEN_VIDEO = 0x01;
    /**
     * Each type takes its own bit: VIDEO is 1, DOC is 1 << 1 = 2 and EXERCISE is 1 << 2 = 4, so
     * they combine with | without overlapping.
     */
    public static final int FULLSCREEN_DOC = 0x1 << 1;
    public static final int FULLSCREEN_EXERCISE = 0x1 << 2;
    public static final int FULLSCREEN_NONE = 0;
    /**
     * ALL is 1 | 2 | 4 = 7, and NONE is 0, meaning no resource type may go full screen.
     */
    public static final int FULLSCREEN_ALL = FULLSCREEN_VIDEO | FULLSCREEN_DOC | FULLSCREEN_EXERCISE;

    private String       mPluginPath;
    private boolean      mEnableStudyOnNonWifi;
    private int          mDefaultTabIndex;
    private int          mStudyActivityStyle;
    private int          mCollapsingToolbarHeight;
    private int          mIntentFlags;
    private boolean      mEnableReaderFitWidth;
    private ScaleType    mScaleTypePlayer;
    private int          mOffscreenPageLimit;
    private boolean      mEnableSingleResource;
    /**
     * Bit mask of FULLSCREEN_* flags; a type is enabled when, for example, (mFullScreenType &
     * FULLSCREEN_DOC) != 0.
     */
    private int          mFullScreenType;

    /**
     * Copies each builder value once, so reassigning builder fields later does not reach a
     * configuration that was already built. The two Boolean builder fields are unboxed here, so
     * they must not be null.
     */
    protected CourseStudyConfiguration(Builder builder) {
        mPluginPath = builder.pluginPath;
        mEnableStudyOnNonWifi = builder.enableStudyOnNonWifi;
        mDefaultTabIndex = builder.defaultTabIndex;
        mStudyActivityStyle = builder.studyActivityStyle;
        mCollapsingToolbarHeight = builder.collapsingToolbarHeight;
        mIntentFlags = builder.intentFlags;
        mEnableReaderFitWidth = builder.enableReaderFitWidth;
        mScaleTypePlayer = builder.scaleTypePlayer;
        mOffscreenPageLimit = builder.offscreenPageLimit;
        mEnableSingleResource = builder.enableSingleResource;
        mFullScreenType = builder.fullScreenType;
    }

    public String getPluginPath() {

        // TextUtils.isEmpty treats both null and an empty string as unset, so either one yields
        // the default file name.
        if (TextUtils.isEmpty(mPluginPath)) {
            return COURSE_STUDY_DEFAULT_PLUGIN;
        }
        return mPluginPath;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * The only setter; every other value is fixed when the configuration is built.
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    /**
     * Set to 1 by the Builder unless setOffscreenPageLimit replaced it.
     */
    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }

    /**
     * Each setter stores one value and returns this, so calls chain, as in new
     * Builder().setDefaultTabIndex(1).setFullScreenType(FULLSCREEN_VIDEO |
     * FULLSCREEN_DOC).build(). Fields with no setter keep the defaults declared beside them.
     */
    public static class Builder {

        //插件路径
        private String    pluginPath;
        //是否开闭3G移动网流量观看视频功能
        private Boolean   enableStudyOnNonWifi   = false;
        //默认切换到第几个tab
        private int       defaultTabIndex        = 0;
        //设置Study界面的样式，传入对应的styleId
        private int       studyActivityStyle     = 0;
        //CollapsingToolbarLayout的高度
        private int       collapsingToolbarHeight = 0;
        //CoursrStudyActivity启动的Flag
        private int       intentFlags;
        //开启阅读器fitWidth功能
        private Boolean   enableReaderFitWidth   = false;
        //影视播放器的缩放类型
        private ScaleType scaleTypePlayer        = ScaleType.FitOriginal;
        //Viewpager离屏缓存的Fragment个数
        private int       offscreenPageLimit     = 1;
        //开启单资源模式
        private boolean   enableSingleResource   = false;

        /**
         * 是否开启全屏模式。
         */
        private int fullScreenType = FULLSCREEN_NONE;

        /**
         * Each call makes a new configuration from the current builder values, so one builder can
         * produce several configurations.
         */
        public CourseStudyConfiguration build() {
            return new CourseStudyConfiguration(this);
        }
        /**
         * 设置界面默认Tab页
         *
         * @param tabIndex 默认Tab页的索引
         * @return Builder
         */
        public Builder setDefaultTabIndex(int tabIndex) {
            this.defaultTabIndex = tabIndex;
            return this;
        }

        /**
         * 设置Study界面的样式，传入对应的styleId
         *
         * @param style 样式Id
         * @return Builder
         */
        public Builder setStudyActivityStyle(int style) {
            this.studyActivityStyle = style;
            return this;
        }

        /**
         * 设置CollapsingToolbarLayout的高度
         *
         * @param height 高度
         * @return Builder
         */
        public Builder setCollapsingToolbarHeight(int height) {
            this.collapsingToolbarHeight = height;
            return this;
        }

        /**
         * viewpager离屏缓存个数，默认值是1
         *
         * @param offscreenPageLimit fragment离屏缓存个数
         * @return Builder
         */
        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        /**
         * 设置可以全屏的资源类型。
         * @param type 全屏类型，可以通过位操作指定多种类型，比如
         *             通过 FULLSCREEN_VIDEO | FULLSCREEN_DOC 可以指定在文档和视频播放时可以全屏展示。
         * @return Builder
         */
        public Builder setFullScreenType(int type) {
            // Stored as given with no check; bits outside FULLSCREEN_ALL are kept as well.
            this.fullScreenType = type;
            return this;
        }
    }
}
