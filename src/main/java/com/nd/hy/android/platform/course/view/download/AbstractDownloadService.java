package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.platform.course.data.exception.SysException;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 主要是对地址的验证操作
 */
public abstract class AbstractDownloadService extends RepositoryHandler {

    /**
     * 地址验证
     *
     * @param hosts Hosts地址
     * @param path path 地址
     * @return 正确的地址
     * @throws DownloadException 所有地址都不可用时抛出
     */
    protected String resolveHost(List<String> hosts, String path) throws DownloadException {

        // Hosts are tried in list order. The first one whose host + path answers with any 2xx code
        // is returned; for example, 204 / 100 = 2 counts as valid. An I/O failure moves on to the
        // next host. An empty list throws at once.
        for (String host : hosts) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(host + path).openConnection();
                // Connect and read timeouts are 20 s, given in milliseconds.
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                conn.setInstanceFollowRedirects(true);
                // Asks for an uncompressed response.
                conn.setRequestProperty("Accept-Encoding", "identity");
                int respCode = conn.getResponseCode();
                boolean isValid = (respCode / 100) == 2;
                if (isValid)
                    return host;
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                Log.e("RepositoryHandler", String.valueOf(ioEx.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw new DownloadException("Hosts Invalid");
    }

    abstract RepositoryHandler.Result doHandle(ResourceRepository repository, long startTime) throws Exception;

    @Override
    public final RepositoryHandler.Result handle(ResourceRepository repository, long timestamp) throws Exception {
        try {
            return doHandle(repository, timestamp);
        } catch (UndeclaredThrowableException e) {
            if (e.getCause() instanceof SysException) {
                throw new DownloadException(e.getCause().getMessage());
            }
            throw e;
        }
    }
}
