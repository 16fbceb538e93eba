/*
 * Shows the signed-in user's own profile page: a header with background, avatar, name, intro and
 * photo, follow and fan counts, above a pull-to-refresh list of the user's photos. onViewCreated
 * builds the header and starts two asynchronous requests, one for profile info and one for the
 * first photo page. Their results come back as bus events handled by the onEventMainThread
 * overloads, which fill the header and grow the shared mPhotos list. Pull down resets paging and
 * flags the next page to replace the list, and pull up asks for the next page. Picking a
 * background goes popup, then camera or album, then onActivityResult, then upload, and bus
 * registration in onCreateView is paired with unregistration and request cancelling in
 * onDestroyView.
 */
package com.seldelix.android.ui.fragment.main.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.AttentionOpreateBiz;
import com.seldelix.android.biz.index.AttentionUserlistBiz;
import com.seldelix.android.biz.index.PhotoFlowClickCallback;
import com.seldelix.android.biz.message.Cmd7002Biz;
import com.seldelix.android.biz.personal.Cmd6010Biz;
import com.seldelix.android.biz.personal.Cmd6020Biz;
import com.seldelix.android.biz.personal.Cmd6021Biz;
import com.seldelix.android.biz.personal.Cmd6050Biz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.UnReadCountChangedEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6010MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6020MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6021MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6050MeEvent;
import com.seldelix.android.bridge.eventbus.events.setting.UserInfoUpdateSussuEvent;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6010Result;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6020Result;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6021Result;
import com.seldelix.android.bridge.http.reponse.personal.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.unread.UnReadCountManager;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.bridge.util.PictureUtil;
import com.seldelix.android.bridge.util.ShareUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.index.AttentionfansListActivity;
import com.seldelix.android.ui.activity.message.MessageActicity;
import com.seldelix.android.ui.activity.message.SearchActivity;
import com.seldelix.android.ui.activity.setting.SettingsActivity;
import com.seldelix.android.ui.activity.setting.UserInfoActivity;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;
import com.seldelix.android.ui.fragment.main.photoflow.PhotoFlowAdapter;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.ImageSelectPopupWindow;
import com.seldelix.android.ui.view.PersonalMeMorePopupWindow;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MeFragment extends PulltoRefreshBaseFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Host activity captured in onCreateView; used for intents, biz construction, toasts and
     * inflation throughout.
     */
    private Context mContext;
    /**
     * Read from the user info bridge in onViewCreated; sent with every photo page request and
     * passed to the follow/fans list screen.
     */
    private int mUserId;
    /**
     * Next photo page to request: starts at 1, is reset to 1 by pull down and goes up by one after
     * each non-empty page result, so after the first page loads it is 2 and a pull up asks for
     * page 2.
     */
    private int m6020CurPage = 1;//个人照片页码
    private int m6021CurPage = 1;//浏览照片页码
    private MeListAdapter mMe6020ListAdapter;
    private PhotoFlowAdapter mPhotoFlowAdapter;
    private Cmd6020Biz mCmd6020Biz;
    private Cmd6010Biz mCmd6010Biz;
    private Cmd6050Biz mCmd6050Biz;
    private ArrayList<Photo> mPhotos;
    /**
     * Set by pull down so that the next non-empty page result clears mPhotos before appending; the
     * handler turns it back off once used.
     */
    private boolean mIs6020Refresh;
    private boolean mIs6021Refresh;
    private boolean mCannotLoadMore6021;
    /**
     * True after an empty page result and false after a non-empty one.
     */
    private boolean mCannotLoadMore6020;
    private ArrayList<AttentionPhotos> mDetailPhotos;
    /**
     * mIntro, mAvatarUri and mAvatarUrl are filled from the profile result and handed to the share
     * action; they stay null until that result arrives.
     */
    private String mIntro;
    private String mAvatarUri;
    private String mAvatarUrl;
    private ImageView mSetHeader;
    private ImageView mMoreHeader;
    private ImageView mBgHeader;
    private CircleImageView mHeadHeader;
    private TextView mNameHeader;
    private TextView mSignHeader;
    private TextView mPhotoHeader;
    private TextView mAttentionHeader;
    private TextView mFinsHeader;
    private PersonalMeMorePopupWindow mPersonalMeMorePopupWindow;
    private ImageSelectPopupWindow mImageSelectPopupWindow;
    private AttentionOpreateBiz mOpreateBiz;
    TitleBar titleBar;
    private ImageLoader mImageLoader;
    private LinearLayout parent;
    /**
     * File Uri the camera is told to write to; kept in a field because onActivityResult reads the
     * photo from here rather than from the returned Intent.
     */
    private Uri mSavePath;
    /**
     * Local path of the chosen background image; emptied each time the picker opens, and uploaded
     * only when non-empty.
     */
    private String mImagePath;
    /**
     * Follow and fan counts from the latest profile result, passed as the "count" extra when the
     * matching list screen opens.
     */
    private int mFocus;
    private int mFans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Registering here lets the profile and photo results reach this fragment's event
        // handlers; onDestroyView unregisters.
        EventManager.registEventBus(this);
        mImageLoader = ImageLoader.getInstance();
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parent = (LinearLayout) view.findViewById(R.id.ll_fragment_task);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar_me_personal);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                mContext.startActivity(intent);
            }
        });
        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.l("RightBtnClick");
                //进入消息界面
                Intent intent = new Intent(mContext, MessageActicity.class);
                mContext.startActivity(intent);
                new Cmd7002Biz(getActivity()).clear();
            }
        });
        // Seeds the title bar badge with the current unread count; later changes arrive through
        // UnReadCountChangedEvent.
        UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
        titleBar.setCountMessge(unReadCountManager.getUnreadCount());
        // The header goes in before the adapter is set, since older ListView versions only accept
        // header views added before setAdapter.
        initHeaderView();
        mUserId = ((UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO")).getUserId();
        mCmd6010Biz = new Cmd6010Biz(mContext);
        // Both requests run asynchronously; their results arrive later as Cmd6010MeEvent and
        // Cmd6020MeEvent, and the progress shown next is dismissed in those handlers.
        mCmd6010Biz.getMeInfo();
        mCmd6020Biz = new Cmd6020Biz(mContext);
        mCmd6020Biz.getMePhotos(mUserId, m6020CurPage);
        showProgress();
        mDetailPhotos = new ArrayList<>();
        mOpreateBiz = new AttentionOpreateBiz(mContext);
        mPhotos = new ArrayList<>();
        // The adapter wraps mPhotos itself, so the 6020 handler edits this list in place and then
        // calls dataChanged to redraw.
        mMe6020ListAdapter = new MeListAdapter(mContext, mPhotos, "我的照片", mUserId);
        refreshListView.setAdapter(mMe6020ListAdapter);

    }

    /**
     * Inflates the profile header, routes its clickable views to this fragment's onClick, and adds
     * it as a list header so it scrolls with the photos.
     */
    private void initHeaderView() {
        ListView listView = refreshListView.getRefreshableView();
        View view = LayoutInflater.from(mContext).inflate(R.layout.part_top_me_personal_fragment, null);
        mSetHeader = (ImageView) view.findViewById(R.id.set_person);
        mMoreHeader = (ImageView) view.findViewById(R.id.more_person);
        mBgHeader = (ImageView) view.findViewById(R.id.bg_person);
        mHeadHeader = (CircleImageView) view.findViewById(R.id.head_person);
        mNameHeader = (TextView) view.findViewById(R.id.name_person);
        mSignHeader = (TextView) view.findViewById(R.id.sign_person);
        mPhotoHeader = (TextView) view.findViewById(R.id.photo_person);
        mAttentionHeader = (TextView) view.findViewById(R.id.attention_person);
        mFinsHeader = (TextView) view.findViewById(R.id.fins_person);
        //事件绑定
        mSetHeader.setOnClickListener(this);
        mMoreHeader.setOnClickListener(this);
        mPhotoHeader.setOnClickListener(this);
        mAttentionHeader.setOnClickListener(this);
        mFinsHeader.setOnClickListener(this);
        listView.addHeaderView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onPullDownRefresh() {
        // Rebuilds the biz objects, reloads profile info and asks again for page 1 with the
        // refresh flag set; any exception is printed and dropped, so a failed refresh leaves
        // current content in place.
        try {
            mCmd6010Biz = new Cmd6010Biz(mContext);
            mCmd6010Biz.getMeInfo();
            mOpreateBiz = new AttentionOpreateBiz(mContext);
            mIs6020Refresh = true;
            m6020CurPage = 1;
            mCmd6020Biz = new Cmd6020Biz(mContext);
            mCmd6020Biz.getMePhotos(mUserId, m6020CurPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPullUpRefresh() {
        // m6020CurPage already points at the next unloaded page because the result handler
        // advanced it after the last non-empty page.
        mCmd6020Biz.getMePhotos(mUserId, m6020CurPage);
    }

    @Override
    public void onClick(View v) {
        // Every click first closes the more popup; the popup is built with this fragment as its
        // listener, so its share, info and background items also land in this switch.
        if (mPersonalMeMorePopupWindow != null) {
            mPersonalMeMorePopupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.set_person:
                L.l("set_person");
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.more_person:
                L.l("more_person");
                // Created once on first use and reused afterwards.
                if (mPersonalMeMorePopupWindow == null) {
                    mPersonalMeMorePopupWindow = new PersonalMeMorePopupWindow(mContext, this);
                }
                mPersonalMeMorePopupWindow.show(parent);
                break;
            case R.id.tv_share:
                L.l("tv_share");
                // Shares the intro and avatar values saved from the last profile result.
                ShareUtil.sharePhoto(getActivity(), "快拍快拍", mIntro, mAvatarUri, mAvatarUrl);
                break;
            case R.id.tv_set_personal_info:
                L.l("tv_set_personal_info");
                //跳转到用户信息设置界面
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_set_bg:
                L.l("tv_set_bg");
                //设置背景图片
                showImageSelectPopupWindow();
                break;
            case R.id.photo_person:
                L.l("photo_person");
                break;
            case R.id.attention_person:
                L.l("attention_person");
                // Any open follow/fans list activity held in its static mInstance is finished
                // first, so the new launch shows the list type and count chosen here.
                if (AttentionfansListActivity.mInstance != null && AttentionfansListActivity.mInstance instanceof AttentionfansListActivity) {
                    AttentionfansListActivity.mInstance.finish();
                }
                Intent intentFlog6030 = new Intent(mContext, AttentionfansListActivity.class);
                intentFlog6030.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // gotoflag picks the follow list and count carries the number shown in the header.
                intentFlog6030.putExtra("gotoflag", AttentionfansListActivity.FOCUSE);
                intentFlog6030.putExtra("userId", mUserId);
                intentFlog6030.putExtra("count", mFocus);
                mContext.startActivity(intentFlog6030);
                break;
            case R.id.fins_person:
                L.l("fins_person");
                if (AttentionfansListActivity.mInstance != null && AttentionfansListActivity.mInstance instanceof AttentionfansListActivity) {
                    AttentionfansListActivity.mInstance.finish();
                }
                Intent intentFlog6040 = new Intent(mContext, AttentionfansListActivity.class);
                Log.d("fans2",""+mFans);
                intentFlog6040.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Same launch as the follow case, but with the FANS flag and the fan count.
                intentFlog6040.putExtra("gotoflag", AttentionfansListActivity.FANS);
                intentFlog6040.putExtra("userId", mUserId);
                intentFlog6040.putExtra("count", mFans);
                mContext.startActivity(intentFlog6040);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Routes the "more" action on a photo flow item to the attention operate biz.
     */
    PhotoFlowClickCallback photoFlowClickCallback = new PhotoFlowClickCallback() {
        @Override
        public void onMoreClick(AttentionPhotos attentionPhotos) {
            mOpreateBiz.getPersonalMeAttentionOpreate(attentionPhotos);
        }
    };

    /**
     * 弹出选择照片的pop
     */
    private void showImageSelectPopupWindow() {
        // Cleared so that a later successful result uploads only an image chosen in this round.
        mImagePath = "";
        // The picker popup and its click handler are built once and reused for later shows.
        if (mImageSelectPopupWindow == null) {
            mImageSelectPopupWindow = new ImageSelectPopupWindow(mContext,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {

                                case R.id.tv_take_photo:
                                    try {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        String path = FileUtils.PATH_IMAGE_AVATAR;
                                        FileUtils.mkdir(new File(path));
                                        // Each capture gets its own file named by the current
                                        // millisecond time inside the avatar image folder, which
                                        // mkdir ensures exists.
                                        File savePath = new File(path, System.currentTimeMillis()
                                                + ".jpg");
                                        mSavePath = Uri.fromFile(savePath);
                                        // With EXTRA_OUTPUT set, the camera writes the full image
                                        // to mSavePath, which onActivityResult then reads.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSavePath);
                                        startActivityForResult(intent, ImageSelectPopupWindow.FROM_CAMERA_PHOTO);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case R.id.tv_from_album:
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, ImageSelectPopupWindow.FROM_ALBUM_PHOTO);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            // Runs after either choice, so the popup closes once a source is
                            // picked.
                            mImageSelectPopupWindow.dismiss();
                        }
                    });
        }
        mImageSelectPopupWindow.show(parent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so no preview change and no upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageSelectPopupWindow.FROM_CAMERA_PHOTO:
                    // A null mSavePath means no camera launch set a target this time, so nothing
                    // is shown or uploaded.
                    if (mSavePath != null) {
                        mImagePath = mSavePath.getPath();
                        mImageLoader.displayImage(mSavePath.toString(), mBgHeader);
                    }
                    break;

                case ImageSelectPopupWindow.FROM_ALBUM_PHOTO:
                    // Album results without data return early and skip the upload below.
                    if (data == null) {
                        return;
                    }
                    setImageData(data);
                    break;
                default:
                    break;
            }
            // Shared by both sources; it uploads only if one of the branches above set mImagePath.
            updateBgImgage();
        }
    }

    /**
     * 有从系统相册获得的数据时，设置上传的图片
     *
     * @param data
     */
    private void setImageData(Intent data) {
        // Shows the picked image at once as the header background and resolves the content Uri to
        // a file path for uploading.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                ImageLoader.getInstance().displayImage(uri.toString(), mBgHeader);
                mImagePath = PictureUtil.getImagePath(uri, mContext);
            }
        }
    }

    /**
     * 更新背景图片
     */
    private void updateBgImgage() {
        // The 6050 biz is created on first upload; its answer comes back as Cmd6050MeEvent.
        if (!TextUtils.isEmpty(mImagePath)) {
            if (mCmd6050Biz == null) {
                mCmd6050Biz = new Cmd6050Biz(mContext);
            }
            mCmd6050Biz.updataBg(mImagePath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; the cancel events that follow carry each
        // biz TAG so pending requests from this screen are dropped once its views are gone.
        EventManager.unRegistEventBus(this);
        dismissProgressDialog();
        EventManager.getDefault().post(new HttpCancelEvent(Cmd6010Biz.TAG));
        EventManager.getDefault().post(new HttpCancelEvent(Cmd6020Biz.TAG));
        EventManager.getDefault().post(new HttpCancelEvent(Cmd6021Biz.TAG));
        EventManager.getDefault().post(new HttpCancelEvent(AttentionUserlistBiz.TAG));
        EventManager.getDefault().post(new HttpCancelEvent(AttentionOpreateBiz.TAG));
        EventManager.getDefault().post(new HttpCancelEvent(Cmd6050Biz.TAG));
    }

    /**
     * Refreshes the title bar badge when the unread count changes.
     */
    public void onEventMainThread(UnReadCountChangedEvent unReadCountChangedEvent) {
        L.i("UnReadCountChangedEvent:", "me");
        // Bus events can arrive while the fragment is detached, and each handler here checks
        // isAdded before touching views or the context.
        if (isAdded()) {
            UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
            titleBar.setCountMessge(unReadCountManager.getUnreadCount());
        }
    }

    /**
     * 6010返回事件
     */
    public void onEventMainThread(Cmd6010MeEvent event) {
        // Handles the profile result: stores share data and counts, loads background and avatar
        // images, and fills the header texts.
        if (isAdded()) {
            dismissProgressDialog();
            if (event.isSuccess()) {
                L.l("请求返回");
                Cmd6010Result result = event.getResult();
                if (result != null) {
                    mAvatarUri = result.getAvatar();
                    mAvatarUrl = result.getShareUrl();
                    mIntro = result.getIntro();
                    mImageLoader.displayImage(result.getBgImg(), mBgHeader);
                    mImageLoader.displayImage(mAvatarUri, mHeadHeader);
                    mNameHeader.setText("" + result.getNickname());
                    mSignHeader.setText("" + result.getIntro());
                    // Counts above 9999 are shown in thousands with at most two decimals, so 12340
                    // becomes "12.34k" and 15000 becomes "15k", while 9999 stays as is.
                    DecimalFormat df = new DecimalFormat("#.##");
                    int photos = result.getPhotos();
                    if (photos > 9999) {
                        String st = df.format(photos / 1000.0);
                        mPhotoHeader.setText(st + "k\n照片");
                    } else {
                        mPhotoHeader.setText(photos + "\n照片");
                    }
                    mFocus = result.getFocus();
                    if (mFocus > 9999) {
                        String st = df.format(mFocus / 1000.0);
                        mAttentionHeader.setText(st + "k\n关注");
                    } else {
                        mAttentionHeader.setText(mFocus + "\n关注");
                    }
                    mFans = result.getFans();
                    if (mFans > 9999) {
                        String st = df.format(mFans / 1000.0);
                        mFinsHeader.setText(st + "k\n粉丝");
                    } else {
                        mFinsHeader.setText(mFans + "\n粉丝");
                    }
                }
            } else {
                // Any unsuccessful profile result shows this toast and leaves the header
                // unchanged.
                ToastManager.showToast(mContext, "已显示全部！");
            }
        }
    }

    /**
     * 6020返回事件
     */
    public void onEventMainThread(Cmd6020MeEvent event) {
        if (isAdded()) {
            // Stops the refresh spinner for both pull directions before the result is examined.
            finishRefresh();
            dismissProgressDialog();
            if (event.isSuccess()) {
                Cmd6020Result result = event.getResult();
                // A null or empty page shows a toast, limits the list to pull from start so pull
                // up is off, and returns without touching mPhotos or the page number.
                if (result == null || result.getPhotos() == null || result.getPhotos().isEmpty()) {
                    ToastManager.showToast(mContext, "没有更多照片了!");
                    setPullFromStartMode();
                    mCannotLoadMore6020 = true;
                    return;
                }
                // The list is cleared only once a non-empty page arrives, so an empty refresh
                // result keeps the old photos visible.
                if (mIs6020Refresh) {
                    mPhotos.clear();
                    mIs6020Refresh = false;
                }
                L.l("请求返回");
                mCannotLoadMore6020 = false;
                // A non-empty page turns pull up back on alongside pull down.
                setBothPullMode();
                L.l("curPage:" + result.getCurPage());
                // Advancing here makes the next pull up ask for the following page; for example,
                // after page 1 is added it becomes 2.
                m6020CurPage++;
                mPhotos.addAll(result.getPhotos());
                mMe6020ListAdapter.dataChanged();
            } else {
                ToastManager.showToast(mContext, "已显示全部！");
            }
        }
    }

    /**
     * 6021返回事件
     */
    public void onEventMainThread(Cmd6021MeEvent event) {
        // Same empty-page handling as the 6020 handler, but pages go to mPhotoFlowAdapter: a
        // refresh replaces its data, otherwise the page is appended.
        if (isAdded()) {
            finishRefresh();
            dismissProgressDialog();
            if (event.isSuccess()) {
                Cmd6021Result result = event.getResult();
                L.l("请求返回");
                if (result == null || result.getPhotos() == null || result.getPhotos().isEmpty()) {
                    ToastManager.showToast(mContext, "没有更多照片了!");
                    setPullFromStartMode();
                    mCannotLoadMore6021 = true;
                    return;
                }
                mCannotLoadMore6021 = false;
                setBothPullMode();
                L.l("curPage:" + result.getCurPage());
                m6020CurPage++;
                if (mIs6021Refresh) {
                    mPhotoFlowAdapter.refreshData(result.getPhotos());
                    mIs6021Refresh = false;
                } else {
                    mPhotoFlowAdapter.addMoreData(result.getPhotos());
                }
            } else {
                ToastManager.showToast(mContext, "已显示全部！");
            }
        }
    }

    /**
     * 设置背景图片成功的事件
     */
    public void onEventMainThread(Cmd6050MeEvent event) {
        // Only logs the returned background URL; the new background was already shown locally when
        // it was picked.
        if (isAdded()) {
            if (event.isSuccess()) {
                L.l("bgImg:" + event.getResult().getBgImg());
            }
        }
    }

    /**
     * 用户信息更新后刷新头部显示
     */
    public void onEventMainThread(UserInfoUpdateSussuEvent event) {
        // Applies name and intro from the user info update, and swaps the avatar only when the
        // event carries a non-empty logo URL.
        if (isAdded()) {
            if (event.isSuccess()) {
                mNameHeader.setText("" + event.getUserName());
                if (!Uiutils.strIsEmpty(event.getLogoUrl())) {
                    mImageLoader.displayImage(event.getLogoUrl(), mHeadHeader);
                }
                mSignHeader.setText("" + event.getIntro());
            }
        }
    }
}
