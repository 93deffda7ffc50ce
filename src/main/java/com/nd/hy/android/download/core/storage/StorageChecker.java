/*
 * Keeps the download folder in a static field that init sets and both checks read. isAvailable
 * creates the folder when it is missing. isWritable does not create it, and File.canWrite is false
 * for a folder that does not exist yet.
 */
package com.nd.hy.android.download.core.storage;

import android.content.Context;

import java.io.File;

/**
 * The folder downloads land in (the app's external files folder, else its internal one) and whether it can be
 * used. DownloadManager.init sets it.
 */
public class StorageChecker {

    private static volatile File downloadDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unusable, so the internal files
        // folder is used instead.
        downloadDir = new File(base != null ? base : context.getFilesDir(), "downloads");
    }

    public static File getDownloadDir() {
        return downloadDir;
    }

    public static boolean isAvailable() {
        File dir = downloadDir;
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean isWritable() {
        File dir = downloadDir;
        return dir != null && dir.canWrite();
    }
}
