/*
 * On click, reads the SpecialCourses at the position captured when the listener was created. It
 * opens the full course list through openAllOtherCourses with that section's type name and app
 * type.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class SectionClickListener implements View.OnClickListener {

    final SpecialCoursesAdapter adapter;
    final int position;

    SectionClickListener(SpecialCoursesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        this.adapter.openAllOtherCourses(this.adapter.specialCourses.get(position).getAppTypeName(), this.adapter.specialCourses.get(position).getAppType());
    }
}
