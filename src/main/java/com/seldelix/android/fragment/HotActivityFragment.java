/*
 * Shows activities in a pull-to-refresh grid from ActivityService.activities with 3 as the first
 * argument, and also gathers each response's "tags" list into headers, which backs a ViewPager
 * adapter. loadData runs on a background thread and passes the result, or null after any
 * exception, to updateUI on the UI thread. Pulling down resets to page 1 and clears both lists.
 * Pulling up fetches the next page and appends to both. On failure a toast is shown and the page
 * counter is stepped back.
 */
package com.seldelix.android.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.adapter.PhotoAdapter;
import com.seldelix.android.adapter.PicassoViewBinder;
import com.seldelix.android.service.ActivityService;
import com.seldelix.android.view.PullToRefreshGridView;
import com.munix.gridviewheader.GridView;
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

@EFragment(R.layout.fragment_hot_activity)
public class HotActivityFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<GridView> {

    /**
     * This is the project's own PullToRefreshGridView, which wraps the header-capable GridView
     * imported above and matches the listener's type parameter.
     */
    @ViewById(R.id.gridview)
    PullToRefreshGridView gridView;

    @StringRes(R.string.error_networking)
    String errmsg;

    @App
    KPApplication app;

    /**
     * The page last requested. updateUI reads it to choose between replacing and appending, and
     * lowers it when a later page fails.
     */
    private int page = 1;

    private List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();

    private ActivityService activityService;

    private PhotoAdapter adapter;

    private ViewPager pager;

    private PagerAdapter pagerAdapter;

    /**
     * Tag entries taken from each response. The pager adapter's count and item positions both come
     * from this list.
     */
    private List<Map<String, ?>> headers = new ArrayList<Map<String, ?>>();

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

        adapter = new PhotoAdapter(getActivity(), data, R.layout.cell_activity,
                Constants.ACTIVITY_DATA_FROM, Constants.ACTIVITY_DATA_TO);
        adapter.setViewBinder(new PicassoViewBinder(getActivity(), true, false));
        gridView.setAdapter(adapter);

        pager = new ViewPager(getActivity());
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View paramView, Object paramObject) {
                // Pages are matched to views by identity, so each page object has to be its view
                // itself.
                return paramView == paramObject;
            }

            @Override
            public int getCount() {
                return headers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returns the object's index in headers, or -1 when it is absent.
                return headers.indexOf(object);
            }
        };
        pager.setAdapter(pagerAdapter);

        // 手动执行一次下拉
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page loads 500 ms after the views are bound. setRefreshing shows the
                // refreshing header (pull-to-refresh 2.1.1 calls no listener).
                gridView.setRefreshing();
                onPullDownToRefresh(gridView);
            }
        }, 500);
    }

    @Background
    void loadData(int page) {
        Map<String, ?> result = null;
        try {
            // Any exception leaves result null, which makes updateUI show the error toast.
            result = activityService.activities(3, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUI(result);
    }

    @UiThread
    void updateUI(final Map<String, ?> result) {
        if (result != null) {
            // 处理数据
            if (page <= 1) {
                // Both lists are cleared together when either one holds items, so data and headers
                // always restart from the same page.
                if (!data.isEmpty() || !headers.isEmpty()) {
                    data.clear();
                    headers.clear();
                }
            }
            Map<String, List<Map<String, ?>>> map = (Map<String, List<Map<String, ?>>>) result;
            data.addAll(map.get("data"));
            // Tags are appended on every page after the earlier ones. The response must carry both
            // a "data" list and a "tags" list.
            headers.addAll(map.get("tags"));
        } else {
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
            // Example: if page 4 fails, page drops back to 3 and the next pull-up retries 4. Page
            // 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }

        // The refresh ends on both success and failure, so the spinner always stops.
        gridView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page = 1;
        loadData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The field is pre-incremented, so the value sent is the new page number.
        loadData(++page);
    }

}
