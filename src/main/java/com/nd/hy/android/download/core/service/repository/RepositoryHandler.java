/*
 * The extension point a scope implements: handle turns one ResourceRepository into a Result
 * listing the files to fetch. DownloadThread calls it once per repository on a task's first run
 * and saves each FileItem as a file row in the task's folder. It treats a null or empty Result as
 * an error. Any exception thrown here ends in the thread's onError.
 */
package com.nd.hy.android.download.core.service.repository;

import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves what a repository of one scope (a resource type) downloads: the files, by URL and file name.
 */
public abstract class RepositoryHandler {

    /**
     * @param repository the task's repository
     * @param timestamp  when the download asks (ms)
     */
    public abstract Result handle(ResourceRepository repository, long timestamp) throws Exception;

    /** The files of a repository. */
    public static class Result {
        private final List<FileItem> files = new ArrayList<>();

        /**
         * Returns the same Result so calls chain; duplicate entries are kept as given.
         */
        public Result addFile(String url, String fileName) {
            files.add(new FileItem(url, fileName));
            return this;
        }

        public List<FileItem> getFiles() {
            return files;
        }
    }

    public static class FileItem {
        public final String url;
        public final String fileName;

        FileItem(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }
}
