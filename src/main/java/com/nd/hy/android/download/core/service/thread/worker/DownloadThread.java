/*
 * A worker that drives one DownloadTask through its callback: onPreparing, then either
 * onPauseForNetwork or the file phase, then onCompleted or onError. prepareFiles resolves files
 * through RepositoryRegistry only when the task has no resource rows, so later runs reuse the
 * stored list and skip finished files. fetch streams each file and saves the row's size,
 * downloaded bytes and status as it goes; finish marks the file complete. cancel sets a volatile
 * flag that run and the read loop poll.
 */
package com.nd.hy.android.download.core.service.thread.worker;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.network.NetworkStateChecker;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryRegistry;
import com.nd.hy.android.download.core.storage.StorageChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Runs one task: asks the repositories' handlers for the files on the first run, then fetches each file over HTTP
 * into the download folder, going on from the bytes already on disk (Range), and tells its callback the progress.
 * After cancel() it stops at the next block and tells nothing more.
 */
public class DownloadThread extends Thread {

    private static final int TIMEOUT = 20 * 1000;

    private final Context context;
    private final DownloadTask task;
    private final DownloadThreadCallback callback;
    /**
     * Volatile because cancel() runs on another thread while run() polls the flag.
     */
    private volatile boolean cancelled;

    public DownloadThread(Context context, DownloadTask task, DownloadThreadCallback callback) {
        this.context = context;
        this.task = task;
        this.callback = callback;
    }

    public long getTaskId() {
        return task.getTaskId();
    }

    public DownloadTask getTask() {
        return task;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        try {
            callback.onPreparing(task);
            // Only the Wi-Fi-only rule is checked, and only once, before any file is fetched.
            if (new NetworkStateChecker(context).shouldPauseForNetwork()) {
                if (!cancelled) {
                    callback.onPauseForNetwork(task);
                }
                return;
            }
            List<DownloadResource> files = prepareFiles();
            // Resolving can take a long time inside a handler, so the flag is checked again before
            // onDownloading is reported.
            if (cancelled) {
                return;
            }
            callback.onDownloading(task);
            for (int i = 0; i < files.size(); i++) {
                DownloadResource file = files.get(i);
                // Files completed in an earlier run are skipped, but index i still counts them in
                // the overall progress.
                if (file.getStatus() != DownloadStatus.STATUS_COMPLETED) {
                    fetch(file, i, files.size());
                }
                // fetch returns quietly on cancel, so this check stops the loop before the next
                // file.
                if (cancelled) {
                    return;
                }
            }
            // finish sets the size of every finished file, so the sum is the bytes fetched; the
            // null guard only avoids unboxing null.
            long total = 0;
            for (DownloadResource file : files) {
                total += file.getFileSize() != null ? file.getFileSize() : 0;
            }
            task.setFileSize(total);
            callback.onCompleted(task);
        } catch (Throwable t) {
            if (!cancelled) {
                callback.onError(task, t);
            }
        }
    }

    /** The task's files; on the first run they are resolved by the handlers of its repositories and stored. */
    private List<DownloadResource> prepareFiles() throws Exception {
        // A non-empty list means an earlier run already resolved the files, so handlers are not
        // asked again.
        List<DownloadResource> files = task.getResources();
        if (!files.isEmpty()) {
            return files;
        }
        // Each task gets a folder named by its id, so task 42 writes into its own "42" folder and
        // same-named files of different tasks don't clash.
        File dir = new File(StorageChecker.getDownloadDir(), String.valueOf(task.getTaskId()));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new DownloadException("cannot create " + dir);
        }
        // One repository with no handler, or with no files, aborts the whole preparation.
        for (ResourceRepository repository : task.getRepositories()) {
            RepositoryHandler handler = RepositoryRegistry.getInstance().get(repository.getScope());
            if (handler == null) {
                throw new DownloadException("no repository handler for " + repository.getScope());
            }
            RepositoryHandler.Result result = handler.handle(repository, System.currentTimeMillis());
            if (result == null || result.getFiles().isEmpty()) {
                throw new DownloadException("nothing to download for " + repository.getScope() + " "
                        + repository.getResourceId());
            }
            for (RepositoryHandler.FileItem item : result.getFiles()) {
                new DownloadResource(task.getTaskId(), item.url, new File(dir, item.fileName).getPath()).save();
            }
        }
        // Queried again so the caller gets the saved rows in Id order.
        return task.getResources();
    }

    private void fetch(DownloadResource file, int index, int count) throws IOException, DownloadException {
        File local = new File(file.getLocalPath());
        // The partial file's length on disk, not the row's downloadedSize, sets the resume point.
        long have = local.isFile() ? local.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(file.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Identity encoding keeps Content-Length and the Range offset counting the same bytes
            // that land in the file.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (have > 0) {
                // For example, 1000 bytes on disk sends "bytes=1000-".
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // A 416 whose stored size equals the bytes on disk means the file was already whole,
            // so it is finished without a body; any other 416 becomes an error.
            if (code == 416 && file.getFileSize() != null && have == file.getFileSize()) {
                finish(file, have);
                return;
            }
            if (code / 100 != 2) {
                throw new DownloadException("HTTP " + code + " for " + file.getUrl());
            }
            // Only a 206 is appended; a 200 means the whole body was sent, so have resets and the
            // file is overwritten.
            boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = conn.getContentLengthLong();
            // A 206 carries only the rest: 1000 on disk plus 4000 sent gives 5000, while an
            // unknown length is stored as null.
            long size = length < 0 ? -1 : have + length;
            file.setFileSize(size < 0 ? null : size);
            file.setStatus(DownloadStatus.STATUS_DOWNLOADING);
            file.save();

            byte[] buffer = new byte[8192];
            long done = have;
            int lastProgress = -1;
            long speedStart = System.currentTimeMillis();
            long speedBytes = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(local, append)) {
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    speedBytes += n;
                    // Each file counts equally: index 1 of 4, half done, gives (100 + 50) / 4 =
                    // 37; an unknown size reports the percent at the file's start.
                    int progress = size > 0 ? (int) ((index * 100L + done * 100 / size) / count) : index * 100 / count;
                    // Saved and reported only when the whole percent changes, and never at 100,
                    // which is left to onCompleted.
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        file.setDownloadedSize(done);
                        file.save();
                        callback.onProgress(task, progress);
                    }
                    long now = System.currentTimeMillis();
                    // Bytes per second over windows of at least one second: 300000 bytes in 1500
                    // ms gives 200000.
                    if (now - speedStart >= 1000) {
                        callback.onSpeed(task, speedBytes * 1000 / (now - speedStart));
                        speedStart = now;
                        speedBytes = 0;
                    }
                }
            }
            // The bytes written so far are saved and the partial file stays on disk, so a later
            // run resumes from it.
            if (cancelled) {
                file.setDownloadedSize(done);
                file.save();
                return;
            }
            // With a known size, a short body is an error while the partial file remains for
            // resuming; with an unknown size, any length is accepted.
            if (size > 0 && done != size) {
                throw new DownloadException("got " + done + " of " + size + " bytes of " + file.getUrl());
            }
            finish(file, done);
        } finally {
            // Releases the connection on every path, including the early 416 return and thrown
            // exceptions.
            conn.disconnect();
        }
    }

    /**
     * Both the size and the downloaded size become the given byte count, which also fills in sizes
     * that were unknown.
     */
    private void finish(DownloadResource file, long size) {
        file.setFileSize(size);
        file.setDownloadedSize(size);
        file.setStatus(DownloadStatus.STATUS_COMPLETED);
        file.save();
    }
}
