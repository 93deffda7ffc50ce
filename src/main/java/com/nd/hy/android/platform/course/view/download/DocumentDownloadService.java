/*
 * Download handler for document resources. It reads the files carried in the repository, keeps
 * those DocFileFilter accepts for the reader's document type, and resolves the first one it
 * returns to an address and local name through ResourceFiles.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.List;

/**
 * Resolves a document resource to the smallest of its files of the reader's type (DownloadUtils.getDocTypeName).
 */
public class DocumentDownloadService extends AbstractDownloadService {

    @Override
    RepositoryHandler.Result doHandle(ResourceRepository repository, long startTime) throws Exception {
        List<DocFileItem> files = new DocFileFilter(DownloadUtils.getDocTypeName()).process(ResourceFiles.of(repository));
        // With no matching file, the download fails with a DownloadException that names the
        // resource id and the wanted type.
        if (files.isEmpty()) {
            throw new DownloadException("document " + repository.getResourceId() + " has no "
                    + DownloadUtils.getDocTypeName() + " file");
        }
        return ResourceFiles.resolve(this, repository, files.get(0));
    }
}
