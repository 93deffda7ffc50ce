/*
 * Lists the upcoming lives of the current package, using the first page of up to 50 from
 * CourseProvider. On a tap it shows a loading view while LiveLauncher opens the chosen live. The
 * activity is both its own row listener and its own LiveLauncher callback, so every launch ends
 * here by hiding the loading view, with a toast on error. After a load, the schedules field and
 * the adapter hold the same list, so tap positions index straight into it.
 */
package com.nd.android.lesson.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.classroom.LiveForeshowAdapter;
import com.nd.android.lesson.course.mine.OnItemClickListener;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.provider.CourseProvider;
import com.nd.hy.android.hermes.assist.AssistManager;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * All the lives of the package not over yet, the earliest first (the home shows four of them); a tap opens the live
 * class.
 */
public class LiveListActvity extends AssistActivity implements OnItemClickListener, LiveLauncher.Callback {

    private static final int PAGE_SIZE = 50;

    /**
     * Empty until the load arrives, matching the adapter's empty start.
     */
    private List<LiveCourseSchedules> schedules = new ArrayList<>();
    private LiveForeshowAdapter adapter;
    private View loadingView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveListActvity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findView(R.id.pb_live_list);
        RecyclerView list = findView(R.id.rv_live_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveForeshowAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        // Only page 1 is requested, so lives beyond the first 50 are not listed.
        CourseProvider.getLiveSchedules(AssistManager.getInstance().getPackageId(), true, false, PAGE_SIZE, 1, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveCourseSchedules>>() {
                    @Override
                    public void call(List<LiveCourseSchedules> result) {
                        schedules = result;
                        adapter.setData(result);
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load also hides the loading view, through showError.
                        showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View v, int position) {
        LiveCourseSchedules live = schedules.get(position);
        // Stays visible until LiveLauncher calls back with hideLoading or showError.
        loadingView.setVisibility(View.VISIBLE);
        LiveLauncher.launch(this, live.getCourseId(), live.getLiveId(), this);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        // Hides the loading view first, so an error never leaves the spinner showing.
        hideLoading();
        showToast(errorMsg);
    }
}
