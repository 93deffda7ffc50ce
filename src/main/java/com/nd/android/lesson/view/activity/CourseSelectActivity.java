/*
 * Lists the courses returned for the coupon id in the launching intent, shown in a two-column grid
 * and loaded page by page. requestCourses serves the first load, pull-to-refresh, retry and the
 * load on resume. It is guarded by the loading flag and by a page count derived from totalCount,
 * and its callback replaces or extends dataList and then redraws the adapter. Tapping a course
 * asks the server whether it is bought, then opens either the study screen or the detail screen.
 * afterCreate must run initViews, bindListeners and setupRecyclerView before requestCourses,
 * because each step uses views or lists the one before it creates.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.request.CourseRecommendedListTask;
import com.nd.android.lesson.request.CourseStatusTask;
import com.nd.android.lesson.view.adapter.CourseSelectAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.recycler.GridItemDecoration;
import com.nd.hy.android.hermes.assist.view.recycler.GridSpanLayoutManager;
import com.nd.hy.android.hermes.assist.view.skin.SkinUtil;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据优惠券ID查找可使用该优惠券的课程
 */
public class CourseSelectActivity extends AssistActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CourseSelectAdapter.CourseSelectListener {
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 标题内容
     */
    private TextView titleView;
    /**
     * 下拉刷新布局
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * 课程列表
     */
    RecyclerView recyclerView;

    /**
     * Built over dataList in setupRecyclerView; request callbacks change dataList and then notify
     * this adapter.
     */
    @Restore
    CourseSelectAdapter adapter;
    private GridSpanLayoutManager layoutManager;
    private GridItemDecoration itemDecoration;
    @Restore
    List<CourseRecommended> dataList;
    /**
     * 加载失败后的提示界面
     */
    RelativeLayout loadFailLayout;
    /**
     * 网络连接失败布局
     */
    private RelativeLayout networkFailLayout;

    /**
     * 分页数据
     */
    private int pageSize = 10;

    /**
     * The 1-based page to request next. It is reset to 1 for a fresh load and advanced after every
     * successful response, including empty ones.
     */
    int currentPage = 1;

    /**
     * Recomputed from totalCount before each request.
     */
    private int totalPages;

    /**
     * Total course count from the last non-empty response; 0 until one arrives.
     */
    int totalCount;

    /**
     * True from sending a request until its success or failure callback runs.
     */
    private boolean loading;

    @Restore
    private int couponId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_select;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Falls back to 0 when the intent carries no COUPON_ID.
        couponId = getIntent().getIntExtra("COUPON_ID", 0);
        initViews();
        bindListeners();
        setupRecyclerView();
        requestCourses(false);
    }

    void requestCourses(final boolean isLoadMore) {
        // One request at a time: a second one would ask the same page again. A request under way
        // stops the spinner when it ends; offline none is sent, so the spinner stops here.
        if (loading || !NetworkUtil.isNetworkAvailable(this)) {
            showLoading(loading);
            return;
        }

        // Ceiling division: 25 courses at 10 per page gives 2 + 1 = 3 pages, 20 gives exactly 2,
        // and 0 before any response gives 0.
        if (totalCount % pageSize > 0) {
            totalPages = totalCount / pageSize + 1;
        } else {
            totalPages = totalCount / pageSize;
        }

        if (isLoadMore) {
            // Load-more sends nothing for a single page or once the page count is passed. Example:
            // 3 pages, and after page 3 loads currentPage is 4, so 4 > 3 stops. Before any
            // response totalPages is 0, so load-more also stops.
            if (totalPages <= 1 || currentPage > totalPages) {
                return;
            }
        } else {
            // A fresh load restarts at page 1. The old items are cleared only when the response
            // arrives, so they stay on screen until then.
            currentPage = 1;
        }

        showLoading(true);
        loading = true;
        postAction(new CourseRecommendedListTask(couponId, pageSize, currentPage), new RequestCallback<CourseRecommendedList>() {
            @Override
            public void onSuccess(CourseRecommendedList response) {
                currentPage++;
                loading = false;
                showLoading(false);
                // An empty or null page leaves totalCount and the list unchanged, so a refresh
                // that returns nothing keeps the old items.
                if (response != null && response.getItems().size() > 0) {
                    totalCount = response.getTotalCount();
                    if (!isLoadMore) {
                        dataList.clear();
                    }
                    dataList.addAll(response.getItems());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loading = false;
                showLoading(false);
                showMessage(error.getMessage());
                // The failure layout replaces the list only when nothing has loaded yet; with
                // items on screen, only the message appears.
                if (dataList == null || dataList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setOnClickListener(CourseSelectActivity.this);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Two columns per row.
        layoutManager = new GridSpanLayoutManager(this, 2);
        dataList = new ArrayList<CourseRecommended>();
        adapter = new CourseSelectAdapter(this, dataList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (itemDecoration == null) {
            itemDecoration = new GridItemDecoration(this);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        loadFailLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new CourseSelectScrollListener(this));
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_course);
        recyclerView = (RecyclerView) findViewById(R.id.rv_course);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);

        refreshLayout.setColorSchemeResources(SkinUtil.getSkinResId(R.color.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(SkinUtil.getSkinResId(R.color.color_common_bg));
        titleView.setText(getString(R.string.course_select));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.rl_load_fail) {
            //判断网络连接是否可用
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showMessage(getText(R.string.network_connet_fail));
            } else {
                loadFailLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                requestCourses(false);
            }
        }
    }

    public void showLoading(boolean show) {
        if (refreshLayout != null) {
            // The spinner change is applied 50 ms later through CourseSelectRefreshRunnable on the
            // view's queue, not at once.
            refreshLayout.postDelayed(new CourseSelectRefreshRunnable(this, show), 50L);
        }
    }


    @Override
    public void onRefresh() {
        requestCourses(false);
    }

    @Override
    public void onCourseClick(CourseRecommended course) {
        // Expects each course to have at least one cover and uses the first cover's URL.
        checkAndOpenCourse(course.getId(), course.getTitle(), course.getCoverList().get(0).getUrl());
    }

    private void checkAndOpenCourse(final long courseId, final String title, final String imageUrl) {
        showLoading(true);
        postAction(new CourseStatusTask(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBuy) {
                showLoading(false);
                // A null answer only hides the spinner and opens nothing. True opens the study
                // screen, and false opens the detail screen with the id and title.
                if (isBuy != null) {
                    if (isBuy) {
                        CourseStudyLauncher.start(CourseSelectActivity.this, courseId, title, imageUrl, null);
                    } else {
                        Intent intent = new Intent(CourseSelectActivity.this, CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showLoading(false);
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断网络连接是否可用
        if (!NetworkUtil.isNetworkAvailable(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (dataList.size() <= 0) {
                requestCourses(false);
            }
        }
    }

}
