/*
 * Shows the screen that follows a photo upload: the picked local image behind a timed progress
 * bar, and four sections (tag, nearby, featured choice, same city) filled from a server reply.
 * onCreate sizes the thumbnail rows from the screen width, binds the views, and hands the root
 * view to PhotoUploadBiz. It then builds a PhotoUploadRequest from the launch extras for
 * mPhotoBiz.getPhotosCover. A PhotoUploadEvent delivered through the event bus registered in
 * onCreate reaches onEventMainThread, which passes each section's header object and photo list to
 * its setter; the setter hides the section or shows up to four thumbnails. Each section has its
 * own listener class that opens PhotoFlowActivity with that section's extras.
 */
package com.seldelix.android.ui.activity.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.camera.PhotoUploadBiz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.PhotoUploadEvent;
import com.seldelix.android.bridge.http.reponse.carame.PhotoUploadResult;
import com.seldelix.android.bridge.http.reponse.find.Area;
import com.seldelix.android.bridge.http.reponse.find.AreaPhotos;
import com.seldelix.android.bridge.http.reponse.find.Choice;
import com.seldelix.android.bridge.http.reponse.find.ChoicePhotos;
import com.seldelix.android.bridge.http.reponse.find.Nearby;
import com.seldelix.android.bridge.http.reponse.find.NearbyPhotos;
import com.seldelix.android.bridge.http.reponse.find.Tag;
import com.seldelix.android.bridge.http.reponse.find.TagPhotos;
import com.seldelix.android.bridge.http.request.camera.PhotoUploadRequest;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 描述: 上传完成后显示tag, 附近, 推荐, 同城精彩
 * </p>
 *
 */

public class PhotoUploadActivity extends BaseActivity {

    // activity之间传参数用的key
    public static final String ACTIVITY_ID = "activity_id";
    /**
     * Read with getStringArrayList, so the caller must store a String ArrayList here; any other
     * type reads back as null.
     */
    public static final String TAG_ARG = "tag_arg";// tag列表
    public static final String INTRO = "intro";
    /**
     * LATITUDE, LONGITUDE and LOCATION are read with getString, so a number stored under these
     * keys reads back as null, because Bundle.getString returns null when the stored type differs.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION = "location";
    /**
     * IMG_PATH is used both as the request's file path and for the local preview, and its presence
     * in savedInstanceState decides which bundle getIntentDatas reads.
     */
    public static final String IMG_PATH = "img_path";
    // 标题
    private TitleBar title;
    /**
     * Only the local preview uses this field; the section setters call ImageLoader.getInstance()
     * directly and get the same singleton.
     */
    private ImageLoader mImageLoader;
    /**
     * Built with this activity in onCreate; its initView is given the content root only after this
     * class has bound its own views.
     */
    private PhotoUploadBiz mPhotoBiz;
    /**
     * Preview of the uploaded file; it stays GONE until the handler reaches PROGRESS_FINISH.
     */
    private ImageView iv;

    /**
     * Created without a Looper argument inside onCreate, so it binds to the main thread's looper
     * and handleMessage may change views directly.
     */
    private Handler mHadler;

    /** 正在加载 **/
    private final int PROGRESS_ING = 1;
    /** 完成 **/
    private final int PROGRESS_FINISH = 2;
    /** 进度条最大值 **/
    private final int progressMax = 150;
    /**
     * Its max is set to progressMax in initView, and each PROGRESS_ING tick adds 15.
     */
    private ProgressBar mBar;

