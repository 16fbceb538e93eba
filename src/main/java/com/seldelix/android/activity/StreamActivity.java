/*
 * Shows paged search results for a keyword in one pull-to-refresh grid. Two action-bar tabs switch
 * it between a three-column thumbnail grid and a single-column list of large cells. Both adapters
 * wrap the same data list, so a tab change only swaps the adapter, the column count and the click
 * handler. The automatic first load or a pull-down resets page to 1 and a pull-up advances it.
 * loadData searches in the background, and updateUI merges the reply on the UI thread, replacing
 * the list for page 1 and appending for later pages. Tapping a grid cell opens that item in
 * WorkActivity.
 */
package com.seldelix.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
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

@EActivity(R.layout.activity_stream)
public class StreamActivity extends Activity
        implements ActionBar.TabListener,
        PullToRefreshBase.OnRefreshListener2<GridView>,
        AdapterView.OnItemClickListener {

    public static enum StreamType { SEARCH }

    @App
    KPApplication app;

    @Extra("type")
    StreamType type;

    @Extra("keywords")
    String keywords;

    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    /**
     * Backing list shared by both adapters; only updateUI changes it, on the UI thread.
     */
    private List<Map<String, ?>> data = new ArrayList<>();

    @StringRes(R.string.error_networking)
    String errmsg;

    private SimpleAdapter gridAdapter;
    private PhotoAdapter listAdapter;

    private ActivityService activityService;

    /**
     * Page number of the latest request; the pull callbacks set it and updateUI reads it and rolls
     * it back on failure.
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

    @AfterInject
    void afterInject() {
        activityService = app.getService(ActivityService.class);
        // A single leading "#" is dropped before the keywords become the title and the search
        // term, so "#cat" is searched as "cat".
        if (keywords != null) {
            if (keywords.startsWith("#"))
                keywords = keywords.substring(1);
            setTitle(keywords);
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @AfterViews
    void afterViews() {
        //创建Grid/List切换标签
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Adding the grid tab as selected calls onTabSelected for position 0, which attaches the
        // grid adapter and click listener again.
        getActionBar().addTab(getActionBar().newTab().setTabListener(this).setText(R.string.tab_grid), true);
        getActionBar().addTab(getActionBar().newTab().setTabListener(this).setText(R.string.tab_list));

        //配置GridView适配器
        gridAdapter = new SimpleAdapter(this, data, R.layout.cell_photo_small, new String[]{"filepath"}, new int[]{R.id.photo});
        // The grid binder gets a third of the screen width to match the three columns; a
        // 1080-pixel-wide screen gives 360.
        gridAdapter.setViewBinder(new PicassoViewBinder(this, app.getScreenWidth() / 3, true));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        // 配置列表适配器
        gridView.setOnRefreshListener(this);
        // Built now but attached only when the second tab is selected, and it has no item-click
        // handler.
        listAdapter = new PhotoAdapter(this, data, R.layout.cell_photo_big, Constants.PIC_DATA_FROM, Constants.PIC_DATA_TO);
        listAdapter.setViewBinder(new PicassoViewBinder(this, true, false));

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

    @OptionsItem(android.R.id.home)
    void homeClick() {
        finish();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Position 0 is the grid tab and any other position the list tab; item clicks are enabled
        // only in grid mode, so list cells open nothing.
        if (tab.getPosition() == 0) {
            gridView.getRefreshableView().setNumColumns(3);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(this);
        } else {
            gridView.getRefreshableView().setNumColumns(1);
            gridView.setAdapter(listAdapter);
            gridView.setOnItemClickListener(null);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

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
     * The page parameter only selects the request; updateUI reads the page field instead. A failed
     * search is logged and passed on as null.
     */
    @Background
    void loadData(int page) {
        Map<String, ?> result = null;
        try {
            result = activityService.search(keywords, page);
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
            // The "data" entry is cast without a check to a collection of maps; page 1 replaces
            // the list and later pages append, so three pages of 20 items give 60 entries.
            data.addAll((Collection) result.get("data"));
        } else {
            // The toast uses the application context. On failure the page is stepped back, so a
            // failed page 3 leaves page at 2.
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
            // A failed later page is requested again on the next pull-up.
            if (page > 1)
                page--;
        }

        // 恢复下滑加载的提示行
        if (gridView.isRefreshing())
            gridView.onRefreshComplete();

        // Only the adapter attached for the current tab is notified; the other reads the same list
        // when its tab attaches it again.
        SimpleAdapter adapter = (SimpleAdapter) gridView.getRefreshableView().getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped item's map is sent as the "work" extra, which WorkActivity reads as a
        // HashMap; the Serializable cast needs the stored maps to be serializable.
        Intent intent = new Intent(this, WorkActivity_.class);
        intent.putExtra("work", (Serializable) data.get(position));
        startActivity(intent);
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
