/*
 * Dialog listing a course's catalog as one flat list of chapter entries and their resources.
 * newInstance stores the current resource and course info in the arguments; initView finds the
 * views, then loadData either uses a locally stored chapter tree or fetches one with ChapterTask.
 * Both paths end in refreshList, which flattens the catalog depth-first into resourceList and
 * creates or updates the CatalogMenuAdapter. When the adapter reports a catalog click, a
 * CoursePayInfo is built and CourseBuyActivity is opened.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.Cover;
import com.nd.android.lesson.request.ChapterTask;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.adapter.CatalogMenuAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源菜单
 */
public class ResourceMenuDialogFragment extends AssistDialogFragment implements
        CatalogMenuAdapter.OnCatalogClickListener {

    /**
     * 目录
     */
    private PlatformCatalog catalog;

    private RecyclerView rvCourseMenu;

    private View vTrans;

    /**
     * Resource passed in by the caller and handed to the adapter.
     */
    private PlatformResource curPlatformResource;

    private LinearLayoutManager layoutManager;

    private CatalogMenuAdapter menuAdapter;

    /**
     * Flattened rows mixing PlatformCatalog and PlatformResource objects in display order; the
     * adapter is built on this same list.
     */
    private ArrayList<Object> resourceList = new ArrayList<>();

    /**
     * Course from local storage when present, otherwise from the course info's extra data; the
     * chapter request and purchase info both need it.
     */
    private CourseInfo course;


    public static ResourceMenuDialogFragment newInstance(PlatformCatalog platformCatalog,
            PlatformResource platformResource, PlatformCourseInfo courseInfo) {

        ResourceMenuDialogFragment dialogFragment = new ResourceMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("platform_catalog", platformCatalog);
        args.putSerializable("current_platform_resourse", platformResource);
        args.putSerializable("PLATFORM_INFO", courseInfo);
        dialogFragment.setArguments(args);

        return dialogFragment;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resource_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.transparent_full_screen);


    }

    @Override
    protected void initView(Bundle bundle) {
        // Views and the layout manager must exist before loadData can fill the adapter.
        findViews();
        loadData();
    }

    /**
     * Runs when a CLOSE_RESOURCE_DIALOG event arrives through EventBus; sticky events are cleared
     * before closing.
     */
    @ReceiveEvents(name = "CLOSE_RESOURCE_DIALOG")
    private void closeResourceDialog() {
        EventBus.clearStickyEvents(new String[]{});
        dismiss();
    }

    private void findViews() {

        rvCourseMenu = (RecyclerView) getView().findViewById(R.id.rv_course_menu);
        vTrans = getView().findViewById(R.id.v_trans);

        // Adapter changes do not alter the RecyclerView's own size.
        rvCourseMenu.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());

        rvCourseMenu.setLayoutManager(layoutManager);

        vTrans.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * 加载课程数据
     */
    private boolean loadCourseData() {



        // Returns true only when a chapter tree is already stored locally for the course; missing
        // arguments, missing course info or no stored chapter return false, which sends loadData
        // to the network.
        Bundle bundle = getArguments();
        if (bundle != null) {

            curPlatformResource = (PlatformResource) bundle
                    .getSerializable("current_platform_resourse");

            PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle
                    .getSerializable("PLATFORM_INFO");

            if (platformCourseInfo == null) {
                return false;
            }

            long courseId = Long.valueOf(platformCourseInfo.getCourseId());

            CourseInfo course = CourseDataHelper.getCourseInfo(courseId);

            // A locally stored course wins over the copy carried in the course info's extra data
            // under CourseInfo.TAG.
            if (course != null) {
                this.course = course;
            }else {
                this.course = (CourseInfo) platformCourseInfo.getExData().get(CourseInfo.TAG);
            }


            Chapter chapter = CourseDataHelper.getCourseChapter(this.course.getCourseId());

            if (chapter != null) {
                catalog = chapter.convertPlatform();
            }

            if (catalog != null) {
                return true;
            }
        }

        return false;
    }

    private void loadData(){
        // Local data is shown at once; otherwise chapters are requested and shown when they
        // arrive.
        if(loadCourseData()) {
            refreshList();
        }else{
            requestChapters();
        }

    }

    private void requestChapters() {
        // On success the fetched chapters become the catalog and the list is rebuilt; on failure
        // the error message is shown.
        postAction(new ChapterTask(course.getCourseId()), new RequestCallback<Chapter>() {
            @Override public void onSuccess(Chapter responseData) {
                convertChapter(responseData);
                refreshList();
            }

            @Override public void onFail(RequestCallback.RequestError e) {
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Clearing first keeps repeated refreshes from appending the same rows twice.
        resourceList.clear();
        flattenCatalog(catalog);
        setupAdapter();

    }

    private void setupAdapter() {
        // The adapter is created once; later refreshes refill the same list and notify it.
        if (menuAdapter == null) {
            menuAdapter = new CatalogMenuAdapter(getActivity(), resourceList,
                    this.curPlatformResource, course.getCourseId(),this);
            rvCourseMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 摊平目录
     */
    private void flattenCatalog(PlatformCatalog catalog) {
        // A null catalog, or one without children, adds nothing.
        if (catalog == null) {
            return;
        }

        if (catalog.getChildren() == null) {
            return;
        }

        // Pre-order walk: each child row is followed by its own resources, then its subtree; the
        // root is never added. Example: root at level 0 with chapter A holding resource r and
        // section A1 gives rows A (level 1), r, A1 (level 2).
        for (PlatformCatalog pc : catalog.getChildren()) {
            pc.setLevel(catalog.getLevel() + 1);
            resourceList.add(pc);
            List<PlatformResource> plist = pc.getPlatformResources();

            if (plist != null) {
                for (PlatformResource pResource : plist) {
                    resourceList.add(pResource);
                }
            }

            flattenCatalog(pc);
        }
    }

    /**
     * Wraps the fetched top-level chapters in a new root catalog and keeps the raw Chapter in its
     * extra data under Chapter.TAG, which onCatalogSelected reads back.
     */
    private void convertChapter(Chapter chapter) {
        List<PlatformCatalog> platformCatalogs = new ArrayList<>();
        for(Chapter ch:chapter.getChapters()){
            platformCatalogs.add(ch.convertPlatform());
        }

        PlatformCatalog pc = new PlatformCatalog();
        pc.setChildren(platformCatalogs);
        pc.getExData().put(Chapter.TAG, chapter);
        catalog = pc;
    }



    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromRight;
    }


    @Override
    public void onCatalogSelected(long chapterId) {
        // Purchase info comes from the course and the Chapter stored under Chapter.TAG, with
        // chapterId as the item to buy.
        Chapter chapter = (Chapter) catalog.getExData().get(Chapter.TAG);
        CoursePayInfo coursePayInfo = new CoursePayInfo();
        coursePayInfo.setPriceStrategy(course.getPriceStrategy());
        coursePayInfo.setType(course.getType());
        coursePayInfo.setBuyChapterIds(course.getBuyChapterIds());
        coursePayInfo.setCourseId(course.getCourseId());
        coursePayInfo.setChapters(chapter.getSimplizeChapterList());
        coursePayInfo.setCourseTitle(course.getTitle());
        // The first cover's URL is used, so the course needs at least one cover.
        coursePayInfo.setCourseUrl(((Cover) course.getCovers().get(0)).getUrl());
        // hasPackage is set only when a price strategy exists.
        if (course.getPriceStrategy() != null) {
            coursePayInfo.setHasPackage(course.getPriceStrategy().isHasPackage());
        }
        coursePayInfo.setCurrentBuyId(chapterId);
        Intent intent = new Intent(FrameAppContext.getContext(), CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", coursePayInfo);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // The dialog closes after the purchase screen is started.
        ResourceMenuDialogFragment.this.dismiss();
    }
}
