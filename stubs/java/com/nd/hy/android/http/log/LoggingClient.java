/*
 * Small working replacement for the maker's HTTP-log library's client: a Retrofit Client that sends each
 * request through the JDK's URL connection and writes the request line and the answer's status and time
 * to the log.
 */
package com.nd.hy.android.http.log;

import android.util.Log;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class LoggingClient implements Client {

    private static final String TAG = "HttpLog";

    private final Client client = new UrlConnectionClient();

    @Override
    public Response execute(Request request) throws IOException {
        long start = System.currentTimeMillis();
        Log.d(TAG, "--> " + request.getMethod() + " " + request.getUrl());
        try {
            Response response = client.execute(request);
            Log.d(TAG, "<-- " + response.getStatus() + " " + request.getUrl() + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            Log.d(TAG, "<-- failed " + request.getUrl() + ": " + e);
            throw e;
        }
    }
}
