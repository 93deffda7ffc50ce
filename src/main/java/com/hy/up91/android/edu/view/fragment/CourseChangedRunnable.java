/*
 * Posts an "eCourseChanged" event carrying the stored course id, boxed as an Integer, but only if
 * the left drawer fragment is visible when the runnable runs.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;

class CourseChangedRunnable implements Runnable {
    final LeftDrawerFragment fragment;
    final int eventCourseId;

    CourseChangedRunnable(LeftDrawerFragment fragment, int eventCourseId) {
        this.fragment = fragment;
        this.eventCourseId = eventCourseId;
    }

    @Override
    public void run() {
        if (fragment.isVisible())
            EventBus.postEvent("eCourseChanged", Integer.valueOf(eventCourseId));
    }

}
