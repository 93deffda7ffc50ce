package com.nd.cloudatlas;

/** Stand-in for the CloudAtlas event tracker: events go nowhere here. */
public class AtlasTracker {
    public static void onEvent(String event) {
    }
}
