/*
 * Small working replacement for the maker's HTTP-log library: the HTTP methods a MAC token is computed for.
 */
package com.nd.hy.android.http.log.util;

import java.util.Locale;

public enum HttpMethod {
    GET, POST, PUT, DELETE, PATCH, HEAD;

    public static HttpMethod fromName(String name) {
        return valueOf(name.toUpperCase(Locale.US));
    }
}
