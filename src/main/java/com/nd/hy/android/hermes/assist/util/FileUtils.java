/*
 * Reports whether a path names an existing file or folder; null gives false.
 */
package com.nd.hy.android.hermes.assist.util;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
