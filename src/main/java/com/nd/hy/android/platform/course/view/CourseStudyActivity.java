/*
 * launch packs the course, the configuration, two policies and the tab items into the Intent. The
 * restorer fills the course and the study policy from it, and initContent reads the rest by hand.
 * initContent builds an empty pager, then asks the study policy's data provider for the course
 * info and the root catalog. Their results and errors come back on the main thread. A resource is
 * opened through openResource, called directly by onCatalogUpdate or through the "eOnOpenResource"
 * event, and player plugins see it before the study policy does.
 */
package com.nd.hy.android.platform.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.adapter.Up91CourseStudyPolicy;
import com.nd.android.lesson.view.adapter.Up91PlatformDataProvider;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.video.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The course study screen: the course's title in a collapsing app bar, its tabs once the catalog is loaded, and the
 * resource a tab or the catalog menu opens, handed to the study policy.
 */
public class CourseStudyActivity extends HermesActivity {

    private static final String COURSE_INFO = "PlatformCourseInfo";
    private static final String CONFIGURATION = "CourseStudyConfiguration";
    private static final String STUDY_POLICY = "CourseStudyPolicy";
    private static final String RECORD_POLICY = "UserRecordPolicy";
    private static final String TAB_ITEMS = "StudyTabItems";

    PlatformCatalog mRootCatalog;
    /**
     * Decides in onCatalogUpdate between opening the first resource and selecting the default tab.
     */
    boolean mIsSingleResMode;
    /**
     * initContent builds the title and the expander from this copy from the extras; onCourseUpdate
     * later gives the expander the loaded course.
     */
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    StudyPagerAdapter mTabPagerAdapter;
    List<StudyTabItem> mStudyTabItems;
    TabLayout mTabs;
    ViewPager mViewpager;
    CourseStudyExpander mCourseStudyExpander;

    private CourseStudyConfiguration mConfiguration;
    @Restore(STUDY_POLICY)
    private Up91CourseStudyPolicy mStudyPolicy;
    private Up91UserRecordPolicy mRecordPolicy;
    private CollapsingToolbarLayout mCollapsingToolbar;

    /**
     * configuration must not be null: its intent flags are read here, and the activity later reads
     * it without a check.
     */
    public static void launch(Activity activity, PlatformCourseInfo courseInfo, CourseStudyConfiguration configuration,
                              Up91CourseStudyPolicy studyPolicy, Up91UserRecordPolicy recordPolicy,
                              ArrayList<StudyTabItem> tabItems) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra(COURSE_INFO, courseInfo);
        intent.putExtra(CONFIGURATION, configuration);
        intent.putExtra(STUDY_POLICY, studyPolicy);
        intent.putExtra(RECORD_POLICY, recordPolicy);
        intent.putParcelableArrayListExtra(TAB_ITEMS, tabItems);
        intent.addFlags(configuration.getIntentFlags());
        activity.startActivity(intent);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Read before super.initActivity, so the theme is set before setupContentView inflates the
        // layout.
        mConfiguration = (CourseStudyConfiguration) getIntent().getSerializableExtra(CONFIGURATION);
        if (mConfiguration.getStudyActivityStyle() != 0) {
            setTheme(mConfiguration.getStudyActivityStyle());
        }
        super.initActivity(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mRecordPolicy = (Up91UserRecordPolicy) intent.getSerializableExtra(RECORD_POLICY);
        mStudyTabItems = intent.getParcelableArrayListExtra(TAB_ITEMS);
        mCourseStudyExpander = new CourseStudyExpander(mCourseInfo);

        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.ctl_study);
        // A height of 0 or less keeps the height from the layout.
        if (mConfiguration.getCollapsingToolbarHeight() > 0) {
            mCollapsingToolbar.getLayoutParams().height = mConfiguration.getCollapsingToolbarHeight();
        }
        mTabs = (TabLayout) findViewById(R.id.tl_study);
        mViewpager = (ViewPager) findViewById(R.id.vp_study);
        mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
        // The pager starts with an empty tab list; onCatalogUpdate selects the default tab only if
        // the adapter by then has more tabs than that index.
        mTabPagerAdapter = new StudyPagerAdapter(this, getSupportFragmentManager(), new ArrayList<StudyTabItem>());
        mViewpager.setAdapter(mTabPagerAdapter);
        mTabs.addOnTabSelectedListener(new TabSelectedListener(this));
        setupTitle();

