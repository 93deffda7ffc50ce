/*
 * Handles the buttons of the download deletion dialog: cancel does nothing, while confirm deletes
 * each selected download task, reports success and resets the activity's selection state.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadDeleteListener implements CommonDialogFragment.OnDialogClickListener {

    final CourseDownloadDeleteDialogProvider owner;

    CourseDownloadDeleteListener(CourseDownloadDeleteDialogProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onConfirmClick() {
        // Each task id from the adapter is deleted through the download manager and also removed
        // from the activity's own selected id collection.
        for (Long id : owner.activity.adapter.getSelectedTaskIds()) {
            DownloadManager.getInstance().deleteTask(id, true);
            owner.activity.selectedIds.remove(id);
        }
        owner.activity.showMessage(owner.activity.getString(R.string.delete_success));

        // The selection count drops to zero and the select-all icon is cleared before the list is
        // redrawn.
        owner.activity.onSelectionCountChanged(0);
        owner.activity.allSelected = false;
        owner.activity.selectIcon.setSelected(owner.activity.allSelected);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
