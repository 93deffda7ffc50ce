/*
 * A process-wide singleton mapping scope names to handlers. DownloadThread reads it on its own
 * thread while callers register from others, hence the concurrent map and the volatile default. A
 * lookup falls back to the default when a scope has no handler of its own.
 */
package com.nd.hy.android.download.core.service.repository;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The repository handlers by scope, plus an optional default for scopes without their own.
 */
public class RepositoryRegistry {

    private static final RepositoryRegistry INSTANCE = new RepositoryRegistry();

    private final ConcurrentHashMap<String, RepositoryHandler> handlers = new ConcurrentHashMap<>();
    private volatile RepositoryHandler defaultHandler;

    public static RepositoryRegistry getInstance() {
        return INSTANCE;
    }

    public void setDefault(RepositoryHandler handler) {
        defaultHandler = handler;
    }

    public void set(String scope, RepositoryHandler handler) {
        // ConcurrentHashMap rejects null keys and values, so a null scope or handler throws
        // NullPointerException here.
        handlers.put(scope, handler);
    }

    public boolean has(String scope) {
        return handlers.containsKey(scope);
    }

    public boolean hasDefault() {
        return defaultHandler != null;
    }

    /** The scope's handler, else the default, else null. */
    public RepositoryHandler get(String scope) {
        // A null scope skips the map lookup, which would throw on a null key, and gets the default
        // instead.
        RepositoryHandler handler = scope == null ? null : handlers.get(scope);
        return handler != null ? handler : defaultHandler;
    }

    public void clear() {
        handlers.clear();
        defaultHandler = null;
    }
}
