/*
 * Screen for publishing a captured photo: the user writes an intro, attaches a place, a task or a
 * station, and picks tags, then a PhotoUploadRequest is posted on the event bus. onCreate reads
 * the image path and location from the launching intent, registers for bus events, builds the
 * views and asks Cmd8020Biz for tags, whose Cmd8020Event reply fills the tag cloud. Place, task
 * and station choosers are separate activities whose choice comes back as bus events that update
 * the matching checkbox and the id or coordinate fields read at publish time. Publishing finishes
 * the other photo-flow activities through their static fields, then this one.
 */
package com.seldelix.android.ui.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.camera.Cmd8020Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddressClickLinstenEvent;
import com.seldelix.android.bridge.eventbus.events.camera.ClosePublishPhotoEvent;
import com.seldelix.android.bridge.eventbus.events.camera.Cmd8020Event;
import com.seldelix.android.bridge.eventbus.events.camera.StationClickLinstenEvent;
import com.seldelix.android.bridge.eventbus.events.camera.TaskClickLinstenEvent;
import com.seldelix.android.bridge.http.request.camera.PhotoUploadRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.TagUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.album.AlbumActivity;
import com.seldelix.android.ui.activity.album.ShowImageActivity;
import com.seldelix.android.ui.view.TagCloudView;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * 发布照片
 */
