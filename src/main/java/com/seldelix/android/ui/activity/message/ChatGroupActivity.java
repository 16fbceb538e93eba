/*
 * Shows the user's group chat sessions in a pull-to-refresh list, loaded page by page through
 * Cmd7010Biz, and lets the user open or leave a group. Requests go out through biz objects, and
 * their results come back as events on the bus. The onEventMainThread overloads apply those
 * results to mSessions, the list that ChatGroupListAdapter displays. mCurPage and mIsRefresh are
 * paging state shared by refreshList, loadMoreList and the Cmd7010Event handler. onDestroy posts
 * cancel events for four request tags.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7010Biz;
import com.seldelix.android.biz.message.Cmd7040Biz;
import com.seldelix.android.biz.message.Cmd7050Biz;
import com.seldelix.android.biz.message.Cmd7250Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7010Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7040Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7250Event;
import com.seldelix.android.bridge.http.reponse.message.ChatGroupSession;
import com.seldelix.android.bridge.http.reponse.message.Cmd7010Result;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.DialogUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.CustomAlertDialog;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class ChatGroupActivity extends PulltoRefreshBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Context mContext;
    private Cmd7010Biz mCmd7010Biz;
    private Cmd7040Biz mCmd7040Biz;
    private Cmd7050Biz mCmd7050Biz;

    private ChatGroupListAdapter mChatGroupListAdapter;
    private ArrayList<ChatGroupSession> mSessions;

    /**
     * Next page to request. It starts at 1 and advances only when a page with sessions arrives.
     */
    private int mCurPage = 1;
    /**
     * Set by refreshList so the next non-empty page replaces the list instead of being appended;
     * the old rows stay visible until then.
     */
    private boolean mIsRefresh;
    /**
     * Session chosen by the last long press. The Cmd7040Event handler removes this one, since the
     * event is not matched to a session here.
     */
    private ChatGroupSession mDeleteSession;

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChatGroupActivity.this.finish();
            }
        });

        // The adapter holds this same list object, so changes made here appear once the adapter is
        // notified.
        mSessions = new ArrayList<>();
        mChatGroupListAdapter = new ChatGroupListAdapter(mContext, mSessions);
        mRefreshListView.setAdapter(mChatGroupListAdapter);

        mRefreshListView.setOnItemClickListener(this);
        ListView dataListView = mRefreshListView.getRefreshableView();
        // The long-click listener goes on the inner ListView from getRefreshableView, while the
        // item-click listener is set on the refresh view itself.
        dataListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void refreshList() {
        // Restarts from page 1. If that page comes back empty, the list is not cleared and
        // mIsRefresh stays set until a non-empty page arrives.
        mCurPage = 1;
        mIsRefresh = true;
        mCmd7010Biz.getChatGroups(mCurPage);
    }

    @Override
    protected void loadMoreList() {
        // Requests mCurPage, which already points past the last page loaded; after pages 1 and 2,
        // for example, it is 3.
        mCmd7010Biz.getChatGroups(mCurPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initViews, because the adapter is built with it.
        this.mContext = this;

        //注册事件总线
        EventManager.registEventBus(this);

        setContentView(R.layout.activity_chat_group);
        initRefreshView();

        // initViews uses mRefreshListView, so it runs after initRefreshView.
        initViews();

        mCmd7010Biz = new Cmd7010Biz(this.mContext);
        mCmd7010Biz.getChatGroups(mCurPage);

        showLoading();

        // Fired without keeping a reference; its reply reaches only the Cmd7250Event handler,
        // which just logs success.
        new Cmd7250Biz(this.mContext).clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEventBus(this);
        //取消请求
        dismissLoading();
        // A cancel event is posted for each of the four biz tags, whether or not that biz was ever
        // created here.
        HttpCancelEvent event;
        event = new HttpCancelEvent(Cmd7010Biz.TAG);
        EventManager.getDefault().post(event);
        event = new HttpCancelEvent(Cmd7250Biz.TAG);
        EventManager.getDefault().post(event);
        event = new HttpCancelEvent(Cmd7040Biz.TAG);
        EventManager.getDefault().post(event);
        event = new HttpCancelEvent(Cmd7050Biz.TAG);
        EventManager.getDefault().post(event);
    }

    /**
     * Ends both the loading indicator and any refresh animation, then merges one page. A non-empty
     * page clears the list first when mIsRefresh is set, then appends the sessions and advances
     * mCurPage. An empty or missing page shows a toast and turns off load-more. A failed request
     * shows a toast and changes nothing else.
     */
    public void onEventMainThread(Cmd7010Event event) {
        //去除等待提示
        dismissLoading();
        stopRefresh();

        if (event.isSuccess()) {
            L.l("请求返回");
            Cmd7010Result result = event.getResult();
            if ((result != null) &&
                    (result.getSessions() != null) && (!result.getSessions().isEmpty())) {
                enableLoadMore();
                if (mIsRefresh) {
                    mSessions.clear();
                    mIsRefresh = false;
                }
                mCurPage++;
                mSessions.addAll(result.getSessions());
                mChatGroupListAdapter.dataChanged();
            } else {
                ToastManager.showToast(this.mContext, "没有更多消息了!");
                disableLoadMore();
            }
        } else {
            ToastManager.showToast(this.mContext, "已显示全部！");
        }
    }

    /**
     * On a successful quit, removes mDeleteSession from the list by equality and redraws; a failed
     * quit leaves the list unchanged.
     */
    public void onEventMainThread(Cmd7040Event event) {
        if (event.isSuccess()) {
            L.l("quit");
            mSessions.remove(mDeleteSession);
            mChatGroupListAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Cmd7250Event event) {
        if (event.isSuccess()) {
            L.l("通知已清零");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.l("onItemClick position:" + position);
        ChatGroupSession session = (ChatGroupSession) parent.getAdapter().getItem(position);
        // The unread count is zeroed locally at once, and Cmd7050Biz, created on first use, is
        // asked to clear it for this session id. The dataChanged call at the end redraws so the
        // badge hides.
        session.setUnreads(0);

        if (mCmd7050Biz == null) {
            mCmd7050Biz = new Cmd7050Biz(this.mContext);
        }
        mCmd7050Biz.clear(session.getSessId());

        Intent intent = new Intent(this.mContext, WeChatActivity.class);
        // WeChatActivity receives the group id under the "activityId" key and the group name under
        // "name".
        intent.putExtra("activityId", session.getGroupId());
        intent.putExtra("name", session.getGroupName());
        this.mContext.startActivity(intent);
        mChatGroupListAdapter.dataChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        L.l("onItemLongClick position:" + position);
        mDeleteSession = (ChatGroupSession) parent.getAdapter().getItem(position);
        DialogUtil.createCustomAlertDialog(this.mContext,
                mDeleteSession.getGroupName(),
                "退出该群聊?",
                new DialogUtil.OnCustomAlertDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(CustomAlertDialog dialog) {
                        // 点击确定的时候退出该群聊
                        L.l("onPositiveButtonClick");
                        if (mCmd7040Biz == null) {
                            mCmd7040Biz = new Cmd7040Biz(ChatGroupActivity.this.mContext);
                        }
                        mCmd7040Biz.quit(mDeleteSession.getSessId());
                    }

                    @Override
                    public void onNegativeButtonClick(CustomAlertDialog dialog) {
                        // 点击取消的时候要做的操作（这里什么也不干）

                    }
                }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
