/*
 * Gives R.style.StudyActivityStyle as the study screen's default theme.
 */
package com.nd.hy.android.hermes.assist.view.style;

import com.nd.android.lesson.R;

/**
 * The study screen's themes.
 */
public class StudyActivityStyles {

    public static int getDefault() {
        return R.style.StudyActivityStyle;
    }
}
