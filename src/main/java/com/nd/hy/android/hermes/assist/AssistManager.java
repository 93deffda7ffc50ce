package com.nd.hy.android.hermes.assist;

/**
 * The assist module's view of the app state the screens and commands ask for.
 */
public class AssistManager {

    private static final AssistManager INSTANCE = new AssistManager();

    public static AssistManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id (0 when nobody is signed in).
     */
    public int getUserId() {
        return (int) AssistModule.INSTANCE.getUserState().getUserId();
    }
}
