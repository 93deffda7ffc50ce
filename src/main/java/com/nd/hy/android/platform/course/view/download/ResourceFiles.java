/*
 * Shared helpers for the download handlers. of reads a resource's file list out of the
 * repository's extra data, and resolve turns one chosen file into the result the download layer
 * fetches. Handlers call of, pick a file, then pass it to resolve.
 */
package com.nd.hy.android.platform.course.view.download;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.lesson.config.Endpoints;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.platform.course.data.model.DocFileItem;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The files a downloaded resource carries (its "files" in the repository's PlatformResource JSON) and their
 * address on the course server's net side, which takes the user's token as the accessToken parameter.
 */
final class ResourceFiles {

    /**
     * Static helpers only; never instantiated.
     */
    private ResourceFiles() {
    }

    /**
     * The extra data is a JSON object whose "repoExtraDataPlatformResource" value is itself a JSON
     * string, so the data is parsed twice. If that key is absent, getString throws and the
     * exception propagates. findValue searches the whole tree, so the first "files" field at any
     * depth is used. A missing or non-array "files" yields an empty list.
     */
    static List<DocFileItem> of(ResourceRepository repository) throws Exception {
        JSONObject extra = new JSONObject(repository.getExtraData());
        JsonNode resource = DownloadUtils.getObjectMapper().readTree(extra.getString("repoExtraDataPlatformResource"));
        JsonNode files = resource.findValue("files");
        if (files == null || !files.isArray()) {
            return new ArrayList<>();
        }
        // The array is copied into a new ArrayList so callers get a modifiable list rather than
        // the fixed-size Arrays.asList view.
        return new ArrayList<>(Arrays.asList(DownloadUtils.getObjectMapper().treeToValue(files, DocFileItem[].class)));
    }

    static RepositoryHandler.Result resolve(AbstractDownloadService service, ResourceRepository repository,
                                            DocFileItem file) throws Exception {
        // The token is URL-encoded as UTF-8 so characters such as '&' or '=' cannot break the
        // query.
        String path = file.getUrl() + "?accessToken="
                + URLEncoder.encode(AssistModule.INSTANCE.getUserState().getAccessToken(), "UTF-8");
        // The service chooses the host from a one-element candidate list, given the path it will
        // be asked for.
        String host = service.resolveHost(Arrays.asList(Endpoints.netEndpoint), path);
        // The local name is the part after the last '/', so "/res/v/a.mp4" gives "a.mp4". With no
        // '/' in the URL, lastIndexOf returns -1 and the whole URL is kept. The name is prefixed
        // with the repository scope and '_'.
        String name = file.getUrl().substring(file.getUrl().lastIndexOf('/') + 1);
        return new RepositoryHandler.Result().addFile(host + path, repository.getScope() + "_" + name);
    }
}
