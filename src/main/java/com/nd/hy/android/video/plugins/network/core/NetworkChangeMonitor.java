/*
 * Turns connectivity broadcasts into network-kind callbacks through one instance shared by the
 * process. register() attaches the receiver once, and it reports the kind read at that moment on
 * every call, even when the receiver is already registered. onReceive reports only when the kind
 * differs from the last one reported. The listener list is guarded by the instance lock, and
 * listeners are called outside it.
 */
package com.nd.hy.android.video.plugins.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's network while registered: tells its listeners the current kind at register() and each
 * change after it. Registering twice or unregistering when not registered does nothing.
 */
public class NetworkChangeMonitor extends BroadcastReceiver {

    private static final NetworkChangeMonitor INSTANCE = new NetworkChangeMonitor();

    private final List<OnNetworkChangeListener> listeners = new ArrayList<>();
    /**
     * Non-null exactly while the receiver is registered. It holds the application context, so
     * unregister ignores whatever context the caller passes.
     */
    private Context registeredWith;
    private NetworkType current;

    public static NetworkChangeMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnNetworkChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(OnNetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public void register(Context context) {
        if (registeredWith == null) {
            registeredWith = context.getApplicationContext();
            registeredWith.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        current = NetworkUtils.getNetworkType(context);
        notifyListeners(current);
    }

    public void unregister(Context context) {
        if (registeredWith != null) {
            registeredWith.unregisterReceiver(this);
            registeredWith = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = NetworkUtils.getNetworkType(context);
        // Repeated broadcasts that give the same kind notify nobody. For example, after TypeWifi a
        // second TypeWifi broadcast is dropped.
        if (type != current) {
            current = type;
            notifyListeners(type);
        }
    }

    private void notifyListeners(NetworkType type) {
        List<OnNetworkChangeListener> copy;
        synchronized (this) {
            // Listeners are called on a copy, so one that adds or removes listeners inside
            // onChange does not disturb the loop or hold the lock.
            copy = new ArrayList<>(listeners);
        }
        for (OnNetworkChangeListener listener : copy) {
            listener.onChange(type);
        }
    }
}