public class PublishPhotoActivity extends BaseActivity implements
        View.OnClickListener, TagCloudView.OnTagClickListener {
    private LinearLayout mJobContainer;
    private CheckBox mJob, mPlace, mJob2;
    private ScrollView mScrollView;
    private EditText mPhotoInfo;
    private TextView mDesNum;
    private TagCloudView mTagCloudView;
    private String mImgPath = "";
    private String mPlaceStr = "";
    private String mLatitude = "";
    private String mLongitude = "";
    private String cityStr = "";
    /**
     * Filled only by a successful Cmd8020Event; onTagClick looks tags up here by the position the
     * tag cloud reports.
     */
    private ArrayList<String> mTags;
    /**
     * Created lazily on the first tag click; it tracks which tag texts are currently inserted into
     * the intro.
     */
    private ArrayList<String> mCheckedTags;
    private Cmd8020Biz mCmd8020Biz;
    private Context mContext;
    /**
     * Decides whether the "activityId" extra is stored in mActivityId and shown on mJob, or stored
     * in mStationId and shown on mJob2.
     */
    private int mBizFlag = 0;// 1-activity 其他-station
    private String effectStr = "";
    /**
     * Both ids start at 0 and are sent as 0 when no task or station is chosen; maxInfoNum only
     * feeds the counter text.
     */
    private int mActivityId, maxInfoNum = 300, mStationId;

    /**
     * Must run after setContentView and after onCreate has read the intent extras, because it
     * shows mPlaceStr and applies the activity or station extras to the checkboxes.
     */
    private void initViews() {
        TitleBar mTitleBar = (TitleBar) this.findViewById(R.id.titlebar);
        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishPhoto();
            }
        });
        mScrollView = (ScrollView) this.findViewById(R.id.pub_scrollview_ID);
        mPhotoInfo = (EditText) this.findViewById(R.id.photo_info);
        mDesNum = (TextView) this.findViewById(R.id.info_des_num);
        // Refreshes the character counter after every edit, for example 12 characters shows
        // "12/300".
        mPhotoInfo.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                mDesNum.setText(number + "/" + maxInfoNum);
            }

        });
        // 设置地点：判断是否有地址，有的话显示，没有的话默认
        mPlace = (CheckBox) findViewById(R.id.place);
        mPlace.setOnClickListener(this);
        try {
            // mPlaceStr comes from getStringExtra, so it is null when no "place" extra was sent;
            // the default label set here is the text onClick compares against.
            if (mPlaceStr != null) {
                mPlace.setText(mPlaceStr);
                mPlace.setChecked(true);
            } else {
                mPlace.setText("添加地点");
                mPlace.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mJob = (CheckBox) findViewById(R.id.job);
        mJob.setOnClickListener(this);

        mJob2 = (CheckBox) findViewById(R.id.job2);
        mJob2.setOnClickListener(this);

        mTagCloudView = (TagCloudView) findViewById(R.id.tag_view);
        mTagCloudView.setOnTagClickListener(this);
        mJobContainer = (LinearLayout) findViewById(R.id.job_ll);
        Button publish = (Button) this.findViewById(R.id.publish);
        publish.setOnClickListener(this);

        if (this.getIntent() != null) {
            Bundle mBundle = this.getIntent().getExtras();
            // Only applies when both "activityId" and "name" are present; bizFlag defaults to 0
            // when absent, so the name then goes to the station checkbox.
            if (mBundle != null && mBundle.containsKey("activityId")
                    && mBundle.containsKey("name")) {
                String name = mBundle.getString("name");
                L.d("phone_name", "phone_name=" + name);
                if (mBundle.containsKey("bizFlag")) {
                    mBizFlag = mBundle.getInt("bizFlag");
                    L.d("phone_mBizFlag", "phone_mBizFlag=" + mBizFlag);
                }
                // For example bizFlag 1, activityId 5 stores 5 in mActivityId and checks mJob; any
                // other bizFlag stores 5 in mStationId and checks mJob2.
                if (mBizFlag == 1) {
                    mActivityId = mBundle.getInt("activityId");
                    mJob.setText(name);
                    mJob.setChecked(true);
                } else {
                    mStationId = mBundle.getInt("activityId");
                    mJob2.setText(name);
                    mJob2.setChecked(true);
                }
                L.d("phone_mStationId", "phone_activityId=" + mStationId);
            }
            // The effect extra is read independently of the task or station extras.
            if (mBundle != null && mBundle.containsKey("effect")) {
                effectStr = mBundle.getString("effect");
                L.d("phone_effect", "phone_effect=" + effectStr);
            }
        }
    }

    /**
     * Validates the intro length, builds the upload request from the current fields and hands it
     * to the event bus, so the upload itself is done by whatever subscribes to PhotoUploadRequest.
     */
    private void publishPhoto() {
        // 判断照片简介字数不超过300字，完成发送请求的网络部分
        String intro = mPhotoInfo.getText().toString();
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        }
        // An intro of exactly 300 characters passes; 301 shows the toast and the page stays open
        // with nothing posted.
        if (intro.length() > 300) {
            ToastManager.showToast(mContext, "字数不能超过300字！");
        } else {
            if (mCheckedTags != null && !mCheckedTags.isEmpty()) {
                for (int i = 0; i < mCheckedTags.size(); i++) {
                }
            }
            PhotoUploadRequest mRequest = new PhotoUploadRequest();
            mRequest.setActivityId(this.mActivityId);
            mRequest.setStationId(this.mStationId);
            mRequest.setCity(cityStr);
            mRequest.setEffect(effectStr);
            mRequest.setLatitude(mLatitude);
            mRequest.setLongitude(mLongitude);
            // The location is taken from the checkbox's displayed text, which
            // AddressClickLinstenEvent keeps current, rather than from mPlaceStr.
            mRequest.setLocation("" + mPlace.getText().toString());
            mRequest.setIntro(intro);
            mRequest.setFilepath(mImgPath);
            EventManager.getDefault().post(mRequest);
            // Each earlier screen of the photo flow is reachable through a static field; finishing
            // them here closes the whole flow behind this page.
            if (AlbumActivity.activity != null) {
                if (AlbumActivity.activity instanceof AlbumActivity) {
                    AlbumActivity.activity.finish();
                }
            }
            if (NewImageGridActivity.activity != null) {
                if (NewImageGridActivity.activity instanceof NewImageGridActivity) {
                    NewImageGridActivity.activity.finish();
                }
            }
            if (ShowImageActivity.activity != null) {
                if (ShowImageActivity.activity instanceof ShowImageActivity) {
                    ShowImageActivity.activity.finish();
                }
            }
            if (ImageLoadActivity.activity != null) {
                if (ImageLoadActivity.activity instanceof ImageLoadActivity) {
                    ImageLoadActivity.activity.finish();
                }
            }
            if (TakePhotoActivity.activity != null) {
                if (TakePhotoActivity.activity instanceof TakePhotoActivity) {
                    TakePhotoActivity.activity.finish();
                }
            }
            if (FilterActivity.instance != null) {
                if (FilterActivity.instance instanceof FilterActivity) {
                    FilterActivity.instance.finish();
                }
            }
            // This activity finishes last, after the request has been posted.
            this.finish();
        }
    }

    /**
     * Only result code 301 is handled, replacing the image path and location fields from the
     * returned extras; the place checkbox text is not changed here. A null intent or missing
     * extras throws inside the try and stops the remaining assignments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 301:
                try {
                    Bundle extras = data.getExtras();
                    this.mImgPath = extras.getString("img_path");
                    this.mPlaceStr = extras.getString("place");
                    this.mLatitude = extras.getString("latitude");
                    this.mLongitude = extras.getString("longitude");
                    this.cityStr = extras.getString("city");
                    Log.d("publicaddress2", "mPlaceStr=" + mPlaceStr
                            + ",mLatitude=" + mLatitude + ",mLongitude="
                            + mLongitude + ",cityStr=" + cityStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * For the three checkboxes the click has already toggled the box, so each branch resets the
     * checked state to whether the label still shows its default text, making the box reflect a
     * real selection rather than the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                L.l("publish");
                publishPhoto();
                break;
            case R.id.place:
                L.l("place");
                try {
                    if (mPlace.getText().toString().equals("添加地点")) {
                        mPlace.setChecked(false);
                    } else {
                        mPlace.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The chooser is started without a request code; its choice returns as a bus
                // event, not through onActivityResult.
                Intent mIntent = new Intent(mContext, ChoiceAddressActivity.class);
                mContext.startActivity(mIntent);
                break;
            case R.id.job:
                L.l("job");
                try {
                    if (mJob.getText().toString().equals("添加任务")) {
                        mJob.setChecked(false);
                    } else {
                        mJob.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mIntent1 = new Intent(mContext, AddTaskActivity.class);
                mContext.startActivity(mIntent1);
                break;
            case R.id.job2:
                L.l("job2");
                try {
                    if (mJob2.getText().toString().equals("添加小站")) {
                        mJob2.setChecked(false);
                    } else {
                        mJob2.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent mIntent2 = new Intent(mContext, AddStationActivity.class);
                mContext.startActivity(mIntent2);
                break;
            default:
                break;
        }

    }

    /**
     * Extras are read before initViews because it displays mPlaceStr, and the bus is registered
     * before getTags so the Cmd8020Event reply can be received.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置首次地址,设置地址初始名称,纬度,经度,city
        Intent mIntent = getIntent();
        this.mImgPath = mIntent.getStringExtra("img_path");
        this.mPlaceStr = mIntent.getStringExtra("place");
        this.mLatitude = mIntent.getStringExtra("latitude");
        this.mLongitude = mIntent.getStringExtra("longitude");
        this.cityStr = mIntent.getStringExtra("city");
        Log.d("publicaddress", "mPlaceStr=" + mPlaceStr + ",mLatitude="
                + mLatitude + ",mLongitude=" + mLongitude + ",cityStr="
                + cityStr);
        mContext = this;
        EventManager.registEventBus(this);
        setContentView(R.layout.activity_publish_photo);
        initViews();
        mCmd8020Biz = new Cmd8020Biz(mContext);
        mCmd8020Biz.getTags();
        // The loading indicator is dismissed by the Cmd8020Event handler or by onDestroy.
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching a finished activity, and the cancel event tagged
        // with Cmd8020Biz.TAG asks for the pending tag request to be dropped.
        super.onDestroy();
        EventManager.unRegistEventBus(this);
        dismissLoading();
        HttpCancelEvent cancelEvent = new HttpCancelEvent(Cmd8020Biz.TAG);
        EventManager.getDefault().post(cancelEvent);
    }

    /**
     * 地址选择修改后修改名称，纬度、经度、城市
     */
    public void onEventMainThread(AddressClickLinstenEvent event) {
        // Coordinates and city are overwritten from the event even when the name is empty; an
        // empty name only resets the checkbox to its default label.
        L.d("address", "set_addrss");
        String mAddress = event.getName();
        this.mLatitude = event.getLatitude();
        this.mLongitude = event.getLongitude();
        if (!mAddress.isEmpty()) {
            mPlace.setChecked(true);
            mPlace.setText(mAddress);
        } else {
            mPlace.setChecked(false);
            mPlace.setText("添加地点");
        }

        this.cityStr = event.getCity();
        Log.d("publicaddress3", "mPlaceStr=" + mAddress + ",mLatitude="
                + mLatitude + ",mLongitude=" + mLongitude + ",cityStr="
                + cityStr);
    }

    /**
     * 关闭发布页面
     */
    public void onEventMainThread(ClosePublishPhotoEvent event) {
        // Lets another screen close this page through the bus.
        this.finish();
    }

    /**
     * On success the tag list and tag cloud are replaced; on failure a toast is shown and mTags
     * keeps its previous value.
     */
    public void onEventMainThread(Cmd8020Event event) {
        dismissLoading();
        if (event.isSuccess()) {
            L.l("请求返回");
            mTags = event.getResult().getTags();
            mTagCloudView.setTags(mTags);
        } else {
            ToastManager.showToast(mContext, "请求失败！");
        }
    }

    public void onEventMainThread(StationClickLinstenEvent event) {
        String mName = event.getName();
        // The station id is stored even when the name is empty, so an empty name clears the label
        // but keeps the id that publishPhoto sends.
        this.mStationId = event.getActivityId();
        try {
            if (!mName.isEmpty()) {
                mJob2.setChecked(true);
                mJob2.setText(mName);
            } else {
                mJob2.setChecked(false);
                mJob2.setText("添加小站");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(TaskClickLinstenEvent event) {
        String mName = event.getName();
        // Same as the station handler: the task id is kept even when an empty name resets mJob to
        // "添加任务".
        this.mActivityId = event.getActivityId();
        try {
            if (!mName.isEmpty()) {
                mJob.setChecked(true);
                mJob.setText(mName);
            } else {
                mJob.setChecked(false);
                mJob.setText("添加任务");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Position indexes both the tag view and mTags, which match because setTags built the cloud
     * from mTags in the same order.
     */
    @Override
    public void onTagClick(int position) {
        if (mCheckedTags == null) {
            mCheckedTags = new ArrayList<String>();
        }
        L.l("position:" + position);

        boolean isChecked = ((CheckBox) mTagCloudView.getTagView(position))
                .isChecked();
        String tagBeforeParse = mTags.get(position);
        // Checked appends a styled "#tag " to the intro, for example tag "sunset" appends "#sunset
        // ".
        if (isChecked) {
            mCheckedTags.add(tagBeforeParse);
            String tagAfterParse = "#" + tagBeforeParse + " ";
            SpannableString ss = TagUtil.getTagSpannableString(tagAfterParse,
                    null);
            mPhotoInfo.append(ss);
        } else {
            // Unchecking removes every "#sunset " occurrence from the text with String.replace,
            // then restyles what remains and rewrites the box from empty; only the first matching
            // entry leaves mCheckedTags.
            mCheckedTags.remove(tagBeforeParse);
            String tagAfterParse = mPhotoInfo.getText().toString()
                    .replace("#" + tagBeforeParse + " ", "");
            L.l(tagAfterParse);
            SpannableString ss = TagUtil.getTagSpannableString(tagAfterParse,
                    null);
            mPhotoInfo.setText("");
            mPhotoInfo.append(ss);
        }
    }
}
