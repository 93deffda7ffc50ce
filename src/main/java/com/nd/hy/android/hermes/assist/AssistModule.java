/*
 * Enum singleton that creates one UserState and hands the same instance to every caller.
 */
package com.nd.hy.android.hermes.assist;

/**
 * Hands the screens the signed-in user's state.
 */
public enum AssistModule {
    INSTANCE;

    private final UserState userState = new UserState();

    public UserState getUserState() {
        return userState;
    }
}
