/*
 * Wires course caching into the download library. It initialises the shared DownloadManager with
 * the given context. It then registers one repository handler for each downloadable resource type,
 * keyed by the ResourceType enum name.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.platform.course.view.download.DocumentDownloadService;
import com.nd.hy.android.platform.course.view.download.VideoDownloadService;
import com.nd.hy.android.platform.course.view.model.ResourceType;

public class DownloadSetup {
    /**
     * 课程缓存下载初始化
     *
     * @param context 应用程序上下文
     */
    public static void initDownloads(Context context) {
        DownloadManager.init(context);
        // Handlers are keyed VIDEO and DOCUMENT; DownloadUtils.isExerciseDownloadable looks up
        // EXERCISE the same way, and that key is not registered here.
        DownloadManager.getInstance().registerRepositoryHandler(ResourceType.VIDEO.name(), new VideoDownloadService());
        DownloadManager.getInstance().registerRepositoryHandler(ResourceType.DOCUMENT.name(), new DocumentDownloadService());
    }
}
