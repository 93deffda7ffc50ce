/*
 * Handles taps on a resource row's download progress view, acting on the DownloadItem cached on
 * the resource during the last bind. Outside selection mode, a missing or unfinished download
 * needs a network connection, after which the tap starts, resumes or pauses the task. A completed
 * download plays the resource instead. The adapter callback then refreshes the row at the position
 * captured at bind time.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadItem;
import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.view.helper.ToastUtil;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;

class DownloadClickListener implements View.OnClickListener {
    final LessonResource resource;
    final ChapterDownloadAdapter adapter;
    final int position;

    DownloadClickListener(ChapterDownloadAdapter pAdapter, LessonResource pRes, int pPosition) {
        adapter = pAdapter;
        resource = pRes;
        position = pPosition;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored in selection mode, and no refresh is requested.
        if (adapter.selectionMode) {
            return;
        }
        DownloadItem status = resource.getDownloadStatus();
        // Any state other than completed, including no task at all, goes down the download branch.
        if (status == null || status.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            if (!NetworkUtil.isNetworkAvailable(FrameAppContext.getContext())) {
                ToastUtil.show(FrameAppContext.getString(R.string.no_net_please_check_setting));
                return;
            }
            if (status == null) {
                // 没有下载任务
                if (adapter.callback.requestDownload(-1, (LessonResource) adapter.items.get(position))) {
                    // The download is started only when the callback accepts the request. Both
                    // calls take the item at the stored position.
                    adapter.callback.startDownload((LessonResource) adapter.items.get(position));
                }
            } else if (status.getStatus() == DownloadStatus.STATUS_PAUSE
                    || status.getStatus() == DownloadStatus.STATUS_ERROR) {
                // 继续下载
                if (adapter.callback.requestDownload(resource.getDownloadStatus().getTaskId(), null)) {
                    // The task is resumed only after the callback accepts a request for the
                    // existing task id.
                    DownloadManager.getInstance().resumeTask(resource.getDownloadStatus().getTaskId());
                }
            } else {
                // 下载中则暂停
                DownloadManager.getInstance().pauseTask(resource.getDownloadStatus().getTaskId());
            }
        } else {
            // Reached only for completed downloads, so status is non-null here.
            if (status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                adapter.playResource(resource);
            }
        }

        // Runs after every tap that got past the early returns, so the row shows its new state.
        adapter.callback.onItemRefresh(position);
    }
}
