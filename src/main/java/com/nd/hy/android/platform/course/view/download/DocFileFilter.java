/*
 * Selects the document files of one type and orders them by size, as a ListPipeline. prepare
 * passes the list through unchanged. filter keeps items whose type matches the given type ignoring
 * case, and sort orders the result by ascending file size.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocFileFilter extends ListPipeline<DocFileItem> {

    private static final String logTag = DocFileFilter.class.getSimpleName();
    private String fileType;

    public DocFileFilter(String fileType) {
        this.fileType = fileType;
    }

    @Override
    List<DocFileItem> prepare(List<DocFileItem> list) {
        return list;
    }

    @Override
    List<DocFileItem> filter(List<DocFileItem> list) {
        List<DocFileItem> result = new ArrayList<>();
        for (DocFileItem item : list) {
            // Case is ignored, so "PDF" matches "pdf"; a null fileType matches no item.
            if (item.getType().equalsIgnoreCase(fileType)) {
                result.add(item);
            }
        }
        Log.d(logTag, "filterType result size = " + result.size());
        return result;
    }

    @Override
    List<DocFileItem> sort(List<DocFileItem> list) {
        // Sorts in place, so the list returned by filter is reordered and returned as the same
        // object.
        Collections.sort(list, new FileSizeComparator());
        return list;
    }
}
