/*
 * Shows an end-of-play panel over the video with a "next" button and a replay button. The
 * constructor reads the current resource and course info from the player arguments and treats
 * playback as offline when a download task id is present. onBindView asks NextResourceHelper for
 * the following resource and picks the next button's label or hides the button. onTryPlay shows
 * the panel on play attempts that the user did not start, and onClick opens purchase, plays the
 * next resource or replays, then hides the panel.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.OnTryPlayListener;
import com.nd.hy.android.video.core.model.Video;

/**
 * 下一节
 */
public class NextResourcePlugin extends VideoPlugin implements View.OnClickListener, OnTryPlayListener {

    private Button mBtnNext;
    private View mBtnReplay;

    PlatformResource resource;
    PlatformCourseInfo courseInfo;
    PlatformResource nextResource;
    LessonResource lessonResource;
    boolean isOffline;

    public NextResourcePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);

        final Bundle bundle = getVideoPlayer().getArguments();
        // Both keys must be present; otherwise resource and courseInfo stay null and
        // NextResourceHelper is later called with a null resource.
        if (bundle.containsKey(PlatformResource.class.getSimpleName()) && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        }

        // The same argument key marks offline playback in VideoFinishContinuePlugin.
        isOffline = getVideoPlayer().getArguments().containsKey("repoExtraDataDownloadTaskId");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnReplay = findViewById(R.id.btn_replay);
        // The next button stays visible only when online, the resource is not the last one, a next
        // resource exists and it carries a LessonResource; each failing step hides it.
        if (!isOffline && !NextResourceHelper.isLastResource(resource)) {
            nextResource = NextResourceHelper.getNextResource(resource);
            if (nextResource != null) {
                lessonResource = (LessonResource) nextResource.getExData().get(LessonResource.TAG);
                if (lessonResource != null) {
                    // The label chosen here is also the state: onClick compares the button text
                    // with the buy-more string to decide between purchase and playing.
                    if (lessonResource.isHasBuy()) {
                        mBtnNext.setText(String.format(FrameAppContext.getString(R.string.next_resource_with_title), lessonResource.getTitle()));
                    } else {
                        mBtnNext.setText(R.string.next_resource_with_buy_more);
                    }
                } else {
                    mBtnNext.setVisibility(View.GONE);
                }
            } else {
                mBtnNext.setVisibility(View.GONE);
            }
        } else {
            mBtnNext.setVisibility(View.GONE);
        }

        mBtnNext.setOnClickListener(this);
        mBtnReplay.setOnClickListener(this);
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long expectedLength) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnNext) {
            // lessonResource is always non-null here, because the buy-more label is only set after
            // it was found.
            if (mBtnNext.getText().toString().equals(FrameAppContext.getString(R.string.next_resource_with_buy_more))) {
                NextResourceHelper.openPurchase(getContext(), lessonResource.getCatalogId());
            } else {
                NextResourceHelper.playNextResource(getContext(), getVideoPlayer().getFragmentManager(), courseInfo, resource, nextResource, lessonResource);
            }
            hide();
        } else {
            // Within 1000 of the end, restart from zero instead of resuming. For example, last
            // position 59500 and length 60000 differ by 500, so replay(0) runs.
            if (Math.abs(getVideo().getLastPosition() - getVideo().getLength()) <= 1000) {
                replay(0);
            } else {
                replay(getVideo().getLastPosition());
            }
            hide();
        }
    }

    @Override
    public void onTryPlay(Video video, long millis, boolean user) {
        // Play attempts the user started do not show the panel.
        if (!user) {
            show();
        }
    }
}