        Up91PlatformDataProvider provider = mStudyPolicy.getDataProvider();
        // Both loads run on the io scheduler and report on the main thread; they are independent,
        // so the course info and the catalog may arrive in either order.
        provider.getCourseInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseInfoHandler(this), new CourseInfoErrorHandler(this));
        provider.getRootCatalog().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CatalogHandler(this), new CatalogErrorHandler(this));
    }

    public PlatformCatalog getRootCatalog() {
        return mRootCatalog;
    }

    public PlatformCourseInfo getCourseInfo() {
        return mCourseInfo;
    }

    public CourseStudyExpander getExpander() {
        return mCourseStudyExpander;
    }

    /** A catalog of exactly one resource, when the configuration enables single-resource mode. */
    boolean isSingleResource(PlatformCatalog catalog) {
        // True only with the option enabled and exactly one resource in the whole tree; with two
        // resources it is false even when enabled.
        return mConfiguration.isEnableSingleResource() && countResources(catalog) == 1;
    }

    /**
     * Adds this catalog's resources to those of all its descendants, counting a null list as 0: a
     * root with 1 resource and a child with 2 gives 3.
     */
    private static int countResources(PlatformCatalog catalog) {
        int count = catalog.getPlatformResources() == null ? 0 : catalog.getPlatformResources().size();
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                count += countResources(child);
            }
        }
        return count;
    }

    /**
     * Depth-first: a catalog's own first resource wins over its children's, children are searched
     * in order, and null comes back when the tree has none.
     */
    private static PlatformResource firstResource(PlatformCatalog catalog) {
        if (catalog.getPlatformResources() != null && !catalog.getPlatformResources().isEmpty()) {
            return catalog.getPlatformResources().get(0);
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                PlatformResource resource = firstResource(child);
                if (resource != null) {
                    return resource;
                }
            }
        }
        return null;
    }

    boolean isSingleResourceMode() {
        return mIsSingleResMode;
    }

    void setAppBarLayoutShrinkable(boolean shrinkable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        // SCROLL together with EXIT_UNTIL_COLLAPSED lets the bar collapse to its minimum height as
        // the content scrolls; 0 keeps it fully expanded.
        params.setScrollFlags(shrinkable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
        mCollapsingToolbar.setLayoutParams(params);
    }

    void setupTitle() {
        // The title comes from the course in the extras, and is null when none was given.
        mCollapsingToolbar.setTitle(mCourseInfo == null ? null : mCourseInfo.getTitle());
    }

    /** Opens the default tab, or the only resource in single-resource mode. */
    protected void onCatalogUpdate(PlatformCatalog catalog) {
        if (mIsSingleResMode) {
            // The first resource found depth-first opens straight away; a catalog with none passes
            // null on.
            openResource(firstResource(catalog));
        } else if (mConfiguration.getDefaultTabIndex() < mTabPagerAdapter.getCount()) {
            // A default index beyond the loaded tabs is ignored, and the pager stays on its
            // current page.
            mViewpager.setCurrentItem(mConfiguration.getDefaultTabIndex());
        }
    }

    /**
     * Does nothing here, so a failed catalog load changes nothing on screen unless a subclass
     * overrides this.
     */
    protected void onCatalogError(Exception e) {
    }

    /** The expansions see the loaded course, with its CourseInfo in the ex-data. */
    protected void onCourseUpdate(PlatformCourseInfo courseInfo) {
        mCourseStudyExpander.setCourse(courseInfo);
    }

    protected void onCourseError(Exception e) {
    }

    /** Back goes to the player showing; with none it closes the screen. */
    @Override
    public void onBackPressed() {
        if (!CoursePlayer.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @ReceiveEvents(name = "eOnOpenResource")
    private void openResource(PlatformResource resource) {
        // Clears any sticky "eOnOpenResource" before acting, so a stored copy of this request is
        // not delivered again; this also happens when onCatalogUpdate calls directly.
        EventBus.clearStickyEvents(new String[]{"eOnOpenResource"});
        // the study plugins in the player showing hear it first; any of them may hold it
        VideoPlayer player = CoursePlayer.getPlayer(this);
        if (player != null && player.getPluginContext() != null) {
            for (Plugin plugin : player.getPluginContext().getPluginManager().getPlugins()) {
                // Only AbsCsPlugin instances are asked, in the plugin manager's order; the first
                // one that returns true ends the call, and the study policy never sees the
                // resource.
                if (plugin instanceof AbsCsPlugin
                        && ((AbsCsPlugin) plugin).onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
                    return;
                }
            }
        }
        // Reached when there is no player, no plugin context, or no plugin that held the resource.
        mStudyPolicy.openResource(this, mCourseInfo, resource);
    }
}
