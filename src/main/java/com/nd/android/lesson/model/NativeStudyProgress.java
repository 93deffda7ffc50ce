/*
 * Holds one StudyProgress, set by the constructor and never replaced; nothing else is stored with
 * it.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * The study progress of one resource of a course as kept on this device.
 */
public class NativeStudyProgress implements Serializable {

    private StudyProgress progress;

    public NativeStudyProgress(StudyProgress progress) {
        this.progress = progress;
    }

    public StudyProgress getProgress() {
        return progress;
    }
}
