/*
 * Shows a pull-to-refresh photo feed with an optional recommendation header above the list, and
 * lets the user act on single photos through a popup. onViewCreated builds the adapter, header and
 * business objects, then asks AttentionBiz for the first page. Results come back over the event
 * bus as AttentionEvent, which either replaces or extends the adapter data and fills the header. A
 * photo's "more" click goes through AttentionOpreateBiz, and its AttentionOpreatEvent reply opens
 * a popup of permitted actions. The fields photoId, pushFlag and pushBindId are written by the
 * event handler and read later by the pull-up and click handlers.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.camera.PhotoUploadBiz;
import com.seldelix.android.biz.index.AttentionBiz;
import com.seldelix.android.biz.index.AttentionOpreateBiz;
import com.seldelix.android.biz.index.ChoiceBiz;
import com.seldelix.android.biz.index.DayStarBiz;
import com.seldelix.android.biz.index.DeleteBiz;
import com.seldelix.android.biz.index.PhotoFlowClickCallback;
import com.seldelix.android.biz.index.ReportBiz;
import com.seldelix.android.biz.index.SelectionBiz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionEvent;
import com.seldelix.android.bridge.eventbus.events.index.AttentionOpreatEvent;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.http.reponse.index.OprateItem;
import com.seldelix.android.bridge.http.request.camera.PhotoUploadRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ShareUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;
import com.seldelix.android.ui.fragment.main.photoflow.PhotoFlowAdapter;
import com.seldelix.android.ui.view.PopupList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * TODO <关注/> <br>
 */
