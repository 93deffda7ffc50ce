/*
 * ActiveAndroid model storing a single timestamp: the last upload of stored errors.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/** When stored errors were last uploaded (one row). */
public class UploadTime extends Model {

    public long lastUploadTime;
}
