/*
 * Drives a RecyclerView menu of a course catalog, where items holds a mixed list of
 * PlatformCatalog chapter rows and PlatformResource rows in display order. getItemViewType picks
 * the row type from each item's class, and onBindViewHolder hands the holder to bindChapter or
 * bindResource. Resource rows are styled by whether they match the selected resource, whether they
 * are bought, their type (live, video or document), the current time from AssistManager and study
 * progress looked up through CourseDataHelper. Each bind stores the item as a view tag, and
 * resource binds also set statusText on the holder; the holders' click handlers read these back
 * later. A click then reports a catalog id to OnCatalogClickListener, shows a toast, or switches
 * resource through EventBus events.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.util.DateFormatUtil;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.NumberUtil;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.video.engine.util.TimeFormatUtil;

import java.text.ParseException;
import java.util.List;

public class CatalogMenuAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the chapter
     * type is also the fallback for items of any other class.
     */
    private final int TYPE_CHAPTER = 0;
    private final int TYPE_RESOURCE = 1;

    private FragmentActivity activity;

    private OnCatalogClickListener listener;

    /**
     * Mixed list in display order: PlatformCatalog entries become chapter rows and
     * PlatformResource entries become resource rows. It is kept as the list passed to the
     * constructor.
     */
    private List<Object> items;
    /**
     * Resource drawn as highlighted, and used by click handling to skip taps on itself. It is set
     * only in the constructor and may be null. When it is null, no row is highlighted and a tap on
     * a resource with no status text does nothing.
     */
    private PlatformResource selectedResource;

    /**
     * Course id used for the per-resource study progress lookup and passed to CourseStudyLauncher.
     */
    private long courseId;

    public CatalogMenuAdapter(FragmentActivity activity, List<Object> objectList, PlatformResource resource, long courseId, OnCatalogClickListener listener) {
        this.items = objectList;
        this.activity = activity;
        this.selectedResource = resource;
        this.courseId = courseId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CHAPTER:
                holder = new ChapterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu_catalog_chapter, parent, false));
                break;
            case TYPE_RESOURCE:
                holder = new ResourceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu_catalog_resource, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, so the holder built in
        // onCreateViewHolder decides which binder runs.
        if (holder instanceof ChapterViewHolder) {
            bindChapter(holder, position);
        } else if (holder instanceof ResourceViewHolder) {
            bindResource(holder, position);
        }
    }

    private void bindChapter(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;

        PlatformCatalog catalog = (PlatformCatalog) items.get(position);
        // The tag is set before the null check so that ChapterViewHolder.onClick reads the item
        // from the latest bind, not one left over from a recycled row.
        chapterViewHolder.priceView.setTag(catalog);
        if (catalog != null) {
            chapterViewHolder.titleView.setText(catalog.getTitle());

            // Purchase state comes from the Chapter stored in the catalog's extra data under
            // Chapter.TAG. A non-zero getHasBuy hides the price and zero shows it. Example: a
            // price of 1990 gives 1990 / 100f = 19.9, which NumberUtil.format turns into text for
            // the R.string.rmb_ template.
            Chapter chapter = (Chapter) catalog.getExData().get(Chapter.TAG);
            if (chapter.getHasBuy() != 0) {
                chapterViewHolder.priceView.setVisibility(View.GONE);
            } else {
                chapterViewHolder.priceView.setVisibility(View.VISIBLE);
                chapterViewHolder.priceView.setText(activity.getString(R.string.rmb_, NumberUtil.format("" + chapter.getPrice() / 100f)));
            }
        }
    }

    private void bindResource(RecyclerView.ViewHolder holder, int position) {

        ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;

        /******************************************
         * 赋值
         ******************************************/
        PlatformResource resource = (PlatformResource) items.get(position);
        // ResourceViewHolder.onClick reads this tag back to learn which resource was tapped.
        resourceViewHolder.rootView.setTag(resource);
        resourceViewHolder.titleView.setText(resource.getTitle());

        // The LessonResource in extra data supplies the purchase flag, begin and end times,
        // duration, page count and the main id for the progress lookup. studyProgress is null when
        // no progress is stored, and the state-level code below handles that case.
        LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);

        NativeStudyProgress studyProgress = CourseDataHelper.getStudyProgress(courseId, lessonResource.getMainId());
        // The highlight is decided by resource id equality, so a different PlatformResource object
        // with the same id still counts as selected. Both branches set the background and the
        // icon, so a recycled row never keeps the other style.
        if (selectedResource == null || !resource.getResourceId().equals(selectedResource.getResourceId())) {
            resourceViewHolder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.black_common_night));
            resourceViewHolder.stateIcon.setImageResource(R.drawable.ic_course_resource_status_levels_night);
        } else {
            resourceViewHolder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.primary_color));
            resourceViewHolder.stateIcon.setImageResource(R.drawable.ic_course_resource_status_levels_select);
        }

        // The mask is shown over rows whose resource is not bought and hidden otherwise. Both
        // states are set explicitly because holders are reused.
        if (lessonResource.isHasBuy()) {
            resourceViewHolder.maskView.setVisibility(View.GONE);
        } else {
            resourceViewHolder.maskView.setVisibility(View.VISIBLE);
        }

        /******************************************
         * 资源类型与状态等相关显示
         ******************************************/
        if (resource.getType() == (ResourceType.LIVE)) {
            // Live rows trade the state icon for the live icon. Which layout is shown depends on
            // where the current time falls between the begin and end times.
            resourceViewHolder.liveIcon.setVisibility(View.VISIBLE);
            resourceViewHolder.stateIcon.setVisibility(View.GONE);

            // For a 10:00–11:00 live at 10:30, sinceStart = untilEnd = 30 min, so both are
            // positive.
            long sinceStart = AssistManager.getInstance().getCurrentTime() - DateUtil.parseTimeMillis(lessonResource.getBeginTime());
            long untilEnd = DateUtil.parseTimeMillis(lessonResource.getEndTime()) - AssistManager.getInstance().getCurrentTime();
            // Three cases. If the live is running (both differences are non-negative), liveLayout
            // shows with a select or night icon. If it has not started (sinceStart is negative),
            // the day and HH:mm of the begin time are shown. Otherwise it has ended and only
            // R.string.live_finished is shown. Example: with begin 10:00 and end 11:00, a current
            // time of 09:00 gives sinceStart of -60 min, the not-started case; 11:30 gives
            // untilEnd of -30 min, the ended case.
            if (sinceStart >= 0 && untilEnd >= 0) {
                if (selectedResource != null && resource.getResourceId().equals(selectedResource.getResourceId())) {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_select);
                } else {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_night);
                }
                resourceViewHolder.resourceLayout.setVisibility(View.GONE);
                resourceViewHolder.liveLayout.setVisibility(View.VISIBLE);
            } else if (sinceStart < 0) {
                resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_gray_night);
                resourceViewHolder.liveLayout.setVisibility(View.GONE);
                resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
                resourceViewHolder.contentText.setVisibility(View.VISIBLE);
                resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);
                // The day label compares MM月dd日 strings. A match with today gives R.string.today.
                // A match with the date 24 hours ahead (1000*60*60*24 = 86,400,000 ms) gives
                // R.string.tomorrow. Any other date is shown as formatted.
                String beginTime = DateFormatUtil.formatDate(DateUtil.parseDate(lessonResource.getBeginTime()), "MM月dd日");
                try {
                    String mToday = DateFormatUtil.formatMillis(AssistManager.getInstance().getCurrentTime(), "MM月dd日");
                    String mTomorrow = DateFormatUtil.formatMillis(AssistManager.getInstance().getCurrentTime() + 1000 * 60 * 60 * 24L, "MM月dd日");
                    if (mToday.equals(beginTime)) {
                        resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.today));
                    } else if (mTomorrow.equals(beginTime)) {
                        resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.tomorrow));
                    } else {
                        resourceViewHolder.typeText.setText(beginTime);
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // Time of day shown after the day label, formatted from the same begin time.
                resourceViewHolder.contentText.setText(DateFormatUtil.formatDate(DateUtil.parseDate(lessonResource.getBeginTime()), "HH:mm"));
            } else {
                resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_live_gray_night);
                resourceViewHolder.liveLayout.setVisibility(View.GONE);
                resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
                // Ended lives hide the time and the hyphen, leaving only the finished text in
                // typeText.
                resourceViewHolder.contentText.setVisibility(View.GONE);
                resourceViewHolder.hyphenText.setVisibility(View.GONE);
                resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.live_finished));
            }
        } else if (resource.getType() == (ResourceType.VIDEO)) {
            // Video rows reset every view the live branch touches, since a recycled holder may
            // last have been bound to a live row.
            resourceViewHolder.liveLayout.setVisibility(View.GONE);
            resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
            resourceViewHolder.contentText.setVisibility(View.VISIBLE);
            resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);

            // Resource type 102 uses the live icon slot for a record icon and also shows the state
            // icon. Other videos hide the live icon.
            if (lessonResource.getResourceType() == 102) {
                if (selectedResource != null && resource.getResourceId().equals(selectedResource.getResourceId())) {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_record_select);
                } else {
                    resourceViewHolder.liveIcon.setImageResource(R.drawable.ic_course_chapter_record_night);
                }
                resourceViewHolder.liveIcon.setVisibility(View.VISIBLE);
                resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);
                // State level: stored progress with getIsFinished() == 1 gives level 3, and any
                // other stored progress gives level 2. With no stored progress, the resource
                // status's getResLevel() is used. The same rule repeats in the other video branch
                // and for documents.
                if (studyProgress != null) {
                    if (studyProgress.getProgress().getIsFinished() == 1) {
                        resourceViewHolder.stateIcon.setImageLevel(3);
                    } else {
                        resourceViewHolder.stateIcon.setImageLevel(2);
                    }
                } else {
                    resourceViewHolder.stateIcon.setImageLevel(resource.getStatus().getResLevel());
                }
                resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.record));
                // Duration is shown only after the begin time has passed; before that,
                // R.string.vedio_preparing is shown. getDuration() is multiplied by 1000, so 90
                // becomes 90,000 ms for TimeFormatUtil.formatDuration.
                if (AssistManager.getInstance().getCurrentTime() - DateUtil.parseTimeMillis(lessonResource.getBeginTime()) > 0) {
                    resourceViewHolder.contentText.setText(TimeFormatUtil.formatDuration(lessonResource.getDuration() * 1000L, false));
                } else {
                    resourceViewHolder.contentText.setText(FrameAppContext.getContext().getString(R.string.vedio_preparing));
                }
            } else {
                resourceViewHolder.liveIcon.setVisibility(View.GONE);
                resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);
                if (studyProgress != null) {
                    if (studyProgress.getProgress().getIsFinished() == 1) {
                        resourceViewHolder.stateIcon.setImageLevel(3);
                    } else {
                        resourceViewHolder.stateIcon.setImageLevel(2);
                    }
                } else {
                    resourceViewHolder.stateIcon.setImageLevel(resource.getStatus().getResLevel());
                }
                resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.vedio));
                resourceViewHolder.contentText.setText(TimeFormatUtil.formatDuration(lessonResource.getDuration() * 1000L, false));
            }

        } else if (resource.getType() == (ResourceType.DOCUMENT)) {
            // Documents follow the same state-level rule and show the page count through
            // R.string.num_page.
            resourceViewHolder.liveLayout.setVisibility(View.GONE);
            resourceViewHolder.resourceLayout.setVisibility(View.VISIBLE);
            resourceViewHolder.contentText.setVisibility(View.VISIBLE);
            resourceViewHolder.hyphenText.setVisibility(View.VISIBLE);
            resourceViewHolder.liveIcon.setVisibility(View.GONE);
            resourceViewHolder.stateIcon.setVisibility(View.VISIBLE);
            if (studyProgress != null) {
                if (studyProgress.getProgress().getIsFinished() == 1) {
                    resourceViewHolder.stateIcon.setImageLevel(3);
                } else {
                    resourceViewHolder.stateIcon.setImageLevel(2);
                }
            } else {
                resourceViewHolder.stateIcon.setImageLevel(resource.getStatus().getResLevel());
            }
            resourceViewHolder.typeText.setText(FrameAppContext.getContext().getString(R.string.document));
            resourceViewHolder.contentText.setText(FrameAppContext.getContext().getString(R.string.num_page, lessonResource.getPageCount()));
        }

        /******************************************
         * 点击状态提示
         ******************************************/
        if (lessonResource.isHasBuy()) {
            // statusText is cleared first because holders are reused, and a value left from an
            // earlier bind would block or redirect the tap. It stays null when the resource is
            // bought and none of the time checks below apply, and a null value lets onClick open
            // the resource.
            resourceViewHolder.statusText = null;
            if (lessonResource.getResourceType() == 102) {
                // Type 102 gets the preparing message up to its begin time. Type 101 gets a wait
                // message only after both its begin and end times have passed.
                if (AssistManager.getInstance().getCurrentTime() - DateUtil.parseTimeMillis(lessonResource.getBeginTime()) <= 0) {
                    resourceViewHolder.statusText = FrameAppContext.getContext().getString(R.string.record_vedio_preparing);
                }
            } else if (lessonResource.getResourceType() == 101) {
                if (AssistManager.getInstance().getCurrentTime() - DateUtil.parseTimeMillis(lessonResource.getBeginTime()) > 0 && AssistManager.getInstance().getCurrentTime() - DateUtil.parseTimeMillis(lessonResource.getEndTime()) >= 0) {
                    resourceViewHolder.statusText = FrameAppContext.getContext().getString(R.string.live_finished_please_wait);
                }
            }
        } else {
            // onClick compares statusText against this same string to route the tap to the
            // listener as a purchase.
            resourceViewHolder.statusText = FrameAppContext.getContext().getString(R.string.purchase_course);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is tested by class, and unknown item classes fall back to the chapter
        // type.
        if (items.get(position) instanceof PlatformCatalog) {
            return TYPE_CHAPTER;
        } else if (items.get(position) instanceof PlatformResource) {
            return TYPE_RESOURCE;
        } else {
            return TYPE_CHAPTER;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for chapter rows. Only the price view is clickable, and bindChapter shows it only for
     * chapters that are not bought.
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView titleView;
        protected TextView priceView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_catalog_chapter);
            priceView = (TextView) itemView.findViewById(R.id.tv_catalog_price);

            priceView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the catalog tagged in bindChapter and reports its id to the adapter's
            // listener.
            PlatformCatalog catalog = (PlatformCatalog) this.priceView.getTag();
            listener.onCatalogSelected(catalog.getCatalogId());
        }
    }

    /**
     * Holder for resource rows. The whole row is clickable, and statusText holds the tap outcome
     * decided in bindResource.
     */
    private class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;

        private TextView titleView;
        private RelativeLayout backgroundLayout;
        private ImageView stateIcon;
        private ImageView liveIcon;
        private LinearLayout resourceLayout;
        private TextView typeText;
        private TextView contentText;
        private TextView hyphenText;
        private LinearLayout liveLayout;
        private View maskView;

        /**
         * Null or empty means the tap opens the resource. The purchase string means the tap goes
         * to purchase. Any other text is shown as a toast.
         */
        private String statusText;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_chapter_state);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_left_live);
            resourceLayout = (LinearLayout) itemView.findViewById(R.id.ll_resource);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.ll_live);
            typeText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_type);
            contentText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_content);
            hyphenText = (TextView) itemView.findViewById(R.id.hyphen);
            maskView = itemView.findViewById(R.id.mask);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            PlatformResource resource = (PlatformResource) rootView.getTag();
            if (resource != null) {
                if (!TextUtils.isEmpty(statusText)) {
                    // Purchase taps report the catalog id stored on the LessonResource, not the
                    // resource id.
                    if (statusText.equals(FrameAppContext.getContext().getString(R.string.purchase_course))) {
                        LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
                        listener.onCatalogSelected(lessonResource.getCatalogId());
                    } else {
                        SuperToast.create(FrameAppContext.getContext(), statusText, SuperToast.Duration.SHORT).show();
                    }
                } else {
                    // A switch happens only when a resource is selected and the tapped one has a
                    // different id, so tapping the current resource does nothing. Live playback is
                    // closed when the new resource is live or the host is LiveVideoActivity. Then
                    // the resource dialog and the current resource are closed before
                    // eOnOpenResource is posted with the tapped resource.
                    if (selectedResource != null && !resource.getResourceId().equals(selectedResource.getResourceId())) {
                        if (ResourceType.LIVE == (resource.getType())
                                || activity instanceof LiveVideoActivity) {
                            EventBus.sendEvent("CLOSE_LIVE_VIDEO");
                        }
                        EventBus.sendEvent("CLOSE_RESOURCE_DIALOG");
                        EventBus.postEvent("eOnCloseResource");
                        EventBus.postEventWithData("eOnOpenResource", resource);
                        // No study screen took it (a live opened from the home): the course's opens and takes it.
                        if (EventBus.hasStickyEvent("eOnOpenResource")) {
                            CourseStudyLauncher.start(activity, courseId, null, null, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives a catalog id from a tap on an unbought chapter's price or from a tap on an unbought
     * resource.
     */
    public interface OnCatalogClickListener {

        void onCatalogSelected(long catalogId);
    }
}
