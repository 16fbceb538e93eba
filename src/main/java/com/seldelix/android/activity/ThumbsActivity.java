/*
 * Lists, as user cells in a pull-to-refresh grid, the entries that the thumbs call returns for the
 * id passed as an extra, one page at a time. Half a second after the views are ready, the first
 * page loads as a pull-down would. A pull-down resets page to 1 and replaces the list, and a
 * pull-up requests the next page and appends it. The request runs in the background, and its
 * result, or null on failure, reaches updateUI on the UI thread, which also ends the refresh
 * animation.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.github.johnpersano.supertoasts.SuperToast;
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
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.fragment_main)
public class ThumbsActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    @App KPApplication app;

    /**
     * Id sent with each thumbs request; it stays 0 when the extra is absent.
     */
    @Extra("id") int id;

    private PhotoAdapter adapter;
    private List<Map<String, ?>> data = new ArrayList<>();
    @StringRes(R.string.error_networking) String errmsg;

    private ActivityService service;
    /**
     * Page last requested; the pull callbacks change it and updateUI steps it back on failure.
     */
    private int page = 1;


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

    @AfterViews
    void afterViews() {
        gridView.setOnRefreshListener(this);
        // Each entry of data is bound to the user cell layout through the user field mappings.
        adapter = new PhotoAdapter(this, data, R.layout.cell_user, Constants.USER_DATA_FROM, Constants.USER_DATA_TO);
        PicassoViewBinder binder = new PicassoViewBinder(this);
        adapter.setViewBinder(binder);
        gridView.setAdapter(adapter);

        // 延迟500ms自动下拉数据
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                gridView.setRefreshing();
                // pull-to-refresh 2.1.1 only shows the refreshing header; the load starts here
                onPullDownToRefresh(gridView);
            }
        }, 500);
    }

    /**
     * afterInject runs before afterViews, so service is set before the delayed first load calls
     * loadData.
     */
    @AfterInject
    void afterInject() {
        service = app.getService(ActivityService.class);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    void homeClick() {
        finish();
    }

    @Background
    void loadData(int page) {
        Map<String, ?> result = null;
        try {
            // Exceptions are logged and become a null result, which updateUI reports as a network
            // error.
            result = service.thumbs(id, page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateUI(result);
    }

    @UiThread
    void updateUI(Map<String, ?> result) {
        if (result != null) {
            if (page <= 1)
                data.clear();
            // The "data" entry is cast without a check to a list of maps; page 1 replaces the list
            // and later pages append to it.
            data.addAll((List<Map<String, ?>>) result.get("data"));
        } else {
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
            // The step back keeps the next pull-up on the page that failed: a failed page 4 leaves
            // page at 3, so the next pull-up asks for page 4 again.
            if (page > 1)
                page--;
        }

        // 恢复下滑加载的提示行
        gridView.onRefreshComplete();

        // The refresh ends and the adapter is notified on both success and failure.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page = 1;
        loadData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        page++;
        loadData(page);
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
