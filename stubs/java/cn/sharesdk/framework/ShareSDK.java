/*
 * Stand-in for the ShareSDK share library (cn.sharesdk.framework): hands out one Platform per name. Whether
 * the platforms' client apps (WeChat and the others) are installed is this stand-in's setting, off by default.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static boolean clientInstalled;

    /**
     * Empty here, where ShareSDK's initSDK sets the library up for the app before platforms are
     * used.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /** The stand-in's setting: whether the client apps are installed on this device. */
    public static void setClientInstalled(boolean installed) {
        clientInstalled = installed;
    }

    static boolean isClientInstalled() {
        return clientInstalled;
    }
}
