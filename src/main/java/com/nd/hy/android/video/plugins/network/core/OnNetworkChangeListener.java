/*
 * A single-method callback, so a lambda or an anonymous class can implement it.
 */
package com.nd.hy.android.video.plugins.network.core;

import com.nd.log.logreport.model.NetworkType;

/** Told the kind of network when monitoring starts and whenever it changes. */
public interface OnNetworkChangeListener {
    void onChange(NetworkType networkType);
}
