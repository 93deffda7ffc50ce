/*
 * Shows a course's chapters and their lesson resources as one flat RecyclerView list. Chapter
 * objects become header rows and every other item becomes a resource row with a download state.
 * Each resource bind asks ResourceStatusProvider for the current DownloadItem, stores it on the
 * resource and in the row's tag, and records the row's position by task id. ChapterFoldListener,
 * DownloadClickListener and ResourceSelectListener are created on each bind and work directly on
 * the package-private items, callback, selectionMode and selectedTaskIds fields. Selection mode
 * turns rows that have a task into tickable rows instead of download controls.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadItem;
import com.nd.android.lesson.download.ResourceStatusProvider;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.widget.DownLoadProgressView;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.util.FileUtils;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {

    private Context context;
    /**
     * Mixed list of Chapter and LessonResource rows, read by position. ChapterFoldListener edits
     * it in place when a chapter is expanded or collapsed.
     */
    List<Object> items;
    DownloadCallback callback;
    /**
     * setSelectionMode only stores this flag, so visible rows change only once they are rebound.
     */
    boolean selectionMode;
    /**
     * Ticked rows are keyed by DownloadItem task id, not by position, so a selection survives rows
     * shifting when chapters fold.
     */
    Set<Long> selectedTaskIds;
    private CoursePlayer player;

    /**
     * Last bound position of each task's row. It is written in bindResource, read by
     * getPositionOfTask and cleared per holder in onViewRecycled.
     */
    Map<Long, Integer> taskPositions = new ConcurrentHashMap<>();

    public ChapterDownloadAdapter(Context pContext, List<Object> pItems, DownloadCallback pCallback,
                                  CoursePlayer pPlayer) {
        this.context = pContext;
        this.items = pItems;
        this.callback = pCallback;
        selectedTaskIds = new HashSet<>();
        player = pPlayer;
    }

    public void setSelectionMode(boolean pSelectionMode) {
        selectionMode = pSelectionMode;
    }

    /**
     * 获取已选择的下载资源ID
     */
    public Set<Long> getSelectedTaskIds() {
        return selectedTaskIds;
    }

    /**
     * Keeps the given set by reference, so later toggles and clearSelection act on the caller's
     * set.
     */
    public void setSelectedTaskIds(Set<Long> pIds) {
        selectedTaskIds = pIds;
    }

    public void clearSelection() {
        selectedTaskIds.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        // The view types match getItemViewType, with 0 for Chapter rows and 1 for resource rows.
        if (pViewType == 0) {
            return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_chapter, pParent, false));
        } else if (pViewType == 1) {
            return new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_download_resource, pParent, false));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int pPosition) {
        if (pHolder instanceof ChapterViewHolder) {
            bindChapter(pHolder, pPosition);
        } else if (pHolder instanceof ResourceViewHolder) {
            bindResource(pHolder, pPosition);
        }
    }

    private void bindChapter(RecyclerView.ViewHolder pHolder, int pPosition) {
        final Chapter chapter = (Chapter)items.get(pPosition);
        ChapterViewHolder holder = (ChapterViewHolder) pHolder;
        // The divider above a chapter is hidden only on the first row of the list.
        if (pPosition == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(chapter.getTitle());
        // The divider is reset to GONE first because holders are reused. It is shown again only
        // for an expanded chapter with at least one resource.
        holder.bottomLine.setVisibility(View.GONE);

        if (chapter.isFold()) {
            holder.arrowView.setImageResource(ThemeUtils.getAttrResId(R.attr.ic_errow_right));
        } else {
            holder.arrowView.setImageResource(ThemeUtils.getAttrResId(R.attr.ic_errow_bottom));
            if (chapter.getLessonResources() != null && chapter.getLessonResources().size() > 0) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        // The listener keeps the position from this bind, which it later passes to
        // onChapterCollapsed.
        holder.chapterLayout.setOnClickListener(new ChapterFoldListener(this, chapter, pPosition));
    }

    private void bindResource(RecyclerView.ViewHolder pHolder, final int pPosition) {
        final LessonResource res = (LessonResource)items.get(pPosition);
        ResourceViewHolder holder = (ResourceViewHolder) pHolder;
        holder.nameView.setText(res.getTitle());
        // The row's bottom divider shows only when the next row is also a resource. With 5 items,
        // the last row at position 4 probes position 5, gets -1 from getItemViewType, which is not
        // 1, and so hides the divider.
        if (getItemViewType(pPosition) != getItemViewType(pPosition + 1)) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The status is looked up fresh on every bind from the converted type and the resource id
        // as a string. It is null when the resource has no download task.
        DownloadItem status = ResourceStatusProvider.INSTANCE.getDownloadStatus(res.convertType(res.getResourceType()), res.getResourceId() + "");
        res.setDownloadStatus(status);
        // The tag lets ResourceViewHolder.getTaskId find the task again when the holder is
        // recycled.
        holder.itemView.setTag(status);

        // The checkbox appears only in selection mode and only for rows that already have a task.
        // Its selected state follows selectedTaskIds.
        if (selectionMode && status != null) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selectedTaskIds.contains(status.getTaskId())) {
                holder.checkBox.setSelected(true);
            } else {
                holder.checkBox.setSelected(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The progress view is hidden only for task-less rows in selection mode. Everywhere else
        // it gets the status, which may be null.
        if (selectionMode && status == null)
            holder.progressView.setVisibility(View.GONE);
        else {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setDownloadData(status);
        }
        // Only rows with a task record a position and get the select/play row listener. Other rows
        // have their listener cleared so a recycled holder cannot keep an old one.
        if (status != null) {
            taskPositions.put(status.getTaskId(), pPosition);
            holder.layout.setOnClickListener(new ResourceSelectListener(this, res, pPosition));
        } else {
            holder.layout.setOnClickListener(null);
        }
        // The progress view always gets a listener. DownloadClickListener itself ignores clicks
        // while selection mode is on.
        holder.progressView.setOnClickListener(new DownloadClickListener(this, res, pPosition));

    }

    /**
     * 开启播放器
     */
    void playResource(LessonResource pResource) {
        // Plays from local files only when every file of the task still exists. If any file is
        // missing, the task is removed with deleteTask(..., true) and a toast is shown. An empty
        // resource list counts as all present; a null list does nothing.
        DownloadTask task = DownloadUtils.findDownloadTask(pResource.convertType(pResource.getResourceType()), pResource.getResourceId() + "");
        boolean exist = true;
        List<DownloadResource> resources = task.getResources();
        if (resources != null) {
            for (DownloadResource res : resources) {
                if (!FileUtils.exists(res.getLocalPath())) {
                    exist = false;
                    break;
                }
            }
            if (!exist) {
                DownloadManager.getInstance().deleteTask(task.getTaskId(), true);
                Toast.makeText(context, R.string.resource_removed, Toast.LENGTH_SHORT).show();
            } else {
                player.play(new CoursePlayer.Builder()
                        .setTask(task)
                        .setLocal(true).build());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pPosition) {
        // Positions past the end give -1, which lets bindResource probe the row after the last one
        // without an index error.
        if (pPosition > items.size() - 1) {
            return -1;
        }
        if (items.get(pPosition) instanceof Chapter) {
            return 0;
        } else
            return 1;
    }

    @Override
    public boolean isPinnedHeader(int pPosition) {
        // Only the first row is reported as a pinned header.
        if (pPosition == 0) {
            return true;
        } else
            return false;
    }

    @Override
    public Object getPinnedItem(int pPosition) {
        return items.get(pPosition);
    }

    /**
     * 获取任务所在位置
     */
    public int getPositionOfTask(long pTaskId) {
        // Returns -1 when no row for the task has been bound, or when its holder has since been
        // recycled.
        Integer position = taskPositions.get(pTaskId);
        if (position == null)
            return -1;
        else
            return position;
    }

    /**
     * 章节节点类型ViewHolder
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder {

        private View topLine;
        private LinearLayout chapterLayout;
        private ImageView arrowView;
        private TextView titleView;
        private View bottomLine;

        public ChapterViewHolder(View pItemView) {
            super(pItemView);
            topLine = pItemView.findViewById(R.id.v_above);
            chapterLayout = (LinearLayout) pItemView.findViewById(R.id.ll_chapter);
            arrowView = (ImageView) pItemView.findViewById(R.id.iv_errow);
            titleView = (TextView) pItemView.findViewById(R.id.tv_catalog_chapter);
            bottomLine = pItemView.findViewById(R.id.v_chapter_bottom_line);
        }
    }

    /**
     * 课程节点类型ViewHolder,用于显示程式资源信息
     */
    private class ResourceViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private ImageView checkBox;
        private DownLoadProgressView progressView;
        private TextView nameView;
        private View bottomLine;

        public ResourceViewHolder(View pItemView) {
            super(pItemView);
            layout = (RelativeLayout) pItemView.findViewById(R.id.rl_resource_download);
            checkBox = (ImageView) pItemView.findViewById(R.id.cb_select);
            progressView = (DownLoadProgressView) pItemView.findViewById(R.id.dpv_state);
            nameView = (TextView) pItemView.findViewById(R.id.tv_chapter_name);
            bottomLine = pItemView.findViewById(R.id.v_bottom_line);
        }

        /**
         * Returns -1 when the row was bound without a download task.
         */
        public long getTaskId() {
            DownloadItem status = (DownloadItem)itemView.getTag();
            return status != null ? status.getTaskId() : -1;
        }

    }

    /**
     * Implemented by the host. DownloadClickListener calls requestDownload, startDownload and
     * onItemRefresh. ChapterFoldListener calls onChapterCollapsed. ResourceSelectListener calls
     * onSelectionCountChanged.
     */
    public interface DownloadCallback {
        /**
         * 请求新建下载任务
         */
        boolean requestDownload(long pTaskId, LessonResource pRes);

        /**
         * 开始下载
         */
        boolean startDownload(LessonResource pRes);

        /**
         * 刷新指定下载选项
         */
        void onItemRefresh(int pPosition);

        /**
         * 指定章节折叠
         */
        void onChapterCollapsed(int pPostion);

        /**
         * Called after each selection toggle, with the new size of selectedTaskIds.
         */
        void onSelectionCountChanged(int pCount);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder pHolder) {
        super.onViewRecycled(pHolder);
        if (pHolder instanceof ResourceViewHolder) {
            // Drops the recycled row's entry so that getPositionOfTask stops reporting a row that
            // is no longer on screen.
            taskPositions.remove(((ResourceViewHolder) pHolder).getTaskId());
        }
    }

}
