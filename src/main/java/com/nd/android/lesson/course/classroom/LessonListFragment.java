/*
 * Builds the classroom screen: a header, an ad banner, a live-schedule preview and a tab bar whose
 * pages are SubFragments, one per course type. initAfterViews binds views and listeners, starts
 * the asynchronous course-type load, and prepares the live list. When the main header is shown, it
 * also enables pull-to-refresh and runs a first refresh. The course-type load ends in setupTabs,
 * which builds the pages and the pager adapter that later refreshes rely on. The pending-request
 * counter is shared by the live-schedule load and the current page's refresh, so the refresh
 * spinner stops only after both report back. Ads are fetched alongside but are not counted.
 */
package com.nd.android.lesson.course.classroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.SubFragment;
import com.nd.android.lesson.course.mine.MyCourseActivity;
import com.nd.android.lesson.course.mine.OnItemClickListener;
import com.nd.android.lesson.live.LiveLauncher;
import com.nd.android.lesson.live.LiveListActvity;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.service.api.provider.AdProvider;
import com.nd.android.lesson.service.api.provider.CourseProvider;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.widget.VpSwipeRefreshLayout;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.ad.AdConfig;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.listener.AdRequester;
import com.nd.hy.android.hermes.assist.listener.DoneListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.util.MixedUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.hermes.assist.view.widget.CounselFloatView;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 课堂：父Fragment
 */
public class LessonListFragment extends AssistFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, LiveLauncher.Callback {
    /** tab viewpager */
    private TabLayout tabLayout;
    /**
     * Pager whose pages are the fragments list; the tab bar mirrors it.
     */
    private ViewPager viewPager;

    /**
     * Pages in tab order, index-aligned with courseTypes because setupTabs builds one page per
     * type in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab sources; after a successful load the first entry is always the locally made "all" type
     * with id 0.
     */
    private List<CourseType> courseTypes = new ArrayList<>();
    /**
     * Stays null until setupTabs runs, which onRefresh checks before touching the current page.
     */
    private LessonPagerAdapter pagerAdapter;
    /** 是否展示返回 */
    @Restore("isShowHeaderBack")
    private boolean isShowHeaderBack = true;
    /** 是否展示主页头 */
    @Restore("isShowMainHeader")
    private boolean isShowMainHeader = false;
    private ImageView backButton;
    private ProgressBarCircularIndeterminate loadingProgress;
    private RelativeLayout networkFailView;

    /** 进入类型:0 为课程，其他为教材 */
    @Restore("entry_type")
    private int entryType;

    /** 我的课程 */
    private RelativeLayout myCourseLayout;
    /** 直播 */
    private RelativeLayout liveForeshowHeader;
    /** 直播项包含头类 */
    private LinearLayout liveLayout;
    /** 课程包 */
    @Restore
    private int mPackageId = AssistManager.getInstance().getPackageId();
    /** 直播列表 */
    private RecyclerView liveRecyclerView;
    private LiveForeshowAdapter liveAdapter;
    private LinearLayoutManager liveLayoutManager;
    /** 查看更多 */
    private TextView liveAllView;

    /** adView */
    private AdView adView;
    /**
     * Kept in a field because the ad success callback copies it into the AdConfig after
     * loadAdvertisement returns.
     */
    private int adType;
    /** 咨询 */
    private CounselFloatView counselView;

    /** 下拉刷新 */
    private VpSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Count of refresh requests still outstanding; every increment is paired with a decrement in
     * the matching success, error or completion callback.
     */
    private int pendingRequests = 0;
    private TextView titleView;

    private RelativeLayout headerLayout;

    private LinearLayout headerMainLayout;
    private AppBarLayout appBarLayout;

    /**
     * 获取 LessonListFragment
     *
     * @return LessonListFragment
     */
    public static LessonListFragment newInstance() {
        return new LessonListFragment();
    }

    /**
     * 获取 LessonListFragment
     *
     * @param type 类型：0 为课程，其他为教材
     * @param isShowHeaderBack 是否展示返回
     * @param isShowMainHeader 是否展示主要头部
     * @return LessonListFragment
     */
    public static LessonListFragment newInstance(int type, boolean isShowHeaderBack,
            boolean isShowMainHeader) {
        // Unlike the no-argument factory, this one fills all three argument keys that the @Restore
        // fields use.
        LessonListFragment fragment = new LessonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entry_type", type);
        bundle.putBoolean("isShowHeaderBack", isShowHeaderBack);
        bundle.putBoolean("isShowMainHeader", isShowMainHeader);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lesson_list;
    }

    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        // Steps run in this order because setupLiveList needs the views from bindViews, and
        // onRefresh needs the live adapter before schedules arrive.
        if (savedInstanceState == null) {
            getArguments();
        }
        bindViews();
        bindListeners();
        loadCourseTypes();
        setupLiveList();

