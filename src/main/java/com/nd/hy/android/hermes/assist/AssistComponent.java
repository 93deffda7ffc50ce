/*
 * Eagerly created singleton owning one LoggingClient, so every caller of getHttpClient shares the
 * same HTTP client instance.
 */
package com.nd.hy.android.hermes.assist;

import com.nd.hy.android.http.log.LoggingClient;

/**
 * The assist module's shared parts: one HTTP client for its REST adapters.
 */
public class AssistComponent {

    private static final AssistComponent INSTANCE = new AssistComponent();

    private final LoggingClient httpClient = new LoggingClient();

    public static AssistComponent getInstance() {
        return INSTANCE;
    }

    public LoggingClient getHttpClient() {
        return httpClient;
    }
}
