/*
 * Download handler for video resources. It reads the files carried in the repository through
 * ResourceFiles and resolves the first one to the address and local name the download layer
 * fetches, without filtering by type.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.List;

/**
 * Resolves a video resource to its first file.
 */
public class VideoDownloadService extends AbstractDownloadService {

    @Override
    RepositoryHandler.Result doHandle(ResourceRepository repository, long startTime) throws Exception {
        List<DocFileItem> files = ResourceFiles.of(repository);
        // An empty file list fails the download with a DownloadException that names the resource.
        if (files.isEmpty()) {
            throw new DownloadException("video " + repository.getResourceId() + " has no file");
        }
        return ResourceFiles.resolve(this, repository, files.get(0));
    }
}
