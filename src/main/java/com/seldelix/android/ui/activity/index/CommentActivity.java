/*
 * Shows the comments on a photo or topic page by page, and posts new comments or replies.
 * Cmd3040Biz fetches pages, which come back as Cmd3040Event and are appended to mComments.
 * Cmd3041Biz sends a comment, and its Cmd3041Event triggers a reload from page 1. mCurPage and
 * mIsNewPullDownToRefresh carry the paging state from a request to its result, and addSendTarget
 * sets which comment the next one replies to.
 */
package com.seldelix.android.ui.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.Cmd3040Biz;
import com.seldelix.android.biz.index.Cmd3041Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.Cmd3040Event;
import com.seldelix.android.bridge.eventbus.events.index.Cmd3041Event;
import com.seldelix.android.bridge.http.reponse.index.Cmd3040Result;
import com.seldelix.android.bridge.http.reponse.index.Comment;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class CommentActivity extends PulltoRefreshBaseActivity
        implements View.OnClickListener {

    /**
     * The page to request next. It starts at 1 and moves on only after a non-empty page arrives.
     */
    private int mCurPage = 1;
    private int mPhotoId;
    private int mTopicId;
    private EditText mContent;
    /**
     * 0 while no reply target is set; addSendTarget sets it and a successful send resets it.
     */
    private int mReplyId;

    private ArrayList<Comment> mComments;
    private CommentListAdapter mCommentListAdapter;
    private Cmd3040Biz mCmd3040Biz;
    private Cmd3041Biz mCmd3041Biz;
    private Context mContext;
    /**
     * Set by a pull-down, so the next non-empty page clears the old comments before its own rows
     * are added.
     */
    private boolean mIsNewPullDownToRefresh;
    private boolean mNewCannotLoadMore;

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.content_we_chat);
    }

    @Override
    protected void pullDownToRefresh() {
        mIsNewPullDownToRefresh = true;
        // Trace: after pages 1 and 2 have loaded, mCurPage is 3. Pulling down sets it to 1, and
        // the result clears the list, adds page 1 and moves mCurPage to 2.
        mCurPage = 1;
        mCmd3040Biz = new Cmd3040Biz(mContext);
        mCmd3040Biz.getComments(mPhotoId, mTopicId, mCurPage);
    }

    @Override
    protected void pullUpToLoadMore() {
        // Requests mCurPage, which already points past the last page received, so no increment is
        // needed here.
        mCmd3040Biz = new Cmd3040Biz(mContext);
        mCmd3040Biz.getComments(mPhotoId, mTopicId, mCurPage);
    }

    public void addSendTarget(String userName, int replyId) {
        mReplyId = replyId;
        mContent.setText("@" + userName + " ");

        // Puts the cursor after "@name " so that typing continues the reply text.
        mContent.setSelection(mContent.getText().toString().length());

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the input field, whether or not it is already open.
        mContent.requestFocus();
        imm.showSoftInput(mContent, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String content = mContent.getText().toString();
                // Empty text is not sent, but text made only of spaces is. The comment goes to
                // mPhotoId, with mReplyId marking the comment it answers.
                if (!content.isEmpty()) {
                    mCmd3041Biz.sendComment(mPhotoId, mReplyId, content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        EventManager.registEventBus(this);

        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        // -100 is the default for either id when its extra is missing.
        mPhotoId = intent.getIntExtra("photoId", -100);
        mTopicId = intent.getIntExtra("topicId", -100);

        initViews();
        initPullToRefreshList();
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        mComments = new ArrayList<>();
        mCommentListAdapter = new CommentListAdapter(mContext, mComments);
        mPullToRefreshListView.setAdapter(mCommentListAdapter);
        mCmd3040Biz = new Cmd3040Biz(mContext);
        mCmd3040Biz.getComments(mPhotoId, mTopicId, mCurPage);
        mCmd3041Biz = new Cmd3041Biz(mContext);
        // The first page is requested before the dialog is shown; the Cmd3040Event handler
        // dismisses it.
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEventBus(this);
        dismissLoading();
        // One HttpCancelEvent is posted for each biz TAG, covering both fetching and sending.
        HttpCancelEvent cancelEvent = new HttpCancelEvent(Cmd3040Biz.TAG);
        EventManager.getDefault().post(cancelEvent);
        HttpCancelEvent cancelSendEvent = new HttpCancelEvent(Cmd3041Biz.TAG);
        EventManager.getDefault().post(cancelSendEvent);
    }

    public void onEventMainThread(Cmd3040Event event) {

        refreshComplete();
        dismissLoading();
        if (event.isSuccess()) {
            L.l("请求返回");
            // An empty or missing page is treated as the end: a toast appears and pull-up loading
            // is turned off. If this follows a pull-down, the refresh flag stays set and the old
            // rows remain.
            if (event.getResult() == null || event.getResult().getComments() == null
                    || event.getResult().getComments().isEmpty()) {
                ToastManager.showToast(mContext, "没有更多评论了!");
                disableLoadMore();
                mNewCannotLoadMore = true;
            } else {
                mNewCannotLoadMore = false;
                enableLoadMore();
                if (mIsNewPullDownToRefresh) {
                    mComments.clear();
                    mIsNewPullDownToRefresh = false;
                }
                Cmd3040Result result = event.getResult();
                L.l("curPage:" + result.getCurPage());
                // The page number advances once per page received and is not taken from
                // result.getCurPage(), which is only logged.
                mCurPage++;
                mComments.addAll(result.getComments());
                mCommentListAdapter.dataChanged();
            }
        } else {
            // A failed request shows a toast and leaves both the list and the page number
            // untouched.
            ToastManager.showToast(mContext, "已显示全部！");
        }

    }

    public void onEventMainThread(Cmd3041Event event) {
        if (event.isSuccess()) {
            L.l("发送成功");
            // Clearing the input and reloading from page 1 shows the new comment. The reply target
            // is then dropped, so the next comment is a plain one.
            mContent.setText("");
            pullDownToRefresh();
            mReplyId = 0;
        }
    }
}
