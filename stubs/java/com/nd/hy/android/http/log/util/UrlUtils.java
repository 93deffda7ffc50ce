/*
 * Small working replacement for the maker's HTTP-log library: the request URI a MAC token signs, the URL's
 * path and query without scheme and host.
 */
package com.nd.hy.android.http.log.util;

import java.net.URI;

public class UrlUtils {

    public static String getRequestUrl(String host, String url) {
        URI uri = URI.create(url);
        if (host == null || !host.equals(uri.getRawAuthority())) {
            return url;
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
    }
}
