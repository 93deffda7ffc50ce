/*
 * ActiveAndroid model with public text fields for the device's platform, name, version, support
 * and screen resolution.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/** The device, collected once and stored (MessageCollector). */
public class DeviceMessage extends Model {

    public String platform;
    public String deviceName;
    public String version;
    public String supported;
    public String resolution;
}
