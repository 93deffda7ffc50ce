/*
 * register finds the annotated methods of an object and its superclasses, keeps them under that
 * object and at once delivers the matching sticky events. Every event goes through dispatch, which
 * first moves itself to the main thread, then collects the matching receivers under the class lock
 * and calls them outside it. deliver checks again that the target is still registered. receivers,
 * stickyEvents and mainHandler are shared static state guarded by the class lock.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bus.inner.bus.ReceiveEventsAnn;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. Objects register their {@link ReceiveEvents} methods (no parameter, or one
 * for the event's data); events are delivered on the main thread. post* events also stay as sticky
 * events, handed to receivers that register later, until cleared; send* events reach only the
 * receivers registered now.
 */
public class EventBus {
    /**
     * Marks an event without data, so it differs from null data; a one-parameter receiver gets
     * null for it.
     */
    private static final Object NO_DATA = new Object();
    /**
     * Keyed by the registered object; registering the same object again replaces its receivers.
     */
    private static final Map<Object, List<Receiver>> receivers = new HashMap<>();
    private static final Map<String, Object> stickyEvents = new HashMap<>();
    /**
     * Made on the first dispatch that comes from another thread.
     */
    private static Handler mainHandler;

    private static class Receiver {
        final Object target;
        final Method method;
        final String[] names;

        Receiver(Object target, Method method, String[] names) {
            this.target = target;
            this.method = method;
            this.names = names;
        }
    }

    public static void register(Object target) {
        List<Receiver> list = new ArrayList<>();
        // Superclasses are scanned too, so inherited and private receivers are found; Object
        // itself is skipped.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                // Methods with two or more parameters are passed over without an error.
                if (ann != null && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    list.add(new Receiver(target, method, new ReceiveEventsAnn(ann).names));
                }
            }
        }
        // An object without receivers is not stored at all.
        if (list.isEmpty()) {
            return;
        }
        Map<String, Object> sticky;
        synchronized (EventBus.class) {
            receivers.put(target, list);
            // A copy is taken under the lock and delivered outside it, so receivers run without
            // holding the lock.
            sticky = new HashMap<>(stickyEvents);
        }
        for (Map.Entry<String, Object> event : sticky.entrySet()) {
            for (Receiver receiver : list) {
                // Example: a receiver named for "a" and "b" gets one call for a sticky "a"; one
                // sticky event can reach several methods of the same target.
                if (Arrays.asList(receiver.names).contains(event.getKey())) {
                    deliver(receiver, event.getValue());
                }
            }
        }
    }

    public static synchronized void unregister(Object target) {
        receivers.remove(target);
    }

    public static void post(String event) {
        // Same as postEvent(event): the event is kept as sticky and dispatched.
        postEventWithData(event, NO_DATA);
    }

    public static void postEvent(String event) {
        postEventWithData(event, NO_DATA);
    }

    public static void postEvent(String event, Object data) {
        postEventWithData(event, data);
    }

    public static void postEventWithData(String event, Object data) {
        synchronized (EventBus.class) {
            // A later post under the same name replaces the kept data.
            stickyEvents.put(event, data);
        }
        dispatch(event, data);
    }

    public static void sendEvent(String event) {
        dispatch(event, NO_DATA);
    }

    public static void sendEventWithData(String event, Object data) {
        dispatch(event, data);
    }

    /** Drops the sticky events of these names; an empty array drops them all. */
    public static synchronized void clearStickyEvents(String[] events) {
        if (events.length == 0) {
            stickyEvents.clear();
        }
        for (String event : events) {
            stickyEvents.remove(event);
        }
    }

    /** Whether a sticky event of this name is kept: posted, and not cleared since. */
    public static synchronized boolean hasStickyEvent(String event) {
        return stickyEvents.containsKey(event);
    }

    public static void clearEvents(String[] events) {
        clearStickyEvents(events);
    }

    private static void dispatch(final String event, final Object data) {
        // Off the main thread, the whole dispatch is posted to the main looper. Receivers are
        // looked up when it runs, so one registered in the meantime also receives the event.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (EventBus.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event, data);
                }
            });
            return;
        }
        List<Receiver> targets = new ArrayList<>();
        synchronized (EventBus.class) {
            // Matching methods of all targets are collected; their order follows the HashMap and
            // is not fixed.
            for (List<Receiver> list : receivers.values()) {
                for (Receiver receiver : list) {
                    if (Arrays.asList(receiver.names).contains(event)) {
                        targets.add(receiver);
                    }
                }
            }
        }
        for (Receiver receiver : targets) {
            deliver(receiver, data);
        }
    }

    private static void deliver(Receiver receiver, Object data) {
        synchronized (EventBus.class) {
            // A target unregistered by an earlier receiver of the same event is skipped.
            if (!receivers.containsKey(receiver.target)) {
                return;
            }
        }
        try {
            if (receiver.method.getParameterTypes().length == 0) {
                receiver.method.invoke(receiver.target);
            } else {
                // Data of the wrong type for the parameter makes invoke throw, which ends in the
                // RuntimeException below.
                receiver.method.invoke(receiver.target, data == NO_DATA ? null : data);
            }
        } catch (Exception e) {
            // The exception reaches the dispatcher's caller, and the remaining receivers of that
            // event are not called.
            throw new RuntimeException("event receiver failed: " + receiver.method, e);
        }
    }
}
