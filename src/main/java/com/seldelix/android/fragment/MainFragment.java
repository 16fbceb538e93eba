/*
 * Shows items from ActivityService.myFollows as big photo cells in a pull-to-refresh grid, one
 * page per request. Pulling down sets page to 1 and replaces the list, and pulling up fetches the
 * next page and appends it. loadData runs on a background thread and passes its result, or null
 * after any exception, to updateUI on the UI thread. updateUI updates data, ends the refresh and
 * redraws. getGridView exposes the grid to other classes.
 */
package com.seldelix.android.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    @StringRes(R.string.error_networking)
    String errmsg;

    @App
    KPApplication app;

    private int page = 1;

    private List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();

    private ActivityService activityService;

    private PhotoAdapter adapter;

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

    public PullToRefreshGridView getGridView() {
        return gridView;
    }

    @AfterInject
    void afterInject() {
        activityService = app.getService(ActivityService.class);
    }

    @AfterViews
    void afterView() {
        gridView.setOnRefreshListener(this);

        // Uses big photo cells, bound through the picture key and view arrays from Constants.
        adapter = new PhotoAdapter(getActivity(), data, R.layout.cell_photo_big,
                Constants.PIC_DATA_FROM, Constants.PIC_DATA_TO);
        adapter.setViewBinder(new PicassoViewBinder(getActivity(), true, false));
        gridView.setAdapter(adapter);

        // 手动执行一次下拉
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 500 ms after the views are bound. setRefreshing shows the refreshing header
                // (pull-to-refresh 2.1.1 calls no listener); onPullDownToRefresh loads page 1.
                gridView.setRefreshing();
                onPullDownToRefresh(gridView);
            }
        }, 500);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page = 1;
        loadData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(++page);
    }

    @Background
    void loadData(int page) {
        Map<String, ?> map = null;
        try {
            // Only the page number is sent. Any exception leaves map null.
            map = activityService.myFollows(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUI(map);
    }

    @UiThread
    void updateUI(final Map<String, ?> result) {
        if (result != null) {
            // 处理数据
            if (page <= 1) {
                if (!data.isEmpty()) {
                    data.clear();
                }
            }
            Map<String, List<Map<String, ?>>> map = (Map<String, List<Map<String, ?>>>) result;
            // The response must hold a list under "data".
            data.addAll(map.get("data"));
        } else {
            // Example: if page 2 fails, page returns to 1, so the next pull-up asks for 2 again.
            if (page > 1) {
                page--;
            }
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
        }

        // The refresh completes on both paths, so the header is always released.
        gridView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }
}
