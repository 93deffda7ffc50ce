/*
 * Orders DocFileItem objects by ascending file size, comparing the int values of the two sizes by
 * subtraction; DocFileFilter.sort uses it.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.Comparator;

/**
 * 文件大小排序
 */
class FileSizeComparator implements Comparator {

    int compareFileSize(DocFileItem lf, DocFileItem rf) {
        return lf.getFileSize().intValue() - rf.getFileSize().intValue();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFileSize((DocFileItem) o1, (DocFileItem) o2);
    }
}
