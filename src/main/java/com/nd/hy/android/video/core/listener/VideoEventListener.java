/*
 * Only implementers receive engine errors, built by VideoPlayer from the code, message, video and
 * URL.
 */
package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/** A plugin told of an engine error, as the error message to report. */
public interface VideoEventListener {
    void onVideoError(UploadErrorMessage message);
}
