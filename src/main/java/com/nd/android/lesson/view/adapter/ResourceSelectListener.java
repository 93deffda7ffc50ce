/*
 * Handles taps on a resource row that has a download task: it is attached only when bindResource
 * found a status. In selection mode a tap toggles the task id in the adapter's selectedTaskIds,
 * rebinds the row so its checkbox updates, and reports the new count. Otherwise it plays the
 * resource only if the download has completed.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;

class ResourceSelectListener implements View.OnClickListener {

    final LessonResource resource;
    final ChapterDownloadAdapter adapter;
    final int position;

    ResourceSelectListener(ChapterDownloadAdapter pAdapter, LessonResource pRes, int pPosition) {
        adapter = pAdapter;
        resource = pRes;
        position = pPosition;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectionMode) {
            // Toggles by task id, so the same task counts once however many times it is tapped.
            if (adapter.selectedTaskIds.contains(resource.getDownloadStatus().getTaskId())) {
                adapter.selectedTaskIds.remove(resource.getDownloadStatus().getTaskId());
                adapter.notifyItemChanged(position);
            } else {
                adapter.selectedTaskIds.add(resource.getDownloadStatus().getTaskId());
                adapter.notifyItemChanged(position);
            }
            // The callback gets the size after the toggle, for example 3 after adding a third
            // task.
            adapter.callback.onSelectionCountChanged(adapter.selectedTaskIds.size());
        } else {
            if (resource.getDownloadStatus().getStatus() == DownloadStatus.STATUS_COMPLETED)
                adapter.playResource(resource);
        }
    }
}