public class AttentionFragment extends PulltoRefreshBaseFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated with no data. It is filled only by the AttentionEvent handler
     * through refreshData or addMoreData, and it loses items through deletePhoto after a delete
     * action.
     */
    private PhotoFlowAdapter photoFlowAdapter;
    private ListView listView;

    // 顶部推荐部分
    private View headerView;
    private LinearLayout pushParent;
    private TextView pushTitle;
    private TextView pushName;
    private TextView pushDes;
    private TextView pushBtnDes;
    private ImageView pushPic;

    /**
     * Taken from the push item's bizFlag on each first-page load that shows the header. onClick
     * reads it: 1 opens a user, 2 opens a tag, 3 and 4 open an activity, and any other value does
     * nothing. If the header is hidden, the previous value stays.
     */
    private int pushFlag = 0;
    /**
     * Passed as the "userId" extra when pushFlag is 1, and as the "activityId" extra when it is 3
     * or 4.
     */
    private int pushBindId = 0;
    /**
     * Empty until the first successful first-page load, then holds the first photo's id as text.
     * Pull-up sends it as the paging argument, while pull-down and post-action reloads send ""
     * instead.
     */
    private String photoId = "";

    private PhotoUploadBiz mPhotoBiz;
    /**
     * Anchor view for the action popup, found in onViewCreated.
     */
    private LinearLayout parent;
    private AttentionOpreateBiz mOpreateBiz;
    /**
     * Set from getActivity in onViewCreated, before the adapter and header are built from it. The
     * upload handler also casts it to MainActivity.
     */
    private Context mContext;
    private AttentionBiz attentionBiz;


    /**
     * Handed to the adapter. It forwards the tapped photo to mOpreateBiz, whose reply arrives as
     * AttentionOpreatEvent.
     */
    private PhotoFlowClickCallback callback = new PhotoFlowClickCallback() {
        @Override
        public void onMoreClick(AttentionPhotos photo) {
            mOpreateBiz.getAttentionOpreate(photo);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    /**
     * TODO 增加头部推荐布局 <br>
     */
    private void initHeaderView() {
        // Needs refreshListView from the base class to exist, which is why it runs after
        // super.onViewCreated. The header is added here, before setAdapter, which older ListView
        // versions require.
        listView = refreshListView.getRefreshableView();
        headerView = LayoutInflater.from(mContext).inflate(R.layout.part_attention_push_fragment, null);

        pushParent = (LinearLayout) headerView.findViewById(R.id.btn_attention_push);
        pushTitle = (TextView) headerView.findViewById(R.id.attention_title);
        pushName = (TextView) headerView.findViewById(R.id.attention_name);
        pushDes = (TextView) headerView.findViewById(R.id.attention_des);
        pushBtnDes = (TextView) headerView.findViewById(R.id.attention_btn_des);
        pushPic = (ImageView) headerView.findViewById(R.id.attention_pic);

        // Routes header taps to onClick, which matches on btn_attention_push.
        pushParent.setOnClickListener(this);
        listView.addHeaderView(headerView);
    }

    /**
     * TODO 增加头部推荐布局 <br>
     */
    private void addHeaderView() {
        // Re-attaches the single header view inflated in initHeaderView. The count is logged
        // before the change.
        L.d("listView.getHeaderViewsCount()", listView.getHeaderViewsCount() + "");
        listView.addHeaderView(headerView);
    }

    /**
     * TODO 头部推荐布局 <br>
     */
    private void removeHeaderView() {
        L.d("listView.getHeaderViewsCount()", listView.getHeaderViewsCount() + "");
        listView.removeHeaderView(headerView);
    }


    @Override
    protected void onPullDownRefresh() {

        L.i(AttentionFragment.class.getSimpleName(), "pullDownToRefresh");
        // Requests the first page, so the reply has isNext false and replaces the adapter
        // contents.
        attentionBiz.getAttentionList(false, "");
    }

    @Override
    protected void onPullUpRefresh() {
        // Requests the next page using the photoId saved from the last first-page reply, and the
        // reply is appended through addMoreData.
        attentionBiz.getAttentionList(true, photoId);
        L.i(AttentionFragment.class.getSimpleName(), "pullUpToLoadMore");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        super.onViewCreated(view, savedInstanceState);
        // Lets the onEventMainThread methods below receive events. It is paired with the
        // unregister call in onDestroyView.
        EventManager.registEventBus(this);

        photoFlowAdapter = new PhotoFlowAdapter(mContext, null, callback);
        initHeaderView();
        refreshListView.setAdapter(photoFlowAdapter);

        mOpreateBiz = new AttentionOpreateBiz(mContext);
        attentionBiz = new AttentionBiz(mContext);
        // 首次加载
        showProgress();
        attentionBiz.getAttentionList(false, "");

        parent = (LinearLayout) view.findViewById(R.id.attention_ll);
        mPhotoBiz = new PhotoUploadBiz(mContext);
        mPhotoBiz.initView(view);
    }

    /**
     * Handled only while attached. It switches the host MainActivity to the index tab and then
     * asks mPhotoBiz for the covers of the uploaded file. The cast assumes the host activity is a
     * MainActivity.
     */
    public void onEventMainThread(PhotoUploadRequest request) {
        if (isAdded()) {
            L.i("1111111111", request.getFilepath());
            if (request != null) {

                ((MainActivity) mContext).changeFragment(MainActivity.TAB_INDEX);
                mPhotoBiz.getPhotosCover(request);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_attention_push:
                switch (pushFlag) {
                    case 0:

                        break;
                    case 1://用户bindid：跳转到用户空间
                        Intent intent = new Intent(mContext, OthersActivity.class);
                        // Brings an existing instance of the target activity to the front instead
                        // of stacking a new one. The same applies to the other two branches.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("userId", pushBindId);
                        // pushName holds the push item's title, which is reused here as the user
                        // name, in case 2 as the tag, and in cases 3 and 4 as the activity name.
                        intent.putExtra("userName", pushName.getText());
                        mContext.startActivity(intent);
                        break;
                    case 2://标签：跳到标签页
                        Intent intent2 = new Intent(mContext, PhotoFlowActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent2.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
                        intent2.putExtra("tag", pushName.getText());
                        mContext.startActivity(intent2);
                        break;
                    case 3:
                    case 4:
                        Intent intent3 = new Intent(mContext, SingleTaskActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent3.putExtra("activityId", pushBindId);
                        intent3.putExtra("name", pushName.getText());
                        mContext.startActivity(intent3);
                        break;
                }

                break;
            default:
                break;
        }
    }


    /**
     * TODO 更多操作回调 <br>
     */
    public void onEventMainThread(final AttentionOpreatEvent event) {
        if (isAdded()) {
            // If the result or its permission list is missing or empty, no popup is shown at all.
            if (event.getResult() == null || event.getResult().getPurviews() == null || event.getResult().getPurviews().size() == 0) {
                L.d("   ", "返回的关注操作权限是空的");
                return;
            }
            final AttentionPhotos photo = event.getPhoto();
            if (photo != null) {
                // The popup lists the returned permissions, and each item's code chooses one of
                // the branches below.
                PopupList list = new PopupList(mContext);
                list.setItemOnClickListener(new PopupList.OnItemOnClickListener() {

                    @Override
                    public void onItemClick(OprateItem action, int position) {
                        L.i("AttentionFragment", action.getName() + "--code=" + action.getCode());
                        try {
                            // Each action except delete then reloads the first page so the list
                            // reflects the change. Delete removes the photo from the adapter
                            // locally without reloading. Codes outside 1 to 9 do nothing, and any
                            // exception is printed instead of ending the callback.
                            if (action.getCode().equals("1")) {//精选
                                new ChoiceBiz(mContext).choice(photo.getPhotoId());
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("2")) {//即选
                                new SelectionBiz(mContext).select(photo.getPhotoId(), "");
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("3")) {//每日一星
                                new DayStarBiz(mContext).daystar(photo.getPhotoId());
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("4")) {//分享
                                Log.d("attPhoto.getImg2()", photo.getImg2());
                                ShareUtil.sharePhoto(mContext, "快拍快拍", photo.getIntro(), photo.getImg2(), photo.getShareUrl());
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("5")) {//举报
                                new ReportBiz(mContext).report(photo.getPhotoId(), photo.getTopicId(), photo.getUserId(), "");
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("6")) {//删除
                                new DeleteBiz(mContext).delete(photo.getPhotoId());
                                if (photoFlowAdapter != null) {
                                    photoFlowAdapter.deletePhoto(photo.getPhotoId());
                                }
                            } else if (action.getCode().equals("7")) {//取消精选
                                L.i("cancel", "code=" + action.getCode());
                                new ChoiceBiz(mContext).cancelChoice(photo.getPhotoId());
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("8")) {//取消即选
                                new SelectionBiz(mContext).cancelSelection(photo.getPhotoId(), "");
                                attentionBiz.getAttentionList(false, "");
                            } else if (action.getCode().equals("9")) {//取消每日一星
                                new DayStarBiz(mContext).cancelDaystar(photo.getPhotoId());
                                attentionBiz.getAttentionList(false, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                list.addAllAction(event.getResult().getPurviews());
                list.show(parent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // After unregistering, this fragment no longer receives replies. The HttpCancelEvent
        // tagged with AttentionBiz.TAG is posted so that listeners for that tag can drop pending
        // list requests.
        super.onDestroyView();
        EventManager.unRegistEventBus(this);
        dismissProgressDialog();
        HttpCancelEvent event = new HttpCancelEvent(AttentionBiz.TAG);
        EventManager.getDefault().post(event);
    }

    public void onEventMainThread(PhotoUploadBiz.PhotoPublishedEvent event) {
        if (isAdded()) {
            // Handled only while attached. It puts the list into its refreshing state after a
            // photo has been published.
            refreshListView.setRefreshing();
        }
    }

    public void onEventMainThread(AttentionEvent event) {
        // Runs before the isAdded check so the progress view closes even when the fragment is
        // detached.
        dismissProgressDialog();
        try {
            if (isAdded()) {
                // Ends the pull animation for both success and failure replies.
                finishRefresh();
                if (event.isSuccess()) {

                    // A missing or empty photo list allows only pull-down, since there is nothing
                    // more to load, and a refresh then clears the list. Otherwise both directions
                    // are enabled.
                    if (!(event.getResult() == null || event.getResult().getPhotos() == null || event.getResult().getPhotos().isEmpty())) {

                        setBothPullMode();
                        // isNext is true for replies to pull-up requests and false for first-page
                        // requests, so only the first page resets the data, photoId and the
                        // header.
                        if (event.isNext()) {
                            photoFlowAdapter.addMoreData(event.getResult().getPhotos());
                            L.l("----1------>" + event.getResult().getPush());
                        } else {
                            photoFlowAdapter.refreshData(event.getResult().getPhotos());
                            L.l("----2------>" + event.getResult().getPush());
                            // For example, if the first photo's id is 512, photoId becomes "512",
                            // and the next pull-up calls getAttentionList(true, "512").
                            photoId = event.getResult().getPhotos().get(0).getPhotoId() + "";
                            Log.d("photoid", "photoId=" + photoId);
                            // 重点，顶部布局
                            if (event.getResult().getPush() == null) {
                                L.d("topview", "topgone0");
                                pushParent.setVisibility(View.GONE);
                            } else {
                                if (event.getResult().getPush().getBizName().isEmpty()) {
                                    pushParent.setVisibility(View.GONE);
                                    L.d("topview", "topgone1");
                                } else {
                                    L.d("topview", "topgone2");
                                    pushParent.setVisibility(View.VISIBLE);
                                    pushTitle.setText(event.getResult().getPush().getBizName());
                                    pushName.setText(event.getResult().getPush().getTitle());
                                    pushDes.setText(event.getResult().getPush().getIntro());
                                    pushFlag = event.getResult().getPush().getBizFlag();
                                    // A flag other than 1 to 4 leaves the button text as it was.
                                    switch (pushFlag) {
                                        case 0:
                                            break;
                                        case 1:
                                            pushBtnDes.setText("关注");
                                            break;
                                        case 2:
                                            pushBtnDes.setText("订阅");
                                            break;
                                        case 3:
                                            pushBtnDes.setText("投稿");
                                            break;
                                        case 4:
                                            pushBtnDes.setText("进入");
                                            break;
                                    }
                                    pushBindId = event.getResult().getPush().getBindId();
                                    // Universal Image Loader fetches the picture and fills pushPic
                                    // when it is ready.
                                    ImageLoader.getInstance().displayImage(event.getResult().getPush().getImg(), pushPic);
                                }
                            }
                        }
                        L.i(AttentionFragment.class.getSimpleName(), "AttentionEvent  success");
                    } else {
                        setPullFromStartMode();
                        // An empty reply on a paged load keeps the items already shown. An empty
                        // first page clears the list.
                        if (!event.isNext()) {
                            photoFlowAdapter.refreshData(new ArrayList<AttentionPhotos>());
                        }
                    }
                } else {
                    // On failure, only the message is toasted. The data, header and pull mode stay
                    // as they were.
                    L.d("photo_err", "s" + event.getMsgStr());
                    ToastManager.showToast(mContext, event.getMsgStr());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
