/*
 * Renders the values that StorageInfoFunc left on the fragment. The used percentage fills the
 * progress bar, and the info text uses one of two string formats depending on the cache size.
 */
package com.hy.up91.android.edu.view.fragment;

import android.text.format.Formatter;

import com.up591.android.R;

import rx.functions.Action1;

class StorageInfoSubscriber implements Action1<Void> {
    final OffLineCourseFragment fragment;

    StorageInfoSubscriber(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void unused) {
        onStorageLoaded(unused);
    }

    public void onStorageLoaded(Void unused) {
        fragment.mPbStorage.setProgress(fragment.usedPercent);
        // A zero or negative cache size selects the no-cache text. Otherwise the byte count is
        // formatted into a readable unit such as KB or MB before it is inserted.
        if (fragment.cacheSize <= 0) {
            fragment.mTvStorageInfo.setText(String.format(fragment.getString(R.string.no_cache_data), fragment.totalStorage));
        } else {
            fragment.mTvStorageInfo.setText(String.format(fragment.getString(R.string.has_cache_data), Formatter.formatFileSize(fragment.getActivity(), fragment.cacheSize),
                    fragment.totalStorage));
        }
    }

}
