/*
 * Shows another user's profile as a header of avatar, background, nickname, intro,
 * photo/follow/fan counts and follow/chat buttons, above a pull-to-refresh list of that user's
 * photos. The factory puts the id and nickname in the arguments, and onCreateView reads them and
 * registers on the event bus. onViewCreated builds the header and requests the profile by id or by
 * nickname. The profile handler fills the header, builds the list adapter and asks for the first
 * photo page. Photo pages then arrive as events and are appended or replace the list.
 * onDestroyView unregisters and cancels every request tag the fragment uses.
 */
package com.seldelix.android.ui.fragment.main.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.seldelix.android.biz.personal.Cmd6010Biz;
import com.seldelix.android.biz.personal.Cmd6020Biz;
import com.seldelix.android.biz.personal.Cmd6021Biz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6010OthersEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6020OthersEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6021OthersEvent;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6010Result;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6020Result;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6021Result;
import com.seldelix.android.bridge.http.reponse.personal.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.ShareUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.index.AttentionfansListActivity;
import com.seldelix.android.ui.activity.message.PrivateChatActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.setting.SettingsActivity;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;
import com.seldelix.android.ui.fragment.main.photoflow.PhotoFlowAdapter;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.PersonalOtherMorePopupWindow;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OthersFragment extends PulltoRefreshBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Profile id taken from the arguments; replaced by the id in the profile result, so later
     * photo, follow and chat calls use the server's value.
     */
    private int mUserId;
    private String mUserName;
    /**
     * Logged-in user's id from the user-info bridge; when it equals mUserId the header shows the
     * settings button instead of follow and chat.
     */
    private int userId2;
    private Context mContext;
    private OtherListAdapter mMe6020ListAdapter;
    private PhotoFlowAdapter mPhotoFlowAdapter;
    private TextView mChat;
    private TextView mPhotoHeader;
    private TextView mAttentionHeader;
    private TextView mNameHeader;
    private TextView mFinsHeader;
    private TextView mAddAttention;
    private TextView mSignHeader;
    private ImageView mMoreHeader;
    private ImageView mBgHeader;
    private CircleImageView mHeadHeader;
    private ImageView mSetPerson;
    /**
     * Avatar, share link and intro from the last profile result; they stay null until it arrives,
     * and the share action passes them as they are.
     */
    private String mAvatarUri;
    private String mAvatarUrl;
    private String mIntro;
    private PersonalOtherMorePopupWindow mPersonalOtherMorePopupWindow;
    /**
     * Root layout of the fragment, used as the anchor when the "more" popup is shown.
     */
    private LinearLayout parent;
    private ImageLoader mImageLoader;
    /**
     * Following and fan counts from the profile result; they are passed as "count" to the list
     * screen and are 0 until the profile loads.
     */
    private int mFocus;
    private int mFans;
    /**
     * Next photo page to request: starts at 1 and goes up by one after each non-empty page, so
     * after the first load it is 2 and a pull-up asks for page 2.
     */
    private int m6020CurPage = 1;
    private int m6021CurPage = 1;
    /**
     * Set when a page comes back empty and cleared by the next non-empty one.
     */
    private boolean mCannotLoadMore6020;
    private boolean mCannotLoadMore6021;
    /**
     * Backing list of the photo adapter; it stays null until a profile result creates it, and
     * photo results arriving before that are dropped.
     */
    private ArrayList<Photo> mPhotos;
    /**
     * Set by pull-down so the next non-empty page clears the list before adding; an empty page
     * leaves it set, so the clearing waits for a later non-empty page.
     */
    private boolean mIs6020Refresh;
    private boolean mIs6021Refresh;
    private Cmd6010Biz mCmd6010OthersBiz;
    private Cmd6020Biz mCmd6020OthersBiz;
    private ArrayList<AttentionPhotos> mDetailPhotos;
    private AttentionOpreateBiz mOpreateBiz;
    private AttentionUserlistBiz attentionUserBiz;
    /**
     * Stores the id and nickname in the new instance's arguments bundle, which is read when the
     * fragment's view is created. Call this before the fragment's view is
     * created.
     */
    public static OthersFragment getInstance(int userId, String nickname) {
        L.d("OthersActivity2","OthersActivity2=" +userId+","+nickname);
        OthersFragment othersFragment = new OthersFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putString("nickname", nickname);
        othersFragment.setArguments(args);
        return othersFragment;
    }


    /**
     * Inflates the profile header into the pull-to-refresh ListView and routes all of its
     * clickable views to onClick. It must run before the profile result comes, because that
     * handler writes into these views. INVISIBLE rather than GONE keeps the hidden buttons' space,
     * so the header layout is the same for one's own profile and for others.
     */
    private void initHeaderView() {
        ListView refreshableView = this.refreshListView.getRefreshableView();
        View view = LayoutInflater.from(mContext).inflate(R.layout.part_top_others_personal_fragment, null);
        mSetPerson = (ImageView) view.findViewById(R.id.set_person);
        mMoreHeader = (ImageView) view.findViewById(R.id.more_person);
        mBgHeader = (ImageView) view.findViewById(R.id.bg_person);
        mHeadHeader = (CircleImageView) view.findViewById(R.id.head_person);
        mNameHeader = (TextView) view.findViewById(R.id.name_person);
        mSignHeader = (TextView) view.findViewById(R.id.sign_person);
        mAddAttention = (TextView) view.findViewById(R.id.add_attention);
        mChat = (TextView) view.findViewById(R.id.btn_chat);
        mPhotoHeader = (TextView) view.findViewById(R.id.photo_person);
        mAttentionHeader = (TextView) view.findViewById(R.id.attention_person);
        mFinsHeader = (TextView) view.findViewById(R.id.fins_person);

        mSetPerson.setOnClickListener(this);
        mAddAttention.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mMoreHeader.setOnClickListener(this);
        mPhotoHeader.setOnClickListener(this);
        mAttentionHeader.setOnClickListener(this);
        mFinsHeader.setOnClickListener(this);

        refreshableView.addHeaderView(view);
        if (mUserId == userId2) {
            mSetPerson.setVisibility(View.VISIBLE);
            mAddAttention.setVisibility(View.INVISIBLE);
            mChat.setVisibility(View.INVISIBLE);
        } else {
            mSetPerson.setVisibility(View.INVISIBLE);
            mAddAttention.setVisibility(View.VISIBLE);
            mChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        EventManager.registEventBus(this);
        mImageLoader = ImageLoader.getInstance();
        if (getArguments() != null) {
            mUserId = getArguments().getInt("userId");
            mUserName = getArguments().getString("nickname");
        }
        userId2 = ((UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO")).getUserId();
        View view = inflater.inflate(R.layout.fragment_others, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops further results from reaching this fragment; the five cancel events
        // below cover every request tag this fragment sends.
        super.onDestroyView();
        EventManager.unRegistEventBus(this);
        dismissProgressDialog();
        //取消本页面发出的Http请求
        HttpCancelEvent event = new HttpCancelEvent(Cmd6010Biz.TAG);
        EventManager.getDefault().post(event);
        HttpCancelEvent event1 = new HttpCancelEvent(Cmd6020Biz.TAG);
        EventManager.getDefault().post(event1);
        HttpCancelEvent event2 = new HttpCancelEvent(Cmd6021Biz.TAG);
        EventManager.getDefault().post(event2);
        HttpCancelEvent event3 = new HttpCancelEvent(AttentionUserlistBiz.TAG);
        EventManager.getDefault().post(event3);
        HttpCancelEvent event4 = new HttpCancelEvent(AttentionOpreateBiz.TAG);
        EventManager.getDefault().post(event4);

    }

    @Override
    protected void onPullDownRefresh() {
        mIs6020Refresh = true;
        m6020CurPage = 1;
        mCmd6020OthersBiz.getOhtersPhotos(mUserId, m6020CurPage);
    }

    @Override
    protected void onPullUpRefresh() {
        // Requests the current page, which the photo handler has already advanced past the last
        // page loaded.
        mCmd6020OthersBiz.getOhtersPhotos(mUserId, m6020CurPage);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                L.l("btn_chat");
                Intent intent1 = new Intent(mContext, PrivateChatActivity.class);
                intent1.putExtra("friendName", mUserName);
                intent1.putExtra("friendId", mUserId);
                mContext.startActivity(intent1);
                break;
            case R.id.set_person:
                L.l("set_person");
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.more_person:
                L.l("more_person");
                if (mPersonalOtherMorePopupWindow == null) {
                    mPersonalOtherMorePopupWindow = new PersonalOtherMorePopupWindow(mContext, this);
                }
                mPersonalOtherMorePopupWindow.show(parent);
                break;
            case R.id.photo_person:
                L.l("photo_person");
                break;
            case R.id.attention_person:
                L.l("attention_person");
                // Finishes an open follow/fans list before starting a new one, so only one such
                // screen holds the static instance; the reorder flag brings an existing task entry
                // forward.
                if (AttentionfansListActivity.mInstance != null && AttentionfansListActivity.mInstance instanceof AttentionfansListActivity) {
                    AttentionfansListActivity.mInstance.finish();
                }
                Intent intent3 = new Intent(mContext, AttentionfansListActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent3.putExtra("gotoflag", AttentionfansListActivity.FOCUSE);
                intent3.putExtra("userId", mUserId);
                intent3.putExtra("count", mFocus);
                mContext.startActivity(intent3);
                break;
            case R.id.fins_person:
                L.l("fins_person");
                if (AttentionfansListActivity.mInstance != null && AttentionfansListActivity.mInstance instanceof AttentionfansListActivity) {
                    AttentionfansListActivity.mInstance.finish();
                }
                Intent intent4 = new Intent(mContext, AttentionfansListActivity.class);
                Log.d("fans2", mFans + "");
                intent4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent4.putExtra("gotoflag", AttentionfansListActivity.FANS);
                intent4.putExtra("userId", mUserId);
                intent4.putExtra("count", mFans);
                mContext.startActivity(intent4);
                break;
            case R.id.add_attention:
                L.l("add_attention");
                // Sends the follow request and flips the button at once, without waiting for the
                // reply: the label set by a focus flag of 1 switches to the other label and style,
                // and any other label switches to the followed style.
                attentionUserBiz.attentionShooter(mUserId);
                if (mAddAttention.getText() == "取消关注") {
                    mAddAttention.setText("关注");
                    mAddAttention.setTextColor(getResources().getColor(R.color.white));
                    mAddAttention.setBackgroundResource(R.drawable.bg_btn_attention_person);
                } else {
                    mAddAttention.setText("取消关注");
                    mAddAttention.setTextColor(getResources().getColor(R.color.color_title));
                    mAddAttention.setBackgroundResource(R.drawable.bg_btn_attentioned_person);
                }
                break;
            case R.id.tv_share:
                L.l("tv_share");
                // Shares the profile with the avatar, intro and share link kept from the profile
                // result.
                ShareUtil.sharePhoto(getActivity(), "快拍快拍", mIntro, mAvatarUri, mAvatarUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the profile reply: it fills the header, stores the counts for the list screens, sets
     * the follow button from the focus flag and creates an empty photo list with its adapter. It
     * asks for photo page m6020CurPage for the id just received. A failed reply only shows a
     * toast, so mPhotos stays null and later photo results are ignored.
     */
    public void onEventMainThread(Cmd6010OthersEvent event) {
        if (!isAdded()) {
            return;
        }
        dismissProgressDialog();
        if (event.isSuccess()) {
            L.l("请求返回");
            Cmd6010Result result = event.getResult();
            if (result != null) {
                // A page found by nickname learns the user's id here, for its photos, follow and
                // chat.
                mUserId = result.getUserId();
                mCmd6020OthersBiz.getOhtersPhotos(mUserId, m6020CurPage);
                mAvatarUri = result.getAvatar();
                mAvatarUrl = result.getShareUrl();
                mIntro = result.getIntro();
                mImageLoader.displayImage(result.getBgImg(), mBgHeader);
                mImageLoader.displayImage(mAvatarUri, mHeadHeader);
                mNameHeader.setText("" + result.getNickname());
                mSignHeader.setText("" + result.getIntro());
                // Counts above 9999 are shown in thousands with at most two decimals: 12340
                // becomes "12.34k" and 10000 becomes "10k", while 9999 is shown as is.
                DecimalFormat df = new DecimalFormat("#.##");
                int num = result.getPhotos();
                String numString = "";
                if (num > 9999) {
                    numString = df.format(num / 1000.0);
                    mPhotoHeader.setText(numString + "k\n照片");
                } else {
                    mPhotoHeader.setText(num + "\n照片");
                }
                num = result.getFocus();
                mFocus = num;
                if (num > 9999) {
                    numString = df.format(num / 1000.0);
                    mAttentionHeader.setText(numString + "k\n关注");
                } else {
                    mAttentionHeader.setText(num + "\n关注");
                }
                num = result.getFans();
                mFans = num;
                if (num > 9999) {
                    numString = df.format(num / 1000.0);
                    mFinsHeader.setText(numString + "k\n粉丝");
                } else {
                    mFinsHeader.setText(num + "\n粉丝");
                }
                // A focus flag of 1 means the current user already follows this profile, so the
                // button offers to unfollow; any other value shows the follow style.
                if (result.getFocusFlag() == 1) {
                    mAddAttention.setText("取消关注");
                    mAddAttention.setTextColor(getResources().getColor(R.color.color_title));
                    mAddAttention.setBackgroundResource(R.drawable.bg_btn_attentioned_person);
                } else {
                    mAddAttention.setText("关注");
                    mAddAttention.setTextColor(getResources().getColor(R.color.white));
                    mAddAttention.setBackgroundResource(R.drawable.bg_btn_attention_person);
                }
                mPhotos = new ArrayList<Photo>();
                L.d("OthersActivity3","OthersActivity3=" +mUserId+","+mUserName);
                // A new adapter on a new empty list replaces any earlier one, so a second profile
                // result starts the photo list over.
                mMe6020ListAdapter = new OtherListAdapter(mContext, mPhotos,mUserName+"的照片", mUserId);
                refreshListView.setAdapter(mMe6020ListAdapter);
            }
        } else {
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }

    /**
     * Appends a page of the user's photos: on a pull-down refresh it clears the list first, then
     * adds the page, advances the page counter and allows pulling both ways. An empty or null page
     * stops pull-up by switching to pull-from-start only. The refresh spinner is ended on every
     * delivered result, even one that is dropped because the list does not exist yet.
     */
    public void onEventMainThread(Cmd6020OthersEvent event) {
        if (!isAdded()) {
            return;
        }
        finishRefresh();
        dismissProgressDialog();
        if (mPhotos == null) {
            return;
        }
        if (event.isSuccess()) {
            Cmd6020Result result = event.getResult();
            if (result != null && result.getPhotos() != null && !result.getPhotos().isEmpty()) {
                if (mIs6020Refresh) {
                    mPhotos.clear();
                    mIs6020Refresh = false;
                }
                L.l("请求返回");
                mCannotLoadMore6020 = false;
                setBothPullMode();
                L.l("curPage:" + result.getCurPage());
                m6020CurPage++;
                mPhotos.addAll(result.getPhotos());
                mMe6020ListAdapter.dataChanged();
            } else {
                ToastManager.showToast(mContext, "没有更多照片了!");
                setPullFromStartMode();
                mCannotLoadMore6020 = true;
            }
        } else {
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }

    /**
     * Handles the other photo-flow reply in the same pattern, but hands pages to the photo-flow
     * adapter: a refresh replaces its data and otherwise the page is appended.
     */
    public void onEventMainThread(Cmd6021OthersEvent event) {
        if (!isAdded()) {
            return;
        }
        finishRefresh();
        dismissProgressDialog();
        if (event.isSuccess()) {
            Cmd6021Result result = event.getResult();
            L.l("请求返回");
            if (result != null && result.getPhotos() != null && !result.getPhotos().isEmpty()) {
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
                ToastManager.showToast(mContext, "没有更多照片了!");
                setPullFromStartMode();
                mCannotLoadMore6021 = true;
            }
        } else {
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parent = (LinearLayout) view.findViewById(R.id.ll_fragment_task);
        TitleBar bar = (TitleBar) view.findViewById(R.id.titlebar_others_personal);
        bar.setTitle(mUserName);
        // The back button finishes the host activity, so this fragment must be hosted by
        // OthersActivity.
        bar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.l("LeftBtnClick");
                ((OthersActivity) mContext).finish();
            }
        });
        initHeaderView();
        mCmd6010OthersBiz = new Cmd6010Biz(mContext);
        L.d("OthersActivity4","OthersActivity4=" +mUserId+","+mUserName);
        // No id (OthersActivity gives -100 when the extra is missing) means the profile is looked up
        // by nickname instead.
        if(mUserId>0){
            mCmd6010OthersBiz.getOthersInfo(mUserId);
        }else{
            mCmd6010OthersBiz.getOthersInfo(mUserName);
        }
        // Shows progress for the profile request; the profile handler dismisses it, and so does
        // onDestroyView if the view goes away first.
        showProgress();
        mCmd6020OthersBiz = new Cmd6020Biz(mContext);
        mDetailPhotos = new ArrayList<>();
        mOpreateBiz = new AttentionOpreateBiz(mContext);
        attentionUserBiz=new AttentionUserlistBiz(mContext);
    }


    /**
     * Forwards the "more" action on a photo-flow item to the follow-operation helper created in
     * onViewCreated.
     */
    PhotoFlowClickCallback photoFlowClickCallback = new PhotoFlowClickCallback() {
        @Override
        public void onMoreClick(AttentionPhotos photos) {
            mOpreateBiz.getPersonalOthersAttentionOpreate(photos);
        }
    };
}
