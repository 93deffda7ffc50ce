/*
 * Resolves the service endpoints, the platform code and the live-room details from system
 * properties once, when the class loads, and falls back to built-in defaults. The fields are
 * public and non-final, so code may reassign them later. Any reader that copied a value before
 * then keeps the old one.
 */
package com.nd.android.lesson.config;

/**
 * Where the course clients send their requests. Each value comes from a system property
 * (lesson.apiEndpoint, lesson.netEndpoint, lesson.platformCode), else from the default on this
 * machine; AppClient reads the endpoints once, when it is first used, so set them before that.
 */
public class Endpoints {

    /**
     * Read when the class loads, so a property set after that has no effect on this field.
     */
    public static String apiEndpoint = System.getProperty("lesson.apiEndpoint", "http://127.0.0.1:8090/api");

    public static String netEndpoint = System.getProperty("lesson.netEndpoint", "http://127.0.0.1:8090/net");

    /** This app's numeric platform code, sent with each order. */
    public static String platformCode = System.getProperty("lesson.platformCode", "1");

    /**
     * The live room the live dialog (LiveVideoDialogFragment) joins: its domain, number and password
     * at the live site (properties lesson.liveRoomDomain, lesson.liveRoomNumber, lesson.liveRoomPassword).
     */
    public static String liveRoomDomain = System.getProperty("lesson.liveRoomDomain", "live.example");

    public static String liveRoomNumber = System.getProperty("lesson.liveRoomNumber", "501001");

    public static String liveRoomPassword = System.getProperty("lesson.liveRoomPassword", "pw501");
}
