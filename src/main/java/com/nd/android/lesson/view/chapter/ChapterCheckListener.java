/*
 * Receives the chapter list each time a chapter's check state changes.
 */
package com.nd.android.lesson.view.chapter;

import com.nd.android.lesson.model.Chapter;

import java.util.List;

/** Told the listed chapters each time one of them is checked or unchecked. */
public interface ChapterCheckListener {
    /**
     * CourseBuyActivity passes every unbought chapter here, checked or not.
     */
    void onChaptersChanged(List<Chapter> checkedChapters);
}
