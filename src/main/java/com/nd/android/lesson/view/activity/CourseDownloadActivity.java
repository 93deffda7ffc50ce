/*
 * Shows the offline-download screen for one course: it flattens the course's chapter tree into one
 * list of chapter headers and purchased lesson resources and shows that list through a
 * ChapterDownloadAdapter. From this screen the user can start or pause every download, or enter a
 * delete mode to choose tasks. Download events arrive through the DownloadListener2 callbacks.
 * Most of them rebuild a DownloadItem in ResourceStatusProvider.INSTANCE and redraw only that
 * task's row. onResume clears that shared status cache and points DownloadUtils at this course
 * before any callback is registered. The adapter exists only when the list is non-empty, and the
 * header delete entry is hidden otherwise, so the handlers that use the adapter run only when it
 * exists.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.download.DownloadItem;
import com.nd.android.lesson.download.ResourceStatusProvider;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.adapter.ChapterDownloadAdapter;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.download.core.DownloadEvent;
import com.nd.hy.android.download.core.DownloadListener2;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistState;
import com.nd.hy.android.hermes.assist.config.SettingsProvider;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.util.StorageUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程离线缓存界面
 */
public class CourseDownloadActivity extends AssistActivity implements View.OnClickListener, ChapterDownloadAdapter.DownloadCallback, DownloadListener2,
        CommonDialogFragment.DialogCallback {
    /** center 顶部标题 */
    private TextView titleView;
    /** right 顶部删除按钮 */
    private TextView deleteView;
    /** 课程信息 */
    private CourseInfo courseInfo;
    /** list 下载的资源 */
    private PinnedHeaderRecyclerView downloadList;
    /**
     * Null when the course has nothing to show; set once in setupAdapter. The download callbacks
     * use it without a null check because the listener is registered only when it is set.
     */
    ChapterDownloadAdapter adapter;
    /** 控制正在进行的下载/暂停功能（按钮） */
    private Button allStartButton;
    /** 控制正在进行的删除功能（按钮） */
    private Button deleteButton;
    /** 删除下载内容布局 */
    private RelativeLayout bottomDeleteLayout;
    /** 全选按钮 */
    ImageView selectIcon;
    /** 存放选中ID的集合 */
    Set<Long> selectedIds;
    /** 有离线数据时显示的布局 */
    private RelativeLayout offlineDataLayout;
    /** 无离线数据时显示的布局 */
    private RelativeLayout noOfflineDataLayout;
    /** 存放离线视频数据 */
    private List<Object> resources;
    /** 按钮返回按钮 */
    private ImageView backButton;
    /** 是否处于编辑状态 */
    private boolean editMode = false;
    /**
     * Mirrors the selected state of selectIcon; flipped by toggleSelectAll and recomputed in
     * onSelectionCountChanged from the selected count.
     */
    boolean allSelected = false;
    /**
     * True means the next press of allStartButton starts everything and the button reads
     * all_start; startAllDownloads sets it false and the pause branch sets it back.
     */
    private boolean downloadingAll = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared status cache each time the screen returns to the foreground; entries
        // come back as the callbacks below report on tasks.
        ResourceStatusProvider.INSTANCE.clearAll();
        // Registered here and removed in onPause, so download callbacks reach this screen only
        // while it is in the foreground. Events that fire while it is paused are not seen. With no
        // adapter (no offline resources) there is no row to update, so it is not registered.
        if (adapter != null) {
            DownloadManager.getInstance().registerListener(this);
        }
        // Points the download helpers at this course: the policy's task filter and doc type are
        // handed to DownloadUtils before the list is redrawn.
        Up91UserRecordPolicy policy = new Up91UserRecordPolicy(courseInfo.getCourseId());
        DownloadUtils.setExtraData(policy.getTaskFilter());
        DownloadUtils.setDocType(policy.getDocType());
        if (adapter != null) {
            // Redraws every row, because the cache was just cleared and events fired during the
            // pause were not received.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called even when onResume skipped registering because adapter was null.
        DownloadManager.getInstance().unregisterListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The launching intent must carry a CourseInfo under COURSE_INFO, because it is
        // dereferenced on the next line.
        courseInfo = (CourseInfo) getIntent().getSerializableExtra("COURSE_INFO");

        // A locally cached copy of the same course replaces the passed one when present, so the
        // title and chapters come from the local store.
        CourseInfo cacheCourseInfo = CourseDataHelper.getCourseInfo(courseInfo.getCourseId());
        if (cacheCourseInfo != null) {
            courseInfo = cacheCourseInfo;
        }

        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        //获取顶部控件
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        //获取下载界面控件
        downloadList = (PinnedHeaderRecyclerView) findViewById(R.id.rv_course_download);
        allStartButton = (Button) findViewById(R.id.btn_all_start);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        bottomDeleteLayout = (RelativeLayout) findViewById(R.id.rl_bottom_delete);
        selectIcon = (ImageView) findViewById(R.id.iv_select);

        titleView.setText(courseInfo.getTitle());

        //获取是否有数据布局
        offlineDataLayout = (RelativeLayout) findViewById(R.id.rl_offline_data);
        noOfflineDataLayout = (RelativeLayout) findViewById(R.id.rl_no_offline_data);
        titleView.setText(courseInfo.getTitle());

        // Must follow the view lookups above, because refreshResourceList toggles
        // noOfflineDataLayout, offlineDataLayout and deleteView, and the adapter is attached to
        // downloadList.
        setupAdapter();

        //设置监听
        backButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        allStartButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
    }

    private void setupAdapter() {
        // Besides building the list, this switches between the empty and non-empty layouts.
        resources = refreshResourceList();
        // 有离线缓存视频数据时的显示
        if (resources != null && resources.size() > 0) {
            adapter = new ChapterDownloadAdapter(this, resources, this, new CoursePlayer(this));
            downloadList.setLayoutManager(new LinearLayoutManager(this));
            // With no item animator, the frequent notifyItemChanged calls from progress callbacks
            // redraw rows without change animations.
            downloadList.setItemAnimator(null);
            downloadList.setAdapter(adapter);
        }
    }

    private List refreshResourceList() {
        //当前的课程
        Chapter courseChapter = CourseDataHelper.getCourseChapter(courseInfo.getCourseId());

        List<Object> resourceList = collectResources(courseChapter, 0);
        if (resourceList != null && resourceList.size() > 0) {
            noOfflineDataLayout.setVisibility(View.GONE);
            offlineDataLayout.setVisibility(View.VISIBLE);
            // The header delete entry is shown only with data; when it is hidden, the delete
            // handlers that use adapter cannot be reached.
            deleteView.setVisibility(View.VISIBLE);
        } else {
            noOfflineDataLayout.setVisibility(View.VISIBLE);
            offlineDataLayout.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

        return resourceList;
    }

    /**
     * 收集章节下已购买的资源（不含类型为101的资源）
     * @param chapter 大节
     * @param level 目录层级
     * @return 所有资源
     */
    public List<Object> collectResources(Chapter chapter, int level) {
        List<Object> result;
        if (chapter == null) {
            result = new ArrayList<Object>();
        } else {
            result = new ArrayList<Object>();
            // A header is added only below the root and only for a bought chapter. An unbought
            // chapter adds no header and none of its own resources, but its subchapters are still
            // walked.
            if (level > 0 && chapter.getHasBuy() != 0) {
                result.add(chapter);
            }

            List<Chapter> subChapters = chapter.getChapters();
            if (subChapters != null) {
                for (Chapter subChapter : subChapters) {
                    // Depth-first: each chapter's subchapters, with their own headers and
                    // resources, come before its own resources in the list.
                    result.addAll(collectResources(subChapter, level + 1));
                }
            }

            List<LessonResource> resources = chapter.getLessonResources();
            if (resources != null && chapter.getHasBuy() != 0) {

                List<LessonResource> lessonResources = new ArrayList<LessonResource>();

                for (LessonResource resource : resources) {
                    // A resource is kept only if it is bought and its type is not 101.
                    if (resource.isHasBuy() && resource.getResourceType() != 101) {
                        lessonResources.add(resource);
                    }
                }

                // 没有可下载资源时移除刚加入的章节标题
                if (lessonResources.size() == 0 && level > 0 && result.size() == 1) {
                    result.remove(result.size() - 1);
                } else {
                    result.addAll(lessonResources);
                }
            }

        }
        return result;
    }

    /** Back goes to the player of a local play; with none it closes the screen. */
    @Override
    public void onBackPressed() {
        if (!CoursePlayer.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_delete) {
            // Entering or leaving delete mode resets select-all and clears the adapter's
            // selection. It also reloads this course's task ids, which toggleSelectAll and
            // onSelectionCountChanged compare against.
            toggleDeleteMode();
            allSelected = false;
            selectIcon.setSelected(allSelected);
            selectedIds = CourseDataHelper.getDownloadTaskIds(courseInfo.getCourseId());
            adapter.clearSelection();
        } else if (id == R.id.iv_select) {
            toggleSelectAll();
        } else if (id == R.id.btn_all_start) {
            toggleStartAll();
        } else if (id == R.id.btn_delete) {
            showDeleteDialog();
        }
    }

    private void toggleStartAll() {
        if (downloadingAll) {
            // -1 and null stand for no single task. When the mobile-network dialog is shown
            // instead, nothing starts and the button keeps its label.
            if (requestDownload(-1L, null)) {
                // 全部开始
                startAllDownloads();
            }
        } else { // 暂停下载
            // Only the pause branch restores the all_start label and the flag; startAllDownloads
            // sets them the other way.
            pauseDownloads();
            allStartButton.setText(getString(R.string.all_start));
            downloadingAll = true;
        }
    }

    private void pauseDownloads() {
        if (resources != null) {
            for (Object o : resources) {
                if (o instanceof LessonResource) {
                    LessonResource resource = (LessonResource) o;
                    // Pauses only tasks that are not completed, failed or already paused;
                    // resources with no status are skipped.
                    if (resource.getDownloadStatus() != null
                            && resource.getDownloadStatus().getStatus() != DownloadStatus.STATUS_COMPLETED
                            && resource.getDownloadStatus().getStatus() != DownloadStatus.STATUS_ERROR
                            && resource.getDownloadStatus().getStatus() != DownloadStatus.STATUS_PAUSE) {
                        DownloadManager.getInstance().pauseTask(resource.getDownloadStatus().getTaskId());
                    }
                }
            }
        }
    }

    private void showDeleteDialog() {
        DialogUtils.showDialog(getSupportFragmentManager(), new CourseDownloadDeleteDialogProvider(this), "CommonDialogFragment");
    }

    private void toggleSelectAll() {
        allSelected = !allSelected;
        selectIcon.setSelected(allSelected);

        if (allSelected) {
            // The adapter gets its own copy, so later changes to its selection do not alter
            // selectedIds.
            HashSet<Long> selectedTasks = new HashSet<Long>();
            selectedTasks.addAll(selectedIds);
            adapter.setSelectedTaskIds(selectedTasks);
            onSelectionCountChanged(selectedIds.size());
            // Redraws only rows that belong to a selected task; ids whose position is -1 have no
            // row in this list.
            for (Long id : selectedIds) {
                int position = adapter.getPositionOfTask(id);
                if (position != -1) {
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            onSelectionCountChanged(0);
        }
    }

    /**
     * 全部开始下载或继续下载
     */
    final void startAllDownloads() {
        // The label and flag flip before the loop, so they read all_pause even if the loop stops
        // early for lack of space.
        allStartButton.setText(getString(R.string.all_pause));
        downloadingAll = false;
        if (resources != null) {
            for (Object o : resources) {
                if (o instanceof LessonResource) {
                    LessonResource resource = (LessonResource) o;
                    // A resource with no status is sent to startDownload. A false return (too
                    // little space) ends the whole loop, and later resources are neither started
                    // nor resumed.
                    if (resource.getDownloadStatus() == null) {
                        if (!startDownload(resource)) {
                            return;
                        }
                    } else if (resource.getDownloadStatus().getStatus() != DownloadStatus.STATUS_COMPLETED) {
                        long taskId = resource.getDownloadStatus().getTaskId();
                        DownloadManager.getInstance().resumeTask(taskId);
                    }
                }
            }
        }
    }

    @Override
    public boolean startDownload(LessonResource resource) {
        // Shows a message and returns false without starting anything when StorageUtil reports too
        // little space; startAllDownloads stops on false.
        if (!StorageUtil.hasEnoughSpace()) {
            showMessage(getString(R.string.space_not_enough));
            return false;
        } else {
            DownloadUtils.startDownload(courseInfo.convertCourseInfo(), resource.convertToPlatform(0), null);
            return true;
        }
    }

    /**
     * 切换删除模式
     */
    private void toggleDeleteMode() {
        editMode = !editMode;
        if (editMode) {
            deleteView.setText(getString(R.string.cancel));
            bottomDeleteLayout.setVisibility(View.VISIBLE);
            allStartButton.setVisibility(View.GONE);
            deleteButton.setText(getString(R.string.delete));
            // The delete button stays disabled until onSelectionCountChanged reports at least one
            // selected item.
            deleteButton.setEnabled(false);
        } else {
            deleteView.setText(getString(R.string.delete));
            bottomDeleteLayout.setVisibility(View.GONE);
            allStartButton.setVisibility(View.VISIBLE);
            // Leaving delete mode sets every resource's status to null, so pauseDownloads skips
            // them and startAllDownloads passes them to startDownload until a status is set again.
            clearDownloadStatus();
        }
        // The adapter switches its rows between selection and normal display based on this flag,
        // so the full redraw follows.
        adapter.setSelectionMode(editMode);
        adapter.notifyDataSetChanged();
    }

    private void clearDownloadStatus() {
        if (resources != null) {
            for (Object o : resources) {
                if (o instanceof LessonResource) {
                    LessonResource resource = (LessonResource) o;
                    resource.setDownloadStatus(null);
                }
            }
        }
    }

    @Override
    public void onChapterCollapsed(int position) {
        if (downloadList != null) {
            // Keeps the pinned header in step after the chapter at this position is collapsed.
            downloadList.updatePinnedHeader(position);
        }
    }

    @Override
    public void onItemRefresh(int position) {
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
        // Example: with 3 selected the button shows the delete_count text for 3 and is enabled;
        // with 0 it shows the plain delete text and is disabled.
        if (selectedCount > 0) {
            deleteButton.setText(getString(R.string.delete_count, selectedCount));
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setText(getString(R.string.delete));
            deleteButton.setEnabled(false);
        }

        // Select-all shows as on only when the count reaches the size of selectedIds: 5 of 5 turns
        // it on, 4 of 5 turns it off. selectedIds must already be loaded, which happens when
        // delete mode is entered.
        if (selectedIds.size() > selectedCount) {
            allSelected = false;
            selectIcon.setSelected(false);
        } else {
            allSelected = true;
            selectIcon.setSelected(true);
        }
    }

    @Override
    public void onTaskCreated(long taskId) {
        // Caches the new task's status, progress and file size, then redraws the whole list rather
        // than one row.
        DownloadTask task = DownloadManager.getInstance().getTask(taskId);
        ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId,
                new DownloadItem(taskId, task.getStatus(), task.getProgress(), task.getFileSize()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskProgress(long taskId, int bytesWritten) {
        // Progress, start, state change, error, pause, event, waiting and completion all take the
        // same path: read the task again and redraw its row.
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskStarted(long taskId) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskStatusChanged(long taskId, DownloadStatus newStatus) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskError(long taskId, int errorCode) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskPaused(long taskId) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskEvent(long taskId, DownloadEvent event) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskWaiting(long taskId) {
        refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskSizeReceived(long taskId, long totalSize) {
    }

    @Override
    public void onTaskRemoved(long taskId) {
        // Drops the cached status before redrawing the task's row; a task with no row here changes
        // only the cache.
        ResourceStatusProvider.INSTANCE.removeStatusTask(taskId);
        int position = adapter.getPositionOfTask(taskId);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onTaskCompleted(long taskId) {
        refreshTaskStatus(taskId);
    }

    /**
     * Snapshots the task into a new DownloadItem keyed by its id. A task the manager no longer
     * returns is ignored, and a task with no row (position -1) updates only the cache.
     */
    private void refreshTaskStatus(long taskId) {
        DownloadTask task = DownloadManager.getInstance().getTask(taskId);
        if (task != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId,
                    new DownloadItem(taskId, task.getStatus(), task.getProgress(), task.getFileSize()));
            int position = adapter.getPositionOfTask(taskId);
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDialogConfirm() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public boolean requestDownload(long downloadTaskId, LessonResource lessonResource) {
        // Allowed whenever NetworkUtil does not report a mobile network. On a mobile network it is
        // allowed only if the saved setting or AssistState.allowMobileDownload permits it.
        // Otherwise the network dialog is shown with the task id and resource, and false is
        // returned.
        boolean canDownload = true;
        SettingInfo settingInfo = SettingsProvider.getSettingInfo();
        if (NetworkUtil.isMobileNetwork(this)) {
            if (!settingInfo.isAllowDownloadRes() && !AssistState.allowMobileDownload) {
                DialogUtils.showDialog(getSupportFragmentManager(), new CourseDownloadNetDialogProvider(this, settingInfo, lessonResource, downloadTaskId), "DOWNLOAD_DIALOG");
                canDownload = false;
            }
        }
        return canDownload;
    }
}
