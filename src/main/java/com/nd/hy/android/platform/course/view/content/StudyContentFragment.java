/*
 * Builds the catalog tab of the study screen. When its view is created, it takes the root catalog
 * from the hosting CourseStudyActivity and flattens the tree depth-first into one list of chapters
 * and resources. An ArrayAdapter shows that list, with rows indented by level. Taps on resource
 * rows are posted on the event bus, and taps on chapter rows do nothing. The items list is shared
 * by flatten, the adapter and the click handler, so a position in the list view is always an index
 * into it.
 */
package com.nd.hy.android.platform.course.view.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.HermesFragment;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's catalog tab: the chapters of the study screen's catalog, each followed by its resources, marked
 * when they are not bought. A tap on a resource asks the study screen to open it ("eOnOpenResource").
 */
public class StudyContentFragment extends HermesFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the course info.
     */
    private static final String COURSE_INFO = "PlatformCourseInfo";

    /**
     * Mixed list of PlatformCatalog and PlatformResource in display order. The adapter is backed
     * by this same instance, so it is filled before setAdapter is called.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * @param resources and expand are kept in the call form the launcher uses; the catalog itself comes from the
     *                  study screen once it is loaded.
     */
    public static StudyTabItem newInstance(int titleResId, PlatformCourseInfo courseInfo, List resources, boolean expand) {
        // Only the course info goes into the arguments; the returned tab item tells the pager to
        // build this class with them.
        Bundle args = new Bundle();
        args.putSerializable(COURSE_INFO, courseInfo);
        return new StudyTabItem(titleResId, StudyContentFragment.class, args);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_content, container, false);
    }

    @Override
    protected void afterViewCreated(Bundle savedInstanceState) {
        // The hosting activity must be a CourseStudyActivity for this cast. A null root leaves the
        // list empty.
        PlatformCatalog root = ((CourseStudyActivity) getActivity()).getRootCatalog();
        // Clearing first keeps a recreated view from showing every entry twice.
        items.clear();
        if (root != null) {
            flatten(root);
        }
        ListView list = (ListView) getView().findViewById(R.id.lv_study_catalog);
        list.setAdapter(new CatalogAdapter());
        list.setOnItemClickListener(this);
    }

    /**
     * Pre-order walk: a catalog's own resources come first, then each child chapter followed by
     * everything under it. For a root holding resource r1 and chapter c1, where c1 holds r2, the
     * list becomes r1, c1, r2. The root itself is never added, and null lists are skipped.
     */
    private void flatten(PlatformCatalog catalog) {
        if (catalog.getPlatformResources() != null) {
            items.addAll(catalog.getPlatformResources());
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                items.add(child);
                flatten(child);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Chapter rows are ignored; a resource row sends the resource object itself as the event
        // data.
        if (items.get(position) instanceof PlatformResource) {
            EventBus.sendEventWithData("eOnOpenResource", items.get(position));
        }
    }

    /**
     * Binds the shared items list. getView is overridden, so the layout passed to super serves
     * only as ArrayAdapter's default.
     */
    private class CatalogAdapter extends ArrayAdapter<Object> {

        CatalogAdapter() {
            super(getActivity(), R.layout.item_study_catalog, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one. Every bind sets both text views, so no
            // text from an earlier row survives.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_study_catalog, parent, false);
            TextView title = (TextView) view.findViewById(R.id.tv_catalog_title);
            TextView state = (TextView) view.findViewById(R.id.tv_catalog_state);
            Object item = items.get(position);
            if (item instanceof PlatformCatalog) {
                PlatformCatalog catalog = (PlatformCatalog) item;
                title.setText(catalog.getTitle());
                // Chapters indent 24 px per level, so level 2 gives 48. Resources use a fixed 48.
                // setPadding takes pixels, not dp.
                title.setPadding(catalog.getLevel() * 24, 0, 0, 0);
                state.setText(null);
            } else {
                PlatformResource resource = (PlatformResource) item;
                // The app's LessonResource is looked up under LessonResource.TAG in the ex-data; a
                // resource without one shows no purchase mark.
                LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
                title.setText(resource.getTitle());
                title.setPadding(48, 0, 0, 0);
                // The purchase text appears only when a LessonResource exists and reports not
                // bought; otherwise the state is cleared.
                state.setText(lessonResource != null && !lessonResource.isHasBuy() ? getString(R.string.purchase_course) : null);
            }
            return view;
        }
    }
}
