/*
 * Template for list processing that always runs prepare, then filter, then sort, with each step
 * receiving the list the previous step returned.
 */
package com.nd.hy.android.platform.course.view.download;

import java.util.List;

abstract class ListPipeline<T> {
    List<T> process(List<T> list) {
        List<T> result = prepare(list);
        result = filter(result);
        result = sort(result);
        return result;
    }

    abstract List<T> prepare(List<T> list);

    abstract List<T> filter(List<T> list);

    abstract List<T> sort(List<T> list);
}