    // tag,周边, match, city
    private ImageView nearImage1, nearImage2, nearImage3, nearImage4;
    /**
     * Slot n of each section shows element n-1 of that section's photo list, and only slots whose
     * element exists get a click listener.
     */
    private ImageView tagImage1, tagImage2, tagImage3, tagImage4;
    private ImageView goodImage1, goodImage2, goodImage3, goodImage4;
    private ImageView cityImage1, cityImage2, cityImage3, cityImage4;
    /**
     * The "time" view holds a different field per section: bizName for nearby, city and tag, and
     * pubTimeDes for the choice section.
     */
    private TextView nearName, tagName, goodName, cityName;
    private TextView nearTime, tagTime, goodTime, cityTime;
    private CircleImageView nearHead, tagHead, goodHead, cityHead;
    private LinearLayout nearLayout, tagLayout, goodLayout, cityLayout;
    /**
     * The two rows of each section; initView gives every row the height imgageHeight.
     */
    private LinearLayout nearImage12layout, nearImage34layout, tagImage12layout, tagImage34layout,
            goodImage12layout, goodImage34layout, cityImage12layout, cityImage34layout;
    /**
     * Row height in pixels, computed in onCreate before initView reads it; it stays 0 if that
     * order changes.
     */
    private int imgageHeight = 0;
    /**
     * The header of each section; a click on it opens the photo flow with picId 0 rather than a
     * specific photo.
     */
    private RelativeLayout nearTopLayout;
    private RelativeLayout tagTopLayout;
    private RelativeLayout goodTopLayout;
    private RelativeLayout cityTopLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView and mPhotoBiz.initView look up views.
        setContentView(R.layout.fragment_photo_upload);
        // Paired with the unregister call in onDestroy; from here on PhotoUploadEvent can reach
        // onEventMainThread.
        EventManager.registEventBus(this);

        mPhotoBiz = new PhotoUploadBiz(this);

        initBase();
        mImageLoader = ImageLoader.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Two thumbnails share the width minus 24dp. Example: width 1080 px at density 3 gives
        // dip2px 72, so (1080 - 72) / 2 = 504 px per row.
        imgageHeight = (dm.widthPixels - Uiutils.dip2px(this, 24)) / 2;

        // Must follow the height calculation, since initView builds the row LayoutParams from
        // imgageHeight.
        initView();
        mPhotoBiz.initView(findViewById(android.R.id.content));
        // Needs iv from initView and mImageLoader, both set above, to show the preview.
        getIntentDatas(savedInstanceState);

