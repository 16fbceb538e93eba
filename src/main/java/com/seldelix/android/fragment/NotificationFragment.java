/*
 * Lists notifications as message cells in a pull-to-refresh grid, loaded page by page from
 * ActivityService.notifications. Each note arrives as HTML. updateUI copies the src of an img tag
 * into "filepath" for the cell and strips every tag from the note before adding the item. Pulling
 * down reloads page 1 and replaces the list, and pulling up appends the next page. A failure shows
 * a toast and steps the page back. switched sets the activity title and is also called from
 * afterView.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_main)
public class NotificationFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<GridView>,
        FragmentSwitched {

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

    @AfterInject
    void afterInject() {
        activityService = app.getService(ActivityService.class);
    }

    @AfterViews
    void afterView() {
        gridView.setOnRefreshListener(this);

        adapter = new PhotoAdapter(getActivity(), data, R.layout.cell_message,
                Constants.NOTIFICATION_DATA_FROM, Constants.NOTIFICATION_DATA_TO);
        adapter.setViewBinder(new PicassoViewBinder(getActivity(), true));
        gridView.setAdapter(adapter);

        // Sets the title as soon as the views are bound, through the same method FragmentSwitched
        // callers use.
        switched();

        // 手动执行一次下拉
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setRefreshing();
                // pull-to-refresh 2.1.1 only shows the refreshing header; the load starts here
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
        Map<String, ?> result = null;
        try {
            // Any exception leaves result null, and updateUI then shows the error toast.
            result = activityService.notifications(page);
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
                // The list is cleared with no emptiness check, and clearing an empty list does
                // nothing.
                data.clear();
            }
            Map<String, List<Map<String, Object>>> map = (Map<String, List<Map<String, Object>>>) result;
            // The response must hold a list under "data". Its maps are changed in place and then
            // added, so data holds those same objects.
            List<Map<String, Object>> list = map.get("data");
            String note;
            Matcher matcher;
            // Group 1 captures the quoted src of an img tag, up to the next double quote.
            Pattern p = Pattern.compile("<img src=\"([^\"]+)\".*>");
            for (Map<String, Object> m : list) {
                // Each item needs a non-null "note", or toString throws on the UI thread.
                note = m.get("note").toString();
                matcher = p.matcher(note);
                // Example: the note liked <img src="a.jpg"> sets filepath to a.jpg. When no img
                // tag is found, filepath is left as the response gave it.
                if (matcher.find()) {
                    m.put("filepath", matcher.group(1));
                }
                // Removes each span from < to the next >, keeping only the text between tags, so
                // the example above becomes "liked ".
                m.put("note", note.replaceAll("<[^>]+>", ""));
            }
            data.addAll(list);
        } else {
            // Example: if page 3 fails, page drops to 2 and the next pull-up retries 3.
            if (page > 1) {
                page--;
            }
            SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
        }

        gridView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switched() {
        // Needs the fragment to be attached, because getActivity() returns null otherwise.
        getActivity().setTitle(R.string.action_message);
    }

}