        // When isShowMainHeader is false, nothing in this class calls onRefresh, so live schedules
        // and ads are never requested and the swipe gesture stays off.
        if (isShowMainHeader) {
            setupHeader();
            // At this point pagerAdapter is still null, because the course types load
            // asynchronously, so only the header refresh runs.
            onRefresh();
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupHeader() {
        swipeRefreshLayout.setColorSchemeResources(ThemeUtils.getAttrResId(R.attr.color_progress_bar_arrow));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(ThemeUtils.getAttrResId(R.attr.color_common_bg));
        swipeRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offset 0 when fully expanded and negative values while
                // collapsed. Refresh is allowed only at 0; any collapse, such as an offset of -40,
                // disables it.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

        });
    }



    /**
     * 载入广告位
     */
    protected void loadAdvertisement() {
        // The ad slot id depends on the entry type: course entry uses one slot, every other type
        // uses the other.
        if (entryType == 0) {
            adType = 8;
        } else {
            adType = 25;
        }
        AdProvider.getAdvertisements(adType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleAdvertisements((BaseEntry<Advertisement>) result);
                    }

                    private void handleAdvertisements(BaseEntry<Advertisement> entry) {
                        Advertisement ads = entry.getData();
                        // An empty or missing ad set leaves adView in whatever visibility the
                        // layout gave it.
                        if (ads == null || ads.getItems() == null || ads.getItems().isEmpty()) {
                            return;
                        }
                        AdConfig config = new AdConfig();
                        config.adType = adType;
                        config.loop = false;
                        config.autoPlay = false;
                        config.items = ads.getItems();
                        config.showIndicator = true;
                        config.indicatorAttr = R.attr.ic_ad__lesson_point_selected;
                        // The F suffix forces float division, giving 0.4375; integer 7/16 would be
                        // 0.
                        config.ratio = 7 / 16F;
                        // The first element of the screen dimension array is used as the banner
                        // width.
                        config.width = MixedUtils.getScreenDimention(getActivity())[0];
                        adView.setData(config);
                        adView.setVisibility(View.VISIBLE);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object t) {
                        handleError((Throwable) t);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });
    }

    /**
     * 设置直播列表
     */
    private void setupLiveList() {
        liveAdapter = new LiveForeshowAdapter(getActivity());
        // This layout manager refuses vertical scrolling, so the live list never scrolls on its
        // own and shows all its rows in place.
        liveLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        liveRecyclerView.setAdapter(liveAdapter);
        liveRecyclerView.setLayoutManager(liveLayoutManager);
    }

    /**
     * 更新直播列表
     */
    private void loadLiveSchedules() {
        // Counted before the request is sent, so stopRefreshing cannot stop the spinner while this
        // load is still running.
        pendingRequests++;
        CourseProvider.getLiveSchedules(mPackageId, true, false, 4, 1, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleSchedules((List<LiveCourseSchedules>) o);
                    }

                    private void handleSchedules(final List<LiveCourseSchedules> scheduleList) {
                        // A null or empty result hides the whole live block, header included.
                        if (scheduleList == null || scheduleList.size() <= 0) {
                            liveLayout.setVisibility(View.GONE);
                        } else {
                            liveLayout.setVisibility(View.VISIBLE);
                            // With at most two schedules the header is not clickable and "view
                            // all" is hidden; with three or more, both are enabled.
                            if (scheduleList.size() <= 2) {
                                liveForeshowHeader.setClickable(false);
                                liveAllView.setVisibility(View.GONE);
                            } else {
                                liveForeshowHeader.setClickable(true);
                                liveAllView.setVisibility(View.VISIBLE);
                            }
                            liveAdapter.setData(scheduleList);
                            liveAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    MobclickAgent.onEvent(getActivity(), "LESSON_LIVE_PREVIEW");
                                    com.nd.cloudatlas.AtlasTracker.onEvent("COURSE_LIVE_CLICK");
                                    LiveCourseSchedules info = scheduleList.get(position);
                                    // A schedule whose current-info text contains the "living"
                                    // string, or that is about to begin, launches the live room;
                                    // the spinner shown here is hidden by hideLoading or
                                    // showError. Any other schedule goes through openCourse.
                                    if (info.getCurrentInfo().contains(getString(R.string.text_key_living))
                                            || info.isWillBegin()) {
                                        loadingProgress.show();
                                        LiveLauncher.launch(getActivity(), info.getCourseId(),
                                                info.getLiveId(), LessonListFragment.this);
                                    } else {
                                        openCourse(info.getCourseId(), info.getTitle());
                                    }
                                }
                            });
                        }
                        // Decremented on both success and error, so one failed schedule load
                        // cannot leave the spinner running.
                        pendingRequests--;
                        stopRefreshing();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable throwable) {
                        pendingRequests--;
                        stopRefreshing();
                    }
                });
    }

    /**
     * 停止刷新状态
     */
    protected void stopRefreshing() {
        // Only the last of the pending loads stops the spinner.
        if (pendingRequests <= 0) {
            // The check uses <= rather than ==, so the spinner also stops if the counter drops
            // below zero.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 打开课程
     *
     * @param courseId 课程id
     * @param title 课程标题
     */
    private void openCourse(final long courseId, final String title) {
        // The spinner is hidden in both the success and error callbacks.
        loadingProgress.show();
        // defer builds the hasJoinedCourse request only at subscription, so the request is made on
        // the io scheduler.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return checkCourse();
            }

            private Observable<Boolean> checkCourse() {
                return AppClient.INSTANCE.getRxApi().hasJoinedCourse(courseId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Boolean) o);
                    }

                    private void handleResult(Boolean isStudy) {
                        loadingProgress.hide();
                        // A null answer only hides the spinner and opens nothing.
                        if (isStudy == null) {
                            return;
                        }
                        // Joined courses open the study screen; others open the course detail
                        // page.
                        if (isStudy.booleanValue()) {
                            CourseStudyLauncher.start(getActivity(), courseId, title, null, null);
                        } else {
                            CourseDetailActivity.start(getActivity(), courseId, title);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable throwable) {
                        loadingProgress.hide();
                        showToast(throwable.getMessage());
                    }
                });
    }

    private void bindViews() {
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
        backButton = (ImageView) findView(R.id.btn_back);
        loadingProgress = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        networkFailView = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        myCourseLayout = (RelativeLayout) findView(R.id.rl_my_course);
        liveForeshowHeader = (RelativeLayout) findView(R.id.rl_live_foreshow_header);
        liveRecyclerView = (RecyclerView) findView(R.id.mrv_live_foreshow);
        counselView = (CounselFloatView) findView(R.id.iv_counsel);
        counselView.setEvents("ENTRY_LESSON_COUNSEL");
        adView = (AdView) findView(R.id.ad);
        liveLayout = (LinearLayout) findView(R.id.ll_live);
        headerMainLayout = (LinearLayout) findView(R.id.ll_header_main);
        titleView = (TextView) findView(R.id.tv_header_title);
        headerLayout = (RelativeLayout) findView(R.id.header);
        liveAllView = (TextView) findView(R.id.tv_live_all);
        appBarLayout = (AppBarLayout) findView(R.id.appbar_layout);
        // Inside LessonListActivity the header is always shown. When hosted elsewhere, it is
        // hidden only if the app is both embedded and configured to hide headers.
        if (!(getActivity() instanceof LessonListActivity)) {
            if (AssistManager.getInstance().isEmbedded() && AssistManager.getInstance().isHeaderHidden()) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (!isShowHeaderBack) {
            backButton.setVisibility(View.GONE);
        }

        if (entryType == 0) {
            titleView.setText(R.string.classroom);
        } else {
            titleView.setText("教材");
        }

        if (isShowMainHeader) {
            headerMainLayout.setVisibility(View.VISIBLE);
        } else {
            headerMainLayout.setVisibility(View.GONE);
        }

        // The counsel float view gets a different event name and source string for the course
        // entry and for every other entry type.
        String openEvent = entryType == 0 ? "LessonHasOpenCounsel" : "BookHasOpenCounsel";
        String openFrom = entryType == 0 ? "lesson" : "book";
        counselView.setCounselConfig(openEvent, openFrom);

        // Bound last, but before initAfterViews either disables it or configures it in
        // setupHeader.
        swipeRefreshLayout = (VpSwipeRefreshLayout) findView(R.id.srl);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null titleView means bindViews has not run yet, so there is nothing to update.
        if (titleView == null) {
            return;
        }
        // Sets the title from entryType again after view-state restoration, so the title matches
        // the entry type even if restoration changed the text.
        if (entryType == 0) {
            titleView.setText(R.string.classroom);
        } else {
            titleView.setText("教材");
        }
    }

    /**
     * 加载课程类型
     */
    private void loadCourseTypes() {
        // Without a network, the failure view is shown; tapping it hides the view and calls this
        // method again.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.network_connet_fail));
            networkFailView.setVisibility(View.VISIBLE);
            return;
        }

        showCourseTypeLoading();
        // zip emits only after both the classroom initialization and the course-type request
        // produce a value. The combiner drops the initialization flag and passes only the type
        // list on.
        Observable.zip(ClassroomInitializer.initialize(),
                CourseProvider.getCourseTypes(mPackageId),
                new Func2<Object, Object, List<CourseType>>() {
                    @Override
                    public List<CourseType> call(Object o1, Object o2) {
                        return toCourseTypes((Boolean) o1, (List<CourseType>) o2);
                    }

                    private List<CourseType> toCourseTypes(Boolean isInit,
                            List<CourseType> types) {
                        return types;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleCourseTypes((List<CourseType>) o);
                    }

                    private void handleCourseTypes(List<CourseType> types) {
                        hideCourseTypeLoading();
                        // 初始化默认的全部类型
                        courseTypes.clear();
                        CourseType defaultType = new CourseType(0, getString(R.string.all));
                        courseTypes.add(defaultType);
                        // Server types are appended only when there are more than one. For
                        // example, a single returned type leaves just "all", and setupTabs then
                        // hides the tab bar; three returned types give four tabs.
                        if (types != null && types.size() > 1) {
                            courseTypes.addAll(types);
                        }
                        // setupTabs runs 50 ms later through mHandler instead of inside this
                        // callback.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setupTabs();
                            }
                        }, 50);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable throwable) {
                        hideCourseTypeLoading();
                        // Tapping this view retries loadCourseTypes.
                        networkFailView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 设置顶部Tab
     */
    private void setupTabs() {
        // Each call rebuilds every page and installs a new adapter on the child fragment manager.
        fragments.clear();
        for (CourseType type : courseTypes) {
            SubFragment fragment = SubFragment.newInstance(type, entryType);
            fragments.add(fragment);
        }
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager makes one tab per adapter page; the loop below then replaces each
        // tab's content with an inflated label holding the type name.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // A single "all" tab, or none, leaves no choice, so the bar is hidden.
        if (courseTypes.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Ad taps go through the same joined-course check as non-live schedule taps.
        adView.setiJump2CourseDetailsListener(new AdRequester() {
            @Override
            public void request(long courseId, String title, String category, DoneListener complete) {
                openCourse(courseId, title);
            }
        });
        myCourseLayout.setOnClickListener(this);
        // Setting the listener makes the header clickable; handleSchedules then sets clickability
        // from the schedule count.
        liveForeshowHeader.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when a tab is chosen directly.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        networkFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkFailView.setVisibility(View.GONE);
                loadCourseTypes();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are routed by view id. Only the my-course block and the live header use this
        // fragment as their listener; other ids do nothing.
        if (viewId == R.id.rl_my_course) {
            MobclickAgent.onEvent(getActivity(), "LESSON_ENTRY_HAS_JOIN_COURSE");
            MyCourseActivity.start(getActivity());
        } else if (viewId == R.id.rl_live_foreshow_header) {
            MobclickAgent.onEvent(getActivity(), "SEE_ALL_LIVE");
            LiveListActvity.start(getActivity());
        }
    }

    /**
     * LiveLauncher callback: hides the spinner shown before LiveLauncher.launch.
     */
    @Override
    public void hideLoading() {
        loadingProgress.hide();
    }

    /**
     * LiveLauncher failure callback: hides the spinner and shows the message as a toast.
     */
    @Override
    public void showError(String errorMsg) {
        loadingProgress.hide();
        showToast(errorMsg);
    }

    @Override
    public void onRefresh() {
        refreshHeader();
        // Before setupTabs has run, or with no pages, only the header refreshes.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            refreshCurrentSubFragment();
        }
    }

    /**
     * 刷新当前tab的listView
     */
    private void refreshCurrentSubFragment() {
        // The page is looked up in fragments by pager index; instantiateItem keeps that list
        // pointing at the fragment actually shown.
        int currentItem = viewPager.getCurrentItem();
        Fragment item = fragments.get(currentItem);
        if (item instanceof SubFragment) {
            SubFragment subFragment = (SubFragment) item;
            // Each completion lowers pendingRequests and stops the refresh spinner if none is left.
            subFragment.setOnRefreshCompleteListener(new SubFragment.OnRefreshCompleteListener() {
                @Override
                public void onRefreshComplete() {
                    pendingRequests--;
                    stopRefreshing();
                }
            });
            subFragment.onRefresh();
            pendingRequests++;
        }
    }

    /**
     * 刷新头部和广告
     */
    private void refreshHeader() {
        // Only the live-schedule load takes part in the pending-request count; the ad load does
        // not.
        loadLiveSchedules();
        loadAdvertisement();
    }

    private void hideCourseTypeLoading() {
    }

    private void showCourseTypeLoading() {
    }

    class LessonPagerAdapter extends FragmentPagerAdapter {

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the manager has no fragment for the
            // position yet; otherwise the stored one is reused.
            return fragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the manager hands back the page it restored, not the one made in
            // setupTabs; fragments takes the page on show, so a refresh reaches it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, which setupTabs fills from courseTypes,
            // so tab count and page count match.
            return fragments.size();
        }

        public View getTabView(int position) {
            // Inflated with no parent, so the layout's root layout parameters are not applied; the
            // label text comes from the type at the same index as the page.
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.tab_item_custom, null);
            tv.setText(courseTypes.get(position).getTypeName());
            return tv;
        }
    }
}
