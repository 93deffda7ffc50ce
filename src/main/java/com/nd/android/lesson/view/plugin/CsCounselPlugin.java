/*
 * A course-study page plugin that shows a counsel button, a download button and a red dot on the
 * download button. The counsel button's visibility depends on an online config value. The red dot
 * comes from a stored flag and is cleared on the first download click. The plugin hides when a
 * resource is opened and shows again when the player leaves full screen.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.counsel.CounselHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.hermes.assist.util.SpFlagUtil;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.umeng.analytics.MobclickAgent;

public class CsCounselPlugin extends AbsCsPlugin implements View.OnClickListener {
    private ImageButton mIbCounsel;
    private ImageButton mIbDownload;
    private ImageView mIvRedDot;
    /**
     * The name of the stored flag that controls the red dot on the download button.
     */
    private String offLineCourseSpCacheName = "off_line_course_sp_name";

    public CsCounselPlugin(PluginContext context, PluginEntry template) {
        super(context, template);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mIbCounsel = (ImageButton) findViewById(R.id.ib_counsel);
        mIbDownload = (ImageButton) findViewById(R.id.ib_download);
        mIvRedDot = (ImageView) findViewById(R.id.iv_red_dot);
        // "off" hides the counsel button, and "on" shows it and attaches the click listener. Any
        // other value, null included, leaves the layout's default visibility and no listener, so
        // the button does nothing.
        if ("off".equals(OnlineConfigAgent.getInstance(getContext()).getConfigParams("CourseDetailsHasOpenCounsel"))) {
            mIbCounsel.setVisibility(View.GONE);
        } else if ("on".equals(OnlineConfigAgent.getInstance(getContext()).getConfigParams("CourseDetailsHasOpenCounsel"))) {
            mIbCounsel.setVisibility(View.VISIBLE);
            mIbCounsel.setOnClickListener(this);
        }


        if (SpFlagUtil.hasFlag(getContext(), offLineCourseSpCacheName)) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }

        mIbDownload.setOnClickListener(this);
    }

    //根据id点击不同按钮进行响应的跳转
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_counsel) {
            // The consult source and the name passed to openCounsel are the same string: the page
            // label followed by the course title.
            CounselHelper.setConsultSource(getContext().getString(R.string.course_study_page) + getExpander().getCourse().getTitle());

            CounselHelper.openCounsel(getContext(), getContext().getString(R.string.course_study_page) + getExpander().getCourse().getTitle(),Long.valueOf(getExpander().getCourse().getCourseId()));
        } else if (v.getId() == R.id.ib_download) {
            Intent intent = new Intent(getContext(), CourseDownloadActivity.class);
            // The course info is read from the course's extra data under CourseInfo.TAG and cast
            // before it is passed to the download screen.
            intent.putExtra("COURSE_INFO", (CourseInfo) getExpander().getCourse().getExData().get(CourseInfo.TAG));
            getContext().startActivity(intent);
            MobclickAgent.onEvent(getContext(), "COURSE_STUDY_DOWNLOAD_CLICK");
            // The flag is cleared only while the dot is visible, so it is cleared once and later
            // clicks skip this step.
            if (mIvRedDot.getVisibility() == View.VISIBLE) {
                mIvRedDot.setVisibility(View.GONE);
                SpFlagUtil.clearFlag(getContext(), offLineCourseSpCacheName);
            }
        }
    }

    //打开资源时隐藏插件
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // Only the OPEN action hides the plugin. Other actions pass straight to super.
        if (action == OnResourceListener.Action.OPEN) {
            hide();
        }
        return super.onBeforeResourceAction(action, resource);
    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        super.onPlayerScreenSizeChanged(isFullScreen);
        // Only leaving full screen shows the plugin again. Entering full screen changes nothing
        // here.
        if (!isFullScreen) {
            show();
        }
    }
}
