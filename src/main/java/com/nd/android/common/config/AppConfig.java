/*
 * Holds the two server endpoints and the app token as global static settings. configure must run
 * before AppClient is first used, because AppClient reads the endpoints only once.
 */
package com.nd.android.common.config;

public class AppConfig {

    public static String apiEndpoint;
    public static String netEndpoint;
    public static String appToken;

    public static void configure(
        String netEndpoint,
        String apiEndpoint,
        String appToken) {

        AppConfig.apiEndpoint = apiEndpoint;
        AppConfig.netEndpoint = netEndpoint;
        AppConfig.appToken = appToken;
    }
}
