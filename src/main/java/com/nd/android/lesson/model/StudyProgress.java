package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * Body of ApiService.saveStudyProgress; no member of it is set yet.
 */
public class StudyProgress implements Serializable {
}
