/*
 * Allows a download only when storage is available and the folder has more than 52428800 usable
 * bytes; exactly 50 MB is refused.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.download.core.storage.StorageChecker;

import java.io.File;

public class StorageUtil {

    /** Free space the download folder must keep before a new download starts. */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    public static boolean hasEnoughSpace() {
        File dir = StorageChecker.getDownloadDir();
        return StorageChecker.isAvailable() && dir.getUsableSpace() > MIN_FREE_BYTES;
    }
}
