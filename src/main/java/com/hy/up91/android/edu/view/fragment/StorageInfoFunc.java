/*
 * Gathers storage figures for the offline course screen on subscription. It writes the cache
 * directory size, a storage summary and the used percentage of internal storage into the
 * fragment's fields. It then emits a single null item to signal that the values are ready.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.download.core.util.StorageChecker;
import com.nd.hy.android.hermes.assist.util.StorageUtils;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

class StorageInfoFunc implements Func0<Observable<Void>> {
    final OffLineCourseFragment fragment;

    StorageInfoFunc(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<Void> call() {
        return this.computeStorage();
    }

    public Observable<Void> computeStorage() {
        fragment.cacheSize = StorageChecker.getFileSize(new File(fragment.cachePath));
        fragment.totalStorage = StorageUtils.getStorageInfo();
        long totalInternalStorage = StorageUtils.getTotalInternalStorage();
        long avaiableInternalStorage = StorageUtils.getAvailableInternalStorage();
        // The percentage is set only when the total is positive and the free space does not exceed
        // it. For example, 64000 total and 16000 free gives 48000 * 100 / 64000 = 75. Otherwise
        // the previous value stays.
        if (totalInternalStorage > 0 && avaiableInternalStorage <= totalInternalStorage) {
            fragment.usedPercent = (int) ((((float) (totalInternalStorage - avaiableInternalStorage) * 100)) / totalInternalStorage);
        }
        return Observable.just((Void) null);
    }

}
