/*
 * Stateless RxJava error callback that prints the throwable's stack trace; one shared instance is
 * handed out through getInstance.
 */
package com.nd.hy.android.video.plugins.entry;

final class StackTraceAction implements rx.functions.Action1<Throwable> {

    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {}

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    /**
     * Prints the stack trace.
     */
    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
