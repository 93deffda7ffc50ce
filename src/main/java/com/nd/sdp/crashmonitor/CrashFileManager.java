/*
 * Lays out crash packages on disk. Each crash gets a folder under apm_crash named by epoch
 * milliseconds, holding crash.txt at its root and an extends subfolder for the logcat, threads and
 * per-strategy files. AppCrashHandler fills a package through the create and save methods.
 * getCrashArray lists the packages, and zipExtends, readCrashContent and getCrashZip read a
 * package back as its crash text and extends.zip.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.mars.smartbaseutils.utils.d;
import com.mars.smartbaseutils.utils.j;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class CrashFileManager {

    private static final String CRASH_FOLDER = "apm_crash" + File.separator;
    private static final String CRASH_FOLDER_STRATEGY = "strategy" + File.separator;
    private static final String CRASH_FOLDER_EXTENDS = "extends" + File.separator;

    private static final String CRASH_FILE_NAME_CRASH = "crash";
    private static final String CRASH_FILE_NAME_LOGCAT = "logcat";
    private static final String CRASH_FILE_NAME_THREADS = "threads";

    private static final String CRASH_FILE_NAME_EXTENDS_ZIP = "extends.zip";
    private static final String CRASH_FILE_NAME_RSA = "rsa";

    private static final String CRASH_FILE_FORMAT = ".txt";

    public static File createNewCrashPackage(Context context) {
        // Only builds the path; nothing is created on disk here.
        return new File(getCrashFolder(context),  "" + System.currentTimeMillis());
    }

    public static File getCrashFolder(Context context) {
        // Resolved again from the context on every call, under the directory that d.c returns.
        return new File(d.c(context), CRASH_FOLDER);
    }


    public static void saveCrashInfo(Context context, String parentFolder, String crashInfo) throws IOException {
        File crashFile = d.a(context, parentFolder, CRASH_FILE_NAME_CRASH, CRASH_FILE_FORMAT);
        d.a(crashFile, crashInfo);
    }

    public static File createLogcatFile(Context context, String parentFolder) throws IOException {
        // The logcat and threads files both go in parent/extends/, the folder that zipExtends
        // packs.
        return d.a(context, parentFolder + File.separator + CRASH_FOLDER_EXTENDS, CRASH_FILE_NAME_LOGCAT, CRASH_FILE_FORMAT);
    }

    public static File createThreadFile(Context context, String parentFolder) throws IOException {
        return d.a(context, parentFolder + File.separator + CRASH_FOLDER_EXTENDS, CRASH_FILE_NAME_THREADS, CRASH_FILE_FORMAT);
    }


    public static void saveStrategyFile(Context context, String parentFolder, String strategyName, String strategyInfo) throws IOException {
        // Strategy files sit inside extends, so they are included in extends.zip; the strategy
        // name becomes the file name.
        File strategyFile = d.a(context, parentFolder + File.separator +
                CRASH_FOLDER_EXTENDS + File.separator +
                CRASH_FOLDER_STRATEGY, strategyName, CRASH_FILE_FORMAT);
        d.a(strategyFile, strategyInfo);
    }


    public static ArrayList<File> getCrashArray(Context context) {
        // Same folder as getCrashFolder; each entry is one crash package.
        File tempFolder = new File(d.c(context), CRASH_FOLDER);
        File[] files = tempFolder.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, for example before
        // any crash, so an empty list is returned instead.
        if (files == null) {
            return new ArrayList<File>();
        }

        // The order is whatever listFiles gives, unsorted; the new ArrayList can be changed by
        // callers.
        return new ArrayList<File>(Arrays.asList(files));
    }


    /**
     * 压缩拓展文件
     *
     * @param crashFolder
     * @return
     */
    public static String zipExtends(File crashFolder) throws Exception {

        // Passes the extends folder path and the target extends.zip path to j.a, then returns the
        // target path, the same file that getCrashZip resolves.
        String extendsFolder = crashFolder.getAbsolutePath() + File.separator + CRASH_FOLDER_EXTENDS;
        String extendsZip = crashFolder.getAbsolutePath() + File.separator + CRASH_FILE_NAME_EXTENDS_ZIP;
        j.a(extendsFolder, extendsZip);
        return extendsZip;
    }

    public static String readCrashContent(File crashFolder) {
        // File resolves a child that starts with a separator against the parent, giving
        // package/crash.txt, the file that saveCrashInfo writes.
        final File crashFile = new File(crashFolder, File.separator + CRASH_FILE_NAME_CRASH + CRASH_FILE_FORMAT);
        return d.b(crashFile);
    }

    public static File getCrashZip(File crashFolder) {
        return new File(crashFolder, File.separator + CRASH_FILE_NAME_EXTENDS_ZIP);
    }

    /**
     * Builds only a name and checks nothing on disk; e.g. folder 123 with id abc gives
     * 123_abc_extend.zip.
     */
    public static String getCrashZipX(File crashFolder, String crashId) {
        return crashFolder.getName() + "_" + crashId + "_extend.zip";
    }

}
