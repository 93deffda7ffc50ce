/*
 * Lays out block packages on disk under an apm_block folder rooted at d.c(context). Each package
 * is a folder named by a timestamp that holds block.txt and an extends subfolder with logcat.txt,
 * threads.txt and strategy/<planId>.txt. Writers build these paths from the constants, and the
 * upload side lists the packages, reads block.txt, zips extends into extends.zip and names the
 * upload <zipname>_<uid>_extend.zip.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;

import com.mars.smartbaseutils.utils.d;
import com.mars.smartbaseutils.utils.j;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class BlockFileManager {
    /** 输出日志文件的存储地址 */
    private static final String BLOCK_FOLDER = "apm_block" + File.separator;
    /** 扩展文件的存储目录 */
    private static final String BLOCK_FOLDER_EXTENDS = "extends" + File.separator;
    /** 攻略文件的存储目录 */
    private static final String BLOCK_FOLDER_STRATEGY = "strategy" + File.separator;
    /** 日志文件的后缀名 */
    private static final String BLOCK_FILE_FORMAT = ".txt";
    private static final String BLOCK_FILE_NAME_LOGCAT = "logcat";
    private static final String BLOCK_FILE_NAME_THREADS = "threads";
    /** 日志文件的名字 */
    private static final String BLOCK_FILE_NAME = "block";
    private static final String CRASH_FILE_NAME_RSA = "rsa";
    private static final String BLOCK_FILE_NAME_EXTENDS_ZIP = "extends.zip";

    /**
     * 生成新的日志文件
     */
    public static File createNewBlockPackage(Context context) {
        // Only a File path is built here; the name is System.currentTimeMillis(), so each package
        // name is a number of milliseconds.
        return new File(getBlockFolder(context), System.currentTimeMillis() + "");
    }

    /**
     * apm_block 文件夹
     **/
    public static File getBlockFolder(Context context) {
        return new File(d.c(context), BLOCK_FOLDER);
    }

    public static void saveBlockInfo(Context context, String outPutFolder, String data) throws IOException {
        // The folder, base name "block" and ".txt" suffix are handed to d.a; readBlockContent
        // later reads the same block.txt name.
        File logFile = d.a(context, outPutFolder, BLOCK_FILE_NAME, BLOCK_FILE_FORMAT);
        d.a(logFile, data);
    }

    public static File createLogcatFile(Context context, String outPutFolder) throws IOException {
        // The folder passed is <package>/extends/, so the zip made by zipExtends picks up this
        // file.
        return d.a(context, outPutFolder + File.separator + BLOCK_FOLDER_EXTENDS, BLOCK_FILE_NAME_LOGCAT, BLOCK_FILE_FORMAT);
    }

    public static File createThreadFile(Context context, String outPutFolder) throws IOException {
        return d.a(context, outPutFolder + File.separator + BLOCK_FOLDER_EXTENDS, BLOCK_FILE_NAME_THREADS, BLOCK_FILE_FORMAT);
    }

    /**
     * 攻略包名为 strategy 把自定义信息存储为独立文件
     * 格式为
     * extends/strategy/planId.txt
     */
    public static void saveStrategyFile(Context context, String outPutFolder, String planId, String data) throws IOException {
        // planId becomes the file base name, so two strategies with the same name write to the
        // same path.
        File logFile = d.a(context, outPutFolder + File.separator + BLOCK_FOLDER_EXTENDS + File.separator + BLOCK_FOLDER_STRATEGY, planId, BLOCK_FILE_FORMAT);
        d.a(logFile, data);
    }

    /**
     * 获取日志文件列表
     */
    public static ArrayList<File> getBlockArray(Context context) {
        File packageFolder = new File(d.c(context), BLOCK_FOLDER);
        // listFiles returns null when the folder is missing or cannot be listed, which becomes an
        // empty list; any entry in apm_block, file or folder, is returned.
        File[] tempArray = packageFolder.listFiles();
        if (tempArray == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(tempArray));
    }

    public static String zipExtends(File blockPackage) throws Exception {
        String extendPath = blockPackage.getAbsolutePath() + File.separator + BLOCK_FOLDER_EXTENDS;
        String zipPath = blockPackage.getAbsolutePath() + File.separator + BLOCK_FILE_NAME_EXTENDS_ZIP;
        // Zips the whole extends folder into extends.zip beside it in the package; the zip path is
        // returned so the caller can log it.
        j.a(extendPath, zipPath);
        return zipPath;
    }

    public static String readBlockContent(File file) {
        // The leading separator still resolves under the package folder, giving
        // <package>/block.txt.
        File blockFile = new File(file, File.separator + BLOCK_FILE_NAME + BLOCK_FILE_FORMAT);
        return d.b(blockFile);
    }

    public static File getBlockZip(File blockPackage) {
        return new File(blockPackage, File.separator + BLOCK_FILE_NAME_EXTENDS_ZIP);
    }

    public static String getBlockZipX(File blockZip, String uid) {
        // For example, extends.zip with uid "42" gives "extends.zip_42_extend.zip".
        return blockZip.getName() + "_" + uid + "_extend.zip";
    }
}
