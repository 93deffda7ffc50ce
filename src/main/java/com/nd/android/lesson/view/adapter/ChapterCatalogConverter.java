/*
 * RxJava Func1 that casts each input to Chapter and converts it with convertPlatform. It saves the
 * chapter under the provider's mCourseId through CourseDataHelper and records the converted
 * catalog on provider.mPlatformCatalog, so the provider keeps the most recently converted one.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Func1;

class ChapterCatalogConverter implements Func1 {

    final Up91PlatformDataProvider provider;

    ChapterCatalogConverter(Up91PlatformDataProvider provider) {
        this.provider = provider;
    }

    @Override public Object call(Object o) {
        return convertChapter((Chapter) o);
    }

    public PlatformCatalog convertChapter(Chapter chapter) {
        PlatformCatalog platformCatalog = chapter.convertPlatform();
        CourseDataHelper.saveChapter(chapter, this.provider.mCourseId);
        this.provider.mPlatformCatalog = platformCatalog;
        return platformCatalog;
    }
}
