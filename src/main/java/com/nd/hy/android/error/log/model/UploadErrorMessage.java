/*
 * ActiveAndroid table row for one pending error. Only the fields marked @Column are persisted,
 * while ErrorMessageFormatter serializes the whole object to the upload JSON.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One error to report: stored (with the device state at the time) until it is uploaded. The device and app messages
 * are attached again when stored errors are loaded, so they are not kept with the row.
 */
@Table(name = "UploadErrorMessage")
public class UploadErrorMessage extends Model {

    @Column
    public DeviceStateMessage deviceStateMessage;

    public DeviceMessage deviceMessage;

    public AppMessage appMessage;

    @Column
    public ErrorMessage errorMessage;

    @Column
    public ResourceMessage resourceMessage;

    @Column
    public RequestMessage requestMessage;
}
