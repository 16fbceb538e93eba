/*
 * Shows selected works as small photo cells in a grid, and opens WorkActivity_ for the tapped
 * item. The whole set comes from a single ActivityService.selection call with no paging, so each
 * refresh replaces the list. That includes the refresh posted 500 ms after the views are bound.
 * loadData runs on a background thread and passes the result, or null after any exception, to
 * updateUI on the UI thread. On failure the old items stay and a toast is shown.
 */
package com.seldelix.android.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.github.johnpersano.supertoasts.SuperToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.activity.WorkActivity_;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_selection)
public class SelectionFragment extends DiscoveryFragment implements PullToRefreshBase.OnRefreshListener<GridView>,
        AdapterView.OnItemClickListener, FragmentSwitched {

    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    @StringRes(R.string.error_networking)
    String errmsg;

    @App
    KPApplication app;

    /**
     * The element type is a wildcard, so updateUI can only add through a raw Collection cast.
     * onItemClick also needs each item to be Serializable.
     */
    private List<? extends Map<String, ?>> data = new ArrayList<Map<String, ?>>();

    private ActivityService activityService;

    private SimpleAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @AfterInject
    void afterInject() {
        activityService = app.getService(ActivityService.class);
    }

    @AfterViews
    void afterView() {
        gridView.setOnRefreshListener(this);

        // Each cell binds only the "filepath" value into the photo view.
        adapter = new SimpleAdapter(getActivity(), data, R.layout.cell_photo_small, new String[] {
                "filepath", }, new int[] {
                R.id.photo, });
        // Gives the binder a third of the screen width.
        adapter.setViewBinder(new PicassoViewBinder(getActivity(), app.getScreenWidth() / 3, true));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        switched();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setRefreshing();
                // pull-to-refresh 2.1.1 only shows the refreshing header; the load starts here
                onRefresh(gridView);
            }
        }, 500);
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData();
    }

    @Background
    void loadData() {
        Map<String, ?> map = null;
        try {
            map = activityService.selection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUI(map);
    }

    @UiThread
    void updateUI(Map<String, ?> map) {
        if (map != null) {
            // The list is cleared only on success, so a failed refresh keeps the previous items.
            data.clear();
            // The response must hold a collection under "data".
            data.addAll((Collection) map.get("data"));
        } else {
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
        }

        // Completes the refresh only while the grid shows as refreshing.
        if (gridView.isRefreshing()) {
            gridView.onRefreshComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.getActivity(), WorkActivity_.class);
        // position indexes data directly. The item map is cast to Serializable for the "work"
        // extra, so a map that is not serializable throws ClassCastException.
        intent.putExtra("work", (Serializable) data.get(position));
        this.getActivity().startActivity(intent);
    }

    @Override
    public void switched() {
        // Needs an attached fragment, because getActivity() returns null otherwise.
        getActivity().setTitle(R.string.action_selection);
    }

}
