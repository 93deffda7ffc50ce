package com.nd.hy.android.video.plugins.entry;

final class StackTraceAction implements rx.b.b {

    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {}

    public static rx.b.b getInstance() {
        return INSTANCE;
    }

    /**
     * Prints the stack trace. The argument must be a Throwable, or the cast throws.
     */
    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
