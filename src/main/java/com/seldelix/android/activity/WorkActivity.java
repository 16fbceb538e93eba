/*
 * Shows a single work, the map passed as the "work" extra, as one large photo cell in a grid. When
 * a work is present, pulling is turned off and the title is taken from its "title" value. Without
 * the extra the grid stays empty and pulling stays enabled. Both refresh callbacks are empty, so
 * no request is ever made from this screen.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.adapter.PhotoAdapter;
import com.seldelix.android.adapter.PicassoViewBinder;
import com.seldelix.android.service.ActivityService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.fragment_main)
public class WorkActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    @App
    KPApplication app;

    /**
     * Read back as a HashMap; StreamActivity puts one of its result maps here when a grid cell is
     * tapped.
     */
    @Extra("work")
    HashMap<String, ?> work;

    @StringRes(R.string.error_networking)
    String errmsg;


    private ActivityService activityService;

    private int page = 1;

    private List<Map<String, ?>> data = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @AfterInject
    void afterInject() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        activityService = app.getService(ActivityService.class);
    }

    @AfterViews
    void afterViews() {
        // The listener is set before the mode is chosen, so with no work the enabled pulls reach
        // the empty callbacks below.
        gridView.setOnRefreshListener(this);
        if (work != null) {
            // 关闭上啦下拉
            gridView.setMode(PullToRefreshBase.Mode.DISABLED);

            // 将作品放入data中
            data.add(work);
            // The "title" value is cast to CharSequence, so a title that is not text throws a
            // ClassCastException here.
            setTitle((CharSequence) work.get("title"));
        }

        // Uses the same large-cell layout and field mappings as the list tab of StreamActivity, so
        // a work is shown the same way in both places.
        adapter = new PhotoAdapter(this, data, R.layout.cell_photo_big, Constants.PIC_DATA_FROM, Constants.PIC_DATA_TO);
        adapter.setViewBinder(new PicassoViewBinder(this, true, false));
        gridView.setAdapter(adapter);
    }

    @OptionsItem(android.R.id.home)
    void homeClick() {
        finish();
    }

    /**
     * Does nothing; pull-down and pull-up never load data here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    /**
     * AndroidAnnotations 3.3.2's HasViews, which the generated subclass implements, declares a plain
     * View findViewById(int); the platform's findViewById is generic since API 26.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
