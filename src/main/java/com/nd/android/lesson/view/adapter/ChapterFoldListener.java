/*
 * Expands or collapses a chapter row by editing the adapter's item list in place and then
 * redrawing the whole list. Expanding inserts the chapter's resources right after it, skipping
 * resources of type 101. Collapsing removes them and tells the callback the position captured at
 * bind time.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;

import java.util.List;

class ChapterFoldListener implements View.OnClickListener {
    final Chapter chapter;
    final ChapterDownloadAdapter adapter;
    final int position;

    ChapterFoldListener(ChapterDownloadAdapter pAdapter, Chapter pChapter, int pPosition) {
        adapter = pAdapter;
        chapter = pChapter;
        position = pPosition;
    }

    @Override
    public void onClick(View pView) {
        int insertPosition;
        if (chapter.isFold()) {
            // The start is found with indexOf rather than the stored position, so it stays correct
            // after earlier chapters have changed size.
            insertPosition = adapter.items.indexOf(chapter) + 1;
            List<LessonResource> resources = chapter.getLessonResources();
            if (resources != null) {
                for (LessonResource res : resources) {
                    if (res.getResourceType() == 101)
                        continue;
                    adapter.items.add(insertPosition, res);
                    insertPosition++;
                }
            }
            chapter.setIsFold(false);
            adapter.notifyDataSetChanged();
        } else {
            insertPosition = adapter.items.indexOf(chapter);
            if (chapter.getLessonResources() != null) {
                // removeAll drops every equal entry, so a resource shared with another chapter
                // would also leave that chapter's list.
                adapter.items.removeAll(chapter.getLessonResources());
            }
            chapter.setIsFold(true);
            adapter.notifyDataSetChanged();
            adapter.callback.onChapterCollapsed(position);
        }
    }
}