        // Drives a progress bar on a timer alone. The upload reply is handled separately by
        // onEventMainThread and does not move it.
        mHadler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PROGRESS_ING:
                        // Timeline from progress 0: the first tick sets 15, and each later tick
                        // comes 200 ms after the previous one. The tick at 1800 ms sets 150, and
                        // the one at 2000 ms sees max and posts PROGRESS_FINISH.
                        if (progressMax == mBar.getProgress()) {
                            mHadler.sendEmptyMessage(PROGRESS_FINISH);
                        } else {
                            // The step of 15 divides progressMax exactly, so the equality test
                            // above is reached.
                            mBar.setProgress(mBar.getProgress() + 15);
                            mHadler.sendEmptyMessageDelayed(PROGRESS_ING, 200);
                        }
                        break;
                    case PROGRESS_FINISH:
                        // Swaps the bar for the preview image; nothing sends PROGRESS_ING after
                        // this, so the loop ends.
                        mBar.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

        };
        // Sent without delay, so the first tick runs as soon as the main thread handles messages
        // after onCreate.
        mHadler.sendEmptyMessage(PROGRESS_ING);
    }

    /**
     * Builds the upload request and shows the local image. A restored state bundle that holds
     * IMG_PATH is read instead
     * of the launch extras, so every key used here must be present in whichever bundle is used.
     * IMG_PATH must not be null: new File(null) throws NullPointerException. A missing ACTIVITY_ID
     * becomes 0.
     */
    private void getIntentDatas(Bundle savedInstanceState) {
        Bundle argument = savedInstanceState;
        if (savedInstanceState == null || !savedInstanceState.containsKey(IMG_PATH)) {
            argument = getIntent().getExtras();
        }
        PhotoUploadRequest request = new PhotoUploadRequest();
        // A missing ACTIVITY_ID is sent as 0 instead of failing.
        request.setActivityId(argument.getInt(ACTIVITY_ID, 0));
        request.setIntro(argument.getString(INTRO));
        request.setTag(argument.getStringArrayList(TAG_ARG));
        request.setLatitude(argument.getString(LATITUDE));
        request.setLongitude(argument.getString(LONGITUDE));
        request.setLocation(argument.getString(LOCATION));
        request.setFilepath(argument.getString(IMG_PATH));

        // The request is handed over before the preview is shown; a null IMG_PATH would throw only
        // after this call.
        mPhotoBiz.getPhotosCover(request);
        String imgPath = argument.getString(IMG_PATH);
        File file = new File(imgPath);
        Uri imageUri = Uri.fromFile(file);
        mImageLoader.displayImage(imageUri.toString(), iv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to a destroyed activity and its views.
        EventManager.unRegistEventBus(this);
    }

    private void initView() {

        // The title bar's left button closes only this screen.
        title = (TitleBar) findViewById(R.id.titlebar);
        title.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击返回关闭页面
                finish();
            }
        });

        // 设置高度
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgageHeight);

        // 附近
        nearLayout = (LinearLayout) findViewById(R.id.near_layout);
        nearHead = (CircleImageView) findViewById(R.id.near_head);
        nearTopLayout = (RelativeLayout) findViewById(R.id.near_top_layout);
        nearName = (TextView) findViewById(R.id.near_name);
        nearTime = (TextView) findViewById(R.id.near_time);
        nearImage1 = (ImageView) findViewById(R.id.near_img1);
        nearImage2 = (ImageView) findViewById(R.id.near_img2);
        nearImage3 = (ImageView) findViewById(R.id.near_img3);
        nearImage4 = (ImageView) findViewById(R.id.near_img4);
        nearImage12layout = (LinearLayout) findViewById(R.id.near_img12_layout);
        nearImage34layout = (LinearLayout) findViewById(R.id.near_img34_layout);
        nearImage12layout.setLayoutParams(textParams);
        nearImage34layout.setLayoutParams(textParams);

        // 同城
        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        cityHead = (CircleImageView) findViewById(R.id.city_head);
        cityTopLayout = (RelativeLayout) findViewById(R.id.city_top_layout);
        cityName = (TextView) findViewById(R.id.city_name);
        cityTime = (TextView) findViewById(R.id.city_time);
        cityImage1 = (ImageView) findViewById(R.id.city_img1);
        cityImage2 = (ImageView) findViewById(R.id.city_img2);
        cityImage3 = (ImageView) findViewById(R.id.city_img3);
        cityImage4 = (ImageView) findViewById(R.id.city_img4);
        cityImage12layout = (LinearLayout) findViewById(R.id.city_img12_layout);
        cityImage34layout = (LinearLayout) findViewById(R.id.city_img34_layout);
        cityImage12layout.setLayoutParams(textParams);
        cityImage34layout.setLayoutParams(textParams);

        // 精选
        goodLayout = (LinearLayout) findViewById(R.id.good_layout);
        goodHead = (CircleImageView) findViewById(R.id.good_head);
        goodTopLayout = (RelativeLayout) findViewById(R.id.good_top_layout);
        goodName = (TextView) findViewById(R.id.good_name);
        goodTime = (TextView) findViewById(R.id.good_time);
        goodImage1 = (ImageView) findViewById(R.id.good_img1);
        goodImage2 = (ImageView) findViewById(R.id.good_img2);
        goodImage3 = (ImageView) findViewById(R.id.good_img3);
        goodImage4 = (ImageView) findViewById(R.id.good_img4);
        goodImage12layout = (LinearLayout) findViewById(R.id.good_img12_layout);
        goodImage34layout = (LinearLayout) findViewById(R.id.good_img34_layout);
        goodImage12layout.setLayoutParams(textParams);
        goodImage34layout.setLayoutParams(textParams);

        // tag
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        tagHead = (CircleImageView) findViewById(R.id.tag_head);
        tagTopLayout = (RelativeLayout) findViewById(R.id.tag_top_layout);
        tagName = (TextView) findViewById(R.id.tag_name);
        tagTime = (TextView) findViewById(R.id.tag_time);
        tagImage1 = (ImageView) findViewById(R.id.tag_img1);
        tagImage2 = (ImageView) findViewById(R.id.tag_img2);
        tagImage3 = (ImageView) findViewById(R.id.tag_img3);
        tagImage4 = (ImageView) findViewById(R.id.tag_img4);
        tagImage12layout = (LinearLayout) findViewById(R.id.tag_img12_layout);
        tagImage34layout = (LinearLayout) findViewById(R.id.tag_img34_layout);
        tagImage12layout.setLayoutParams(textParams);
        tagImage34layout.setLayoutParams(textParams);

        /* 进度条 */
        mBar = (ProgressBar) findViewById(R.id.bar);
        // Set before the first tick so progress is measured against 150 rather than the bar's
        // default max.
        mBar.setMax(progressMax);
        iv = (ImageView) findViewById(R.id.iv);

        // Starting state: bar shown, preview hidden; the handler reverses both at PROGRESS_FINISH.
        mBar.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
    }

    /**
     * Fills the sections in a fixed order: tag, nearby, choice, city. Each setter decides alone
     * whether its section is shown.
     */
    public void onEventMainThread(PhotoUploadEvent event) {
        // On a failed event or a null result nothing is changed, so every section keeps its
        // current visibility.
        if (event.isSuccess() && event.getResult() != null) {
            PhotoUploadResult result = event.getResult();
            setTag(result.getTag(), result.getTagPhotos());
            setNearBy(result.getNearby(), result.getNearbyPhotos());
            setGood(result.getChoice(), result.getChoicePhotos());
            setCity(result.getArea(), result.getAreaPhotos());
        }
    }

    /**
     * Hides the nearby section when the header or list is null or the list is empty; otherwise
     * shows the location and bizName and up to four thumbnails from getImg4.
     */
    private void setNearBy(Nearby nearby, ArrayList<NearbyPhotos> nearbyPhotos) {
        if (nearby == null || nearbyPhotos == null || nearbyPhotos.size() == 0) {
            nearLayout.setVisibility(View.GONE);
        } else {
            nearLayout.setVisibility(View.VISIBLE);

            nearName.setText(nearby.getLocation());
            nearTime.setText(nearby.getBizName());
            // Listeners are cleared first so a slot beyond the new list's size cannot keep a
            // listener from an earlier result and index past the end of the new list.
            nearImage1.setOnClickListener(null);
            nearImage2.setOnClickListener(null);
            nearImage3.setOnClickListener(null);
            nearImage4.setOnClickListener(null);
            // One listener serves every slot and the header; it tells them apart by view id in
            // onClick.
            NearClick click = new NearClick(nearby, nearbyPhotos);
            // Slot 1 is filled unconditionally because the empty-list case was handled above.
            ImageLoader.getInstance().displayImage(nearbyPhotos.get(0).getImg4(), nearImage1);
            nearImage1.setOnClickListener(click);
            // Example: a list of 2 photos fills slots 1 and 2 and leaves slots 3 and 4 with no
            // listener.
            int size = nearbyPhotos.size();
            if (size > 1) {
                ImageLoader.getInstance().displayImage(nearbyPhotos.get(1).getImg4(), nearImage2);
                nearImage2.setOnClickListener(click);
            }
            if (size > 2) {
                ImageLoader.getInstance().displayImage(nearbyPhotos.get(2).getImg4(), nearImage3);
                nearImage3.setOnClickListener(click);
            }
            if (size > 3) {
                ImageLoader.getInstance().displayImage(nearbyPhotos.get(3).getImg4(), nearImage4);
                nearImage4.setOnClickListener(click);
            }
            // The header listener is set whenever the section is shown, even with a single photo.
            nearTopLayout.setOnClickListener(click);
        }
    }


    /**
     * Opens the photo flow for the city of the Area it was built with; the photo list is used only
     * to map a clicked slot to its photo id.
     */
    class CityClick implements View.OnClickListener {

        private Area area;
        private ArrayList<AreaPhotos> areaPhotos;

        public CityClick(Area area, ArrayList<AreaPhotos> areaPhotos) {
            this.area = area;
            this.areaPhotos = areaPhotos;
        }

        @Override
        public void onClick(View v) {

            // Only the header and the four city slot ids are handled; any other view id does
            // nothing.
            switch (v.getId()) {
                case R.id.city_top_layout:
                    // The header passes 0 as picId instead of a photo id.
                    jumptoPhotoFlow(0);
                    break;
                case R.id.city_img1:
                    // Slot 1 maps to index 0; setCity attaches this listener only to slots whose
                    // index is in range.
                    jumptoPhotoFlow(areaPhotos.get(0).getPhotoId());
                    break;
                case R.id.city_img2:
                    jumptoPhotoFlow(areaPhotos.get(1).getPhotoId());
                    break;
                case R.id.city_img3:
                    jumptoPhotoFlow(areaPhotos.get(2).getPhotoId());
                    break;
                case R.id.city_img4:
                    jumptoPhotoFlow(areaPhotos.get(3).getPhotoId());
                    break;
            }
        }

        /**
         * Builds the intent for PhotoFlowActivity with the city type, the area's city and the
         * chosen picId.
         */
        private void jumptoPhotoFlow(int photoId) {
            Intent tagIntent = new Intent(PhotoUploadActivity.this, PhotoFlowActivity.class);
            // REORDER_TO_FRONT brings an existing PhotoFlowActivity in the task to the front
            // instead of creating another, and the new extras then arrive through onNewIntent.
            tagIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The "type" extra is 4 for city, 5 for the good section, 3 for nearby and 0 for tag.
            // Each section also puts its own keys next to "picId".
            tagIntent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_CITY);
            tagIntent.putExtra("city", area.getCity());
            tagIntent.putExtra("picId", photoId);
            startActivity(tagIntent);
        }
    }

    /**
     * Same scheme as setNearBy, with the area's city as the name and its bizName as the second
     * line.
     */
    private void setCity(Area area, ArrayList<AreaPhotos> areaPhotos) {
        if (area == null || areaPhotos == null || areaPhotos.size() == 0) {
            cityLayout.setVisibility(View.GONE);
        } else {
            cityLayout.setVisibility(View.VISIBLE);

            // The city string shown here is also the "city" extra that CityClick sends.
            cityName.setText(area.getCity());
            cityTime.setText(area.getBizName());
            cityImage1.setOnClickListener(null);
            cityImage2.setOnClickListener(null);
            cityImage3.setOnClickListener(null);
            cityImage4.setOnClickListener(null);
            CityClick click = new CityClick(area, areaPhotos);
            ImageLoader.getInstance().displayImage(areaPhotos.get(0).getImg4(), cityImage1);
            cityImage1.setOnClickListener(click);
            int size = areaPhotos.size();
            if (size > 1) {
                ImageLoader.getInstance().displayImage(areaPhotos.get(1).getImg4(), cityImage2);
                cityImage2.setOnClickListener(click);
            }
            if (size > 2) {
                ImageLoader.getInstance().displayImage(areaPhotos.get(2).getImg4(), cityImage3);
                cityImage3.setOnClickListener(click);
            }
            if (size > 3) {
                ImageLoader.getInstance().displayImage(areaPhotos.get(3).getImg4(), cityImage4);
                cityImage4.setOnClickListener(click);
            }
            cityTopLayout.setOnClickListener(click);
        }
    }

    /**
     * Opens the photo flow for the choice section; the title comes from the Choice, and the slot
     * index selects the photo id.
     */
    class GoodClick implements View.OnClickListener {

        private Choice choice;
        private ArrayList<ChoicePhotos> choicePhotos;

        public GoodClick(Choice choice, ArrayList<ChoicePhotos> choicePhotos) {
            this.choice = choice;
            this.choicePhotos = choicePhotos;
        }

        @Override
        public void onClick(View v) {

            // Header clicks send picId 0; slot n sends the photo id at index n-1.
            switch (v.getId()) {
                case R.id.good_top_layout:
                    jumptoPhotoFlow(0);
                    break;
                case R.id.good_img1:
                    jumptoPhotoFlow(choicePhotos.get(0).getPhotoId());
                    break;
                case R.id.good_img2:
                    jumptoPhotoFlow(choicePhotos.get(1).getPhotoId());
                    break;
                case R.id.good_img3:
                    jumptoPhotoFlow(choicePhotos.get(2).getPhotoId());
                    break;
                case R.id.good_img4:
                    jumptoPhotoFlow(choicePhotos.get(3).getPhotoId());
                    break;
            }
        }

        private void jumptoPhotoFlow(int photoId) {
            Intent tagIntent = new Intent(PhotoUploadActivity.this, PhotoFlowActivity.class);
            tagIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The choice section sends its bizName as "title" and no location or tag extras.
            tagIntent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_GOOD);
            tagIntent.putExtra("title", choice.getBizName());
            tagIntent.putExtra("picId", photoId);
            startActivity(tagIntent);
        }
    }

    /**
     * Same scheme as setNearBy, with the choice's bizName as the name and pubTimeDes as the second
     * line.
     */
    private void setGood(Choice choice, ArrayList<ChoicePhotos> choicePhotos) {
        if (choice == null || choicePhotos == null || choicePhotos.size() == 0) {
            goodLayout.setVisibility(View.GONE);
        } else {
            goodLayout.setVisibility(View.VISIBLE);

            goodName.setText(choice.getBizName());
            // This is the only section whose second line is pubTimeDes rather than bizName.
            goodTime.setText(choice.getPubTimeDes());
            goodImage1.setOnClickListener(null);
            goodImage2.setOnClickListener(null);
            goodImage3.setOnClickListener(null);
            goodImage4.setOnClickListener(null);
            GoodClick click = new GoodClick(choice, choicePhotos);
            ImageLoader.getInstance().displayImage(choicePhotos.get(0).getImg4(), goodImage1);
            goodImage1.setOnClickListener(click);
            int size = choicePhotos.size();
            if (size > 1) {
                ImageLoader.getInstance().displayImage(choicePhotos.get(1).getImg4(), goodImage2);
                goodImage2.setOnClickListener(click);
            }
            if (size > 2) {
                ImageLoader.getInstance().displayImage(choicePhotos.get(2).getImg4(), goodImage3);
                goodImage3.setOnClickListener(click);
            }
            if (size > 3) {
                ImageLoader.getInstance().displayImage(choicePhotos.get(3).getImg4(), goodImage4);
                goodImage4.setOnClickListener(click);
            }
            goodTopLayout.setOnClickListener(click);
        }
    }

    /**
     * Opens the photo flow for the nearby section, passing the Nearby's coordinates and location
     * text.
     */
    class NearClick implements View.OnClickListener {

        Nearby nearby;
        ArrayList<NearbyPhotos> nearbyPhotos;

        public NearClick(Nearby nearby, ArrayList<NearbyPhotos> nearbyPhotos) {
            this.nearby = nearby;
            this.nearbyPhotos = nearbyPhotos;
        }

        @Override
        public void onClick(View v) {

            // As in the other listeners, an unmatched view id falls through and starts nothing.
            switch (v.getId()) {
                case R.id.near_top_layout:
                    jumptoPhotoFlow(0);
                    break;
                case R.id.near_img1:
                    jumptoPhotoFlow(nearbyPhotos.get(0).getPhotoId());
                    break;
                case R.id.near_img2:
                    jumptoPhotoFlow(nearbyPhotos.get(1).getPhotoId());
                    break;
                case R.id.near_img3:
                    jumptoPhotoFlow(nearbyPhotos.get(2).getPhotoId());
                    break;
                case R.id.near_img4:
                    jumptoPhotoFlow(nearbyPhotos.get(3).getPhotoId());
                    break;
            }
        }

        private void jumptoPhotoFlow(int photoId) {
            Intent tagIntent = new Intent(PhotoUploadActivity.this, PhotoFlowActivity.class);
            tagIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            tagIntent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_NEARBY);
            // Latitude, longitude and location are copied from the Nearby held by this listener,
            // not from the upload request.
            tagIntent.putExtra("lat", nearby.getLatitude());
            tagIntent.putExtra("lng", nearby.getLongitude());
            tagIntent.putExtra("loc", nearby.getLocation());
            tagIntent.putExtra("picId", photoId);
            startActivity(tagIntent);
        }
    }

    /**
     * Opens the photo flow for the uploaded photo's tag; the slot index selects the photo id.
     */
    class TagClick implements View.OnClickListener {

        private Tag tag;
        private ArrayList<TagPhotos> tagPhotos;

        public TagClick(Tag tag, ArrayList<TagPhotos> tagPhotos) {
            this.tag = tag;
            this.tagPhotos = tagPhotos;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tag_top_layout:
                    jumptoPhotoFlow(0);
                    break;
                case R.id.tag_img1:
                    jumptoPhotoFlow(tagPhotos.get(0).getPhotoId());
                    break;
                case R.id.tag_img2:
                    jumptoPhotoFlow(tagPhotos.get(1).getPhotoId());
                    break;
                case R.id.tag_img3:
                    jumptoPhotoFlow(tagPhotos.get(2).getPhotoId());
                    break;
                case R.id.tag_img4:
                    jumptoPhotoFlow(tagPhotos.get(3).getPhotoId());
                    break;
            }
        }

        private void jumptoPhotoFlow(int photoId) {
            Intent tagIntent = new Intent(PhotoUploadActivity.this, PhotoFlowActivity.class);
            tagIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // This section uses the NOPHOTOID type constant, yet a picId is still put below.
            tagIntent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
            // The tag text itself is sent as the "tag" and "title" extras.
            tagIntent.putExtra("tag", tag.getTag());
            tagIntent.putExtra("title", tag.getTag());
            // Header clicks send 0 here; a slot click sends that photo's id.
            tagIntent.putExtra("picId", photoId);
            startActivity(tagIntent);
        }
    }

    /**
     * Same scheme as setNearBy, with the tag text as the name and bizName as the second line.
     */
    private void setTag(Tag tag, ArrayList<TagPhotos> tagPhotos) {
        if (tag == null || tagPhotos == null || tagPhotos.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // The same tag text is reused by TagClick for both its "tag" and "title" extras.
            tagName.setText(tag.getTag());
            tagTime.setText(tag.getBizName());
            tagImage1.setOnClickListener(null);
            tagImage2.setOnClickListener(null);
            tagImage3.setOnClickListener(null);
            tagImage4.setOnClickListener(null);
            // Built after the slots are cleared, and attached only to filled slots and the header.
            TagClick click = new TagClick(tag, tagPhotos);
            ImageLoader.getInstance().displayImage(tagPhotos.get(0).getImg4(), tagImage1);
            tagImage1.setOnClickListener(click);
            int size = tagPhotos.size();
            if (size > 1) {
                ImageLoader.getInstance().displayImage(tagPhotos.get(1).getImg4(), tagImage2);
                tagImage2.setOnClickListener(click);
            }
            if (size > 2) {
                ImageLoader.getInstance().displayImage(tagPhotos.get(2).getImg4(), tagImage3);
                tagImage3.setOnClickListener(click);
            }
            if (size > 3) {
                ImageLoader.getInstance().displayImage(tagPhotos.get(3).getImg4(), tagImage4);
                tagImage4.setOnClickListener(click);
            }
            tagTopLayout.setOnClickListener(click);
        }
    }

}
