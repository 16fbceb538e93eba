/*
 * Shows a photo through GPUImage so the user can rotate it, crop it, change its angle and apply
 * filter and adjustment effects, then saves the rendered picture and opens PublishPhotoActivity
 * with it. Once the preview container has its first non-zero measurement, onCreate's pre-draw
 * listener builds the views and calls load. When the bitmap arrives, it is fitted to the container
 * and any effect passed in the Intent is replayed. Filter and adjustment choices come from
 * Filter2Biz and Filter3Biz; updateFitlter rebuilds the GPU filter chain from them and records
 * them in filterMap, which goes out with the saved picture as an encoded JSON effect string.
 * Meanwhile, EXIF GPS tags are turned into a place name through two chained HTTP lookups whose
 * results fill sLatLng, sAddress and sCity.
 */
package com.seldelix.android.ui.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.seldelix.android.R;
import com.seldelix.android.biz.camera.AngleBiz;
import com.seldelix.android.biz.camera.CropBiz;
import com.seldelix.android.biz.camera.Filter2Biz;
import com.seldelix.android.biz.camera.Filter3Biz;
import com.seldelix.android.bridge.encry.MD5Util;
import com.seldelix.android.bridge.http.xutils.HandlerHelper;
import com.seldelix.android.bridge.http.xutils.LLBean;
import com.seldelix.android.bridge.http.xutils.MyCallBack;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.EffectUtil;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.bridge.util.PictureUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.camera.utils.DDtoAddress;
import com.seldelix.android.ui.view.LabelSelector;
import com.seldelix.android.ui.view.LabelView;
import com.seldelix.android.ui.view.MyHighlightView;
import com.seldelix.android.ui.view.MyImageViewDrawableOverlay;
import com.seldelix.android.ui.view.crop.CropImageView;
import com.seldelix.android.ui.view.crop.MonitoredActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 滤镜页面
 */

public class FilterActivity extends MonitoredActivity {

    /**
     * Set by every constructor call and cleared in onDestroy only while it still points at the
     * instance being destroyed, so a newer instance's reference is kept.
     */
    protected static FilterActivity instance;

    public FilterActivity() {
        instance = this;
    }

    /**
     * Returns the most recently constructed instance still referenced; otherwise it builds a new
     * one with new and stores it.
     */
    public static FilterActivity getApp() {
        if (instance != null && instance instanceof FilterActivity) {
            return instance;
        }
        instance = new FilterActivity();

        return instance;
    }

    /**
     * Turns an EXIF GPS triple of three comma-separated numerator/denominator pairs into decimal
     * degrees: degrees + minutes/60 + seconds/3600, negated for reference S or W. For example
     * "30/1,15/1,3600/100" with "N" gives 30 + 0.25 + 0.01 = 30.26. Fewer than three parts, a part
     * without a slash, or a malformed number all become IllegalArgumentException. A zero
     * denominator gives an infinite value instead of an exception.
     */
    private static float convertRationalLatLonToFloat(
            String rationalString,
            String ref)
    {
        try
        {
            String [] parts = rationalString.split(",");
            String [] pair;
            pair = parts [0].split("/");
            double degrees = Double.parseDouble(pair [0].trim())
                    / Double.parseDouble(pair [1].trim());
            pair = parts [1].split("/");
            double minutes = Double.parseDouble(pair [0].trim())
                    / Double.parseDouble(pair [1].trim());
            pair = parts [2].split("/");
            double seconds = Double.parseDouble(pair [0].trim())
                    / Double.parseDouble(pair [1].trim());
            double result = (seconds/3600.0) + (degrees + (minutes / 60.0));
            if ((ref.equals("S") || ref.equals("W"))) return (float) -result;
            return (float) result;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        } catch (ArrayIndexOutOfBoundsException e) {throw new IllegalArgumentException();}
    }

    /**
     * Reads the four GPS tags of the file at path and returns decimal coordinates. When any tag is
     * missing, the file can't be read or parsing fails, both coordinates stay 0, so (0, 0) stands
     * for no usable location. dooAddress relies on that meaning.
     */
    public LatLng getlocation(String path){
        float output1 =0;
        float output2=0;
        try {
            // 读取图片中经纬度相关的信息
            ExifInterface exifInterface = new ExifInterface(path);
            String latValue = exifInterface .getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            Log.d("ll","latValue="+latValue+",latRef="+latRef+",lngValue="+lngValue+",lngRef="+lngRef);
            // Conversion runs only when value and reference exist for both axes, since the sign
            // comes from the reference.
            if ((latValue != null) && (latRef != null) && (lngValue != null)
                    && (lngRef != null))
            {
                try {
                    output1=convertRationalLatLonToFloat(latValue, latRef);
                    output2=convertRationalLatLonToFloat(lngValue, lngRef);
                    Log.d("ll2","output1="+output1+",output2="+output2);
                } catch (IllegalArgumentException e){e.printStackTrace();}

            }

        }
        catch(IOException e){
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on every path, failures included, so the method never returns null.
        Location location = new Location("gps");
        location.setLatitude(Double.parseDouble(String.valueOf(output1)));
        location.setLongitude(Double.parseDouble(String.valueOf(output2)));
        double lat = location.getLatitude();
        double lng  =location.getLongitude();
        Log.d("ll3","lat="+lat+",lng="+lng);

        return new LatLng(lat, lng);
    }
    /**
     * Key for the photo path, used both in the launching Intent's extras and in the saved instance
     * state.
     */
    private static final String PATH="path";

    /**
     * File path of the photo being edited. initPath sets it before any view work; load, the Biz
     * helpers and the location lookup read it.
     */
    private String path;

    private ImageView back;
    private ImageView go;


    private LinearLayout filter1Layout;
    private LinearLayout filter2Layout;
    private LinearLayout filter3Layout;

    private LinearLayout filter1Rorate;
    private LinearLayout filter1Crop;
    private LinearLayout filter1Angle;

    private CropImageView cropImageView;
    private ImageView cropCancel;
    private ImageView cropDone;
    private RelativeLayout cropLayput;
    private RelativeLayout gpuimageparamLayout;

    private CropBiz cropBiz;
    /**
     * Filled lazily by getScreenDensity on first use.
     */
    private DisplayMetrics displayMetrics=null;
    /**
     * The bitmap as first delivered by the image loader, before any crop or angle change.
     */
    private Bitmap orgImage;
    private Bitmap optImage;
    private int nowTab=1;
    /**
     * Current preview rotation, cycled by the rotate button. setGpuImageParam swaps width and
     * height for 90 and 270, and the crop and angle tools receive it.
     */
    private Rotation roration=Rotation.NORMAL;
    /**
     * Angle last passed to setAngleBitmap and handed to CropBiz when cropping starts; 0 until
     * then.
     */
    private float angla=0;
    private AngleBiz angleBiz;

    private GPUImageView gpuImageView;

    private Filter2Biz filter2Biz;
    private Filter3Biz filter3Biz;

    //label
    private LabelSelector labelSelector;
    private View commonLabelArea;

    //add paster
    private View pasterOverlay;
    private MyImageViewDrawableOverlay mImageView;
    private LabelView emptyLabelView;

    /**
     * Measured size of the preview container, captured once in onPreDraw. Every preview bitmap is
     * fitted into this box, and the overlay and label views take this size.
     */
    private int gpuimageWidth=0;
    private int gpuimageHeight = 0;
    /**
     * Guards the pre-draw listener so initView and load run once, even though the listener stays
     * registered and fires before every frame.
     */
    private boolean hasmeasure=false;

    /**
     * Latest location bean received through the handler; each message that carries one replaces
     * it.
     */
    private LLBean llBean = new LLBean();
    /**
     * Filled by the second lookup in dooAddress. sAddress stays empty until that lookup succeeds,
     * and the publish Intent gets place data only when it is non-empty.
     */
    private LatLng sLatLng;
    private String sAddress="";
    private String sCity="";

    //滤镜效果:ft-效果类型,fv-效果程度,tv-其他滤镜效果值
    private Map<String,Object> filterMap;

    /**
     * Handles location messages. Code 5 carries an LLBean whose coordinates are sent to a reverse
     * lookup, with the bean, this handler and code 15 handed to MyCallBack. Code 15 only replaces
     * llBean with the bean it carries. Messages without an object are ignored.
     */
    private HandlerHelper handler = new HandlerHelper(this) {
        @Override
        protected void handleResult(Object context, Message msg) {
            switch (msg.what) {

                case 5:
                    if (msg.obj != null) {
                        llBean = (LLBean) msg.obj;
                        if (llBean != null) {
                            Log.d("llBean",llBean.getLat()+","+llBean.getLng());
                            // The bean's latitude and longitude go straight into the query string.
                            String address_url = "http://api.zdoz.net/geo2loc.aspx?lat="
                                    +llBean.getLat()+"&lng="+llBean.getLng();
                            L.d("address_url2",address_url);
                            RequestParams params = new RequestParams(address_url);
                            x.http().get(params, new MyCallBack(llBean, handler, 15));
                        }
                    }
                    break;
                case 15:
                    if (msg.obj != null) {
                        llBean = (LLBean) msg.obj;
                        if (llBean != null) {
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Setup is split: the path is fixed now, but building views and loading the image wait for the
     * container's first measurement, because both need its size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        initPath(savedInstanceState);

        gpuimageparamLayout = (RelativeLayout) findViewById(R.id.gpuimageparam);
        ViewTreeObserver vto2 = gpuimageparamLayout.getViewTreeObserver();
        // Created before the listener, so updateFitlter, reached through setDefaultEffect after
        // loading, always finds a map to clear.
        filterMap = new HashMap<String, Object>();

        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // A zero width or height means layout hasn't happened yet, so the check repeats on
                // later frames until both are positive.
                if (hasmeasure == false) {
                    int measuredWidth = gpuimageparamLayout.getMeasuredWidth();
                    int measuredHeight = gpuimageparamLayout.getMeasuredHeight();
                    if(measuredWidth!=0&&measuredHeight!=0){
                        hasmeasure = true;
                        gpuimageWidth = measuredWidth;
                        gpuimageHeight = measuredHeight;
                        // initView must run before load: it inflates the overlay image view that
                        // Filter2Biz receives, and through initFilter1 it finds the CropImageView
                        // handed to CropBiz.
                        initView();
                        load();
                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the path across recreation; initPath reads it back before falling back to the
        // Intent.
        outState.putString(PATH, path);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the path from saved state first, and from the Intent extra only when that is missing
     * or empty. It then starts the asynchronous place lookup; any exception from the lookup is
     * swallowed, so a photo without location data still opens.
     */
    private void initPath(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(PATH)) {
                path=extras.getString(PATH);
            }
        }
        if (!TextUtils.isEmpty(path)) {

        } else {
            path = getIntent().getStringExtra(PATH);
            L.l("--->jjjjj->" + path);
        }
        try {
            dooAddress(path);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Chains two HTTP GETs through xUtils. The first sends the photo's EXIF coordinates and
     * expects JSON with Lat and Lng; the second sends those values and expects province, city,
     * district, street and street_number. The chain starts only when both coordinates are
     * non-zero. Errors, cancellation and JSON failures leave sAddress as it was.
     */
    private void dooAddress(String path){
        // The file URI is resolved through PictureUtil to a path before its EXIF tags are read.
        LatLng latLng =getlocation(PictureUtil.getImagePath(Uri.parse("file://" + path), getApplicationContext()));
        if(latLng.latitude!=0&&latLng.longitude!=0){
            String address_url = "http://api.zdoz.net/transgpsbd.aspx?lat="
                    +latLng.latitude+"&lng="+latLng.longitude;
            L.d("address_url",address_url);
            RequestParams params = new RequestParams(address_url);
            // 发起一个get请求，返回的是json数据
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // 获取到服务端返回的json数据
                    if (result != null) {
                        Log.d("llBean",result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.d("llBean",jsonObject.getString("Lat")+","+jsonObject.getString("Lng"));

                            String address_url = "http://api.zdoz.net/geo2loc_2.aspx?lat="
                                    +jsonObject.getString("Lat")+"&lng="+jsonObject.getString("Lng");
                            L.d("address_url2",address_url);
                            RequestParams params = new RequestParams(address_url);
                            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result2) {
                                    // 获取到服务端返回的json数据
                                    Log.d("llBean2",result2);
                                    try {
                                        JSONObject jsonObject2 = new JSONObject(result2);
                                            // The stored coordinates come from the first response,
                                            // not the second.
                                            sLatLng = new LatLng(jsonObject.getDouble("Lat"),
                                                    jsonObject.getDouble("Lng"));
                                            // The five parts are joined without separators into
                                            // one string.
                                            sAddress = jsonObject2.getString("province")+
                                                    jsonObject2.getString("city")+
                                                    jsonObject2.getString("district")+
                                                    jsonObject2.getString("street")+
                                                    jsonObject2.getString("street_number");
                                            sCity = jsonObject2.getString("city");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                }
                                @Override
                                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                                }
                                @Override
                                public void onFinished() {
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**
     * Resolves the path, reads its EXIF location and asks DDtoAddress for a place name, which is
     * shown as a long toast when non-null. Returns that name, which may be null, or the literal
     * "error" when reading or lookup throws.
     */
    private String getDoAddress(String path) {
        try {
            L.d("address_path",path);
            path =PictureUtil.getImagePath(Uri.parse("file://" + path), getApplicationContext());
            LatLng latLng = getlocation(path);
            DDtoAddress dDtoAddress = new DDtoAddress();
            String addName = dDtoAddress.GetAddress(latLng);
            if(addName!=null){
                L.d("address",addName);
                Toast.makeText(FilterActivity.this, addName ,Toast.LENGTH_LONG).show();
            }
            // These two tags are only logged.
            ExifInterface ef = new ExifInterface(path);
            String place = ef.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String height = ef.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
            L.d("place",place+","+height);
            return addName;
        } catch (IOException e1) {
            e1.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "error";
    }
    /**
     * Returns the text captured between 省 and 市 by the last match. Because .* is greedy, one match
     * spans from the first 省 to the last 市 after it. With no match the result is the empty string,
     * and a null argument throws.
     */
    private String getCityName(String addName) {
        String city = "";
        String regEx = "省(.*)市";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(addName);
        while (mat.find()) {
            Log.d("addresscity0",mat.group(1)+"市");
            city = mat.group(1);

        }
        return city;
    }
    //加载图片
    private void load() {
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // CropBiz and Filter2Biz receive views found or created in initView, which onPreDraw runs
        // before this method.
        cropBiz = new CropBiz(FilterActivity.this, cropImageView, path);
        angleBiz = new AngleBiz(FilterActivity.this, path);


        filter2Biz = new Filter2Biz(FilterActivity.this, mImageView);
        filter3Biz = new Filter3Biz(FilterActivity.this);

        Log.d("show_photo_path3", path);

        // The file URI is built, its encoded spaces are restored and the rest is decoded before
        // the loader gets it, so paths with spaces or escaped characters resolve to the actual
        // file name.
        ImageLoader.getInstance().loadImage(Uri.decode(Uri.fromFile(new File(path)).toString().replaceAll("%20", " ")), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastManager.showToast(FilterActivity.this, "加载图片失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The layout box is sized before the bitmap is set, so the first frame already has
                // the fitted size. setDefaultEffect comes last because the filter chain renders
                // from the image the view now holds.
                setGpuImageParam(loadedImage);
                gpuImageView.setImage(loadedImage);
                gpuImageView.setVisibility(View.VISIBLE);
                orgImage=loadedImage;
                angleBiz.loadBitmap();
                setDefaultEffect();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        // The back and go listeners are attached here as well as in initCommon, each time with a
        // new CommonClick.
        CommonClick commonClick = new CommonClick();
        back = (ImageView) findViewById(R.id.filter_back);
        go = (ImageView) findViewById(R.id.filter_go);
        back.setOnClickListener(commonClick);
        go.setOnClickListener(commonClick);
    }

    /**
     * Shows filter_2_layout and hides the other two panels, then wires the navigation buttons and
     * the overlay's event listener. mImageView must already exist.
     */
    private void initCommon() {
        CommonClick commonClick = new CommonClick();
        back = (ImageView) findViewById(R.id.filter_back);
        go = (ImageView) findViewById(R.id.filter_go);

        filter1Layout = (LinearLayout) findViewById(R.id.filter_1_layout);
        filter2Layout = (LinearLayout) findViewById(R.id.filter_2_layout);
        filter3Layout = (LinearLayout) findViewById(R.id.filter_3_layout);
        filter1Layout.setVisibility(View.GONE);
        filter2Layout.setVisibility(View.VISIBLE);
        filter3Layout.setVisibility(View.GONE);

        back.setOnClickListener(commonClick);
        go.setOnClickListener(commonClick);
        mImageView.setOnDrawableEventListener(wpEditListener);
    }

    /**
     * Replays an effect passed in the Intent extra "effect", a URL-encoded JSON object of the kind
     * built when saving: ft is the filter type, fv its strength and tv maps adjustment keys to
     * values. Strengths are stored as a tenth of the slider value, so fv "0.7" becomes progress 7.
     * Each tv key is offset by 200, so key "205" with "1.5" sets adjustment 5 to 15. A missing fv
     * or tv throws JSONException, which silently ends the replay, but updateFitlter still runs.
     */
    private void 	setDefaultEffect(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("effect")) {
                String effect="";
                try {
                    // If decoding throws, effect stays empty and the JSON parse below fails, so
                    // nothing is applied.
                    effect = URLDecoder.decode(extras.getString("effect"), "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                L.l("--- effect00000 --> "+effect);
                try{
                    JSONObject effectJson =new JSONObject(effect);
                    if (effectJson.has("ft")) {
                        String ftValue = effectJson.getString("ft");
                        String fvValue = effectJson.getString("fv");
                        L.l("--- effect1 --> ftValue:"+ftValue+" fvValue:"+fvValue);
                        float filterTypeNumber = Float.parseFloat(ftValue);
                        float filterValue = Float.parseFloat(fvValue);
                        // Casting truncates: a type of 3.0 gives 3, and a strength of 0.75 gives
                        // progress 7.
                        int filterType = (int)filterTypeNumber;
                        int filterProgress = (int)(filterValue*10);
                        L.l("--- effect2 --> ftValue:"+filterType+" fvValue:"+filterProgress);
                        filter2Biz.setDefaultFilter(filterType,filterProgress);
                    }

                    JSONObject adjustJson = effectJson.getJSONObject("tv");
                    if(adjustJson.length()>0) {
                        Iterator iterator = adjustJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            String value = adjustJson.getString(key);
                            L.l("---effect 22--> key:" + key + " value:" + value);
                            float adjustTypeNumber = Float.parseFloat(key);
                            float adjustValue = Float.parseFloat(value);
                            int adjustType = (int)adjustTypeNumber;
                            int adjustProgress = (int)(adjustValue*10);
                            L.l("---effect 23--> adjustType:" + adjustType + " adjustProgress:" + adjustProgress);
                            filter3Biz.setDefaultValue(adjustType - 200, adjustProgress);
                        }
                    }
                }catch(JSONException jsonException){
                }
                updateFitlter();
            }
        }
    }

    /**
     * Wires the rotate, crop and angle buttons and the crop confirm and cancel icons to one
     * Filter1Click. cropImageView is assigned here, which load relies on.
     */
    private void initFilter1() {
        filter1Rorate = (LinearLayout) findViewById(R.id.filter_1_rorate);
        filter1Crop = (LinearLayout) findViewById(R.id.filter_1_crop);
        filter1Angle = (LinearLayout) findViewById(R.id.filter_1_angle);

        Filter1Click f1Click = new Filter1Click();
        filter1Rorate.setOnClickListener(f1Click);
        filter1Crop.setOnClickListener(f1Click);
        filter1Angle.setOnClickListener(f1Click);

        cropLayput = (RelativeLayout) findViewById(R.id.crop_layout);
        cropCancel = (ImageView) findViewById(R.id.crop_cancel);
        cropDone = (ImageView) findViewById(R.id.crop_done);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);

        cropCancel.setOnClickListener(f1Click);
        cropDone.setOnClickListener(f1Click);
    }

    /**
     * Sizes the preview view to fit inside the measured container while keeping the bitmap's
     * aspect ratio, using swapped dimensions for 90 and 270 degrees. Bitmaps already inside the
     * box keep their size and are not enlarged. With a 1080x1500 box, 2000x1000 is too wide only,
     * so ratio 0.54 gives 1080x540. A 3000x4000 bitmap exceeds both; widthRatio 2.78 beats
     * heightRatio 2.67, so the size becomes 1080x1440. A null bitmap leaves the layout unchanged.
     */
    private void setGpuImageParam(Bitmap bitmap) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams params;
            int imageWidth;
            int imageHeight;

            if (roration == Rotation.ROTATION_270 || roration == Rotation.ROTATION_90) {
                imageWidth = bitmap.getHeight();
                imageHeight = bitmap.getWidth();
            } else {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
            }

            if (imageWidth > gpuimageWidth || imageHeight > gpuimageHeight) {
                if (imageWidth > gpuimageWidth && imageHeight <= gpuimageHeight) {
                    float ratio = gpuimageWidth / (float) imageWidth;
                    imageWidth = gpuimageWidth;
                    imageHeight = (int) (ratio * imageHeight);

                } else if (imageWidth <= gpuimageWidth && imageHeight > gpuimageHeight) {
                    float ratio = gpuimageHeight / (float) imageHeight;
                    imageHeight = gpuimageHeight;
                    imageWidth = (int) (ratio * imageWidth);
                } else {
                    // When both sides overflow, the side with the larger ratio is pinned to the
                    // box and the other is divided by that same ratio.
                    float widthRatio = imageWidth / (float) gpuimageWidth;
                    float heightRatio = imageHeight / (float) gpuimageHeight;

                    if (widthRatio > heightRatio) {
                        imageWidth = gpuimageWidth;
                        imageHeight = (int) (imageHeight / widthRatio);
                    } else {
                        imageWidth = (int) (imageWidth / heightRatio);
                        imageHeight = gpuimageHeight;
                    }
                }
            }
            params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

            // Centering both ways keeps the fitted image in the middle of the container.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            gpuImageView.setLayoutParams(params);
        }
    }

    /**
     * Handles the geometry tools. It reads and writes the shared roration and angla, and toggles
     * which of the preview, the crop layout and the rotate panel is visible.
     */
    class Filter1Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_1_rorate:
                    // Each press turns a quarter in the order NORMAL, 90, 180, 270 and back to
                    // NORMAL.
                    if (roration == Rotation.NORMAL) {
                        roration = Rotation.ROTATION_90;
                    } else if (roration == Rotation.ROTATION_90) {
                        roration = Rotation.ROTATION_180;
                    } else if (roration == Rotation.ROTATION_180) {
                        roration = Rotation.ROTATION_270;
                    } else if (roration == Rotation.ROTATION_270) {
                        roration = Rotation.NORMAL;
                    }

                    // The view is hidden while its box is recomputed for the new rotation, since a
                    // quarter turn swaps the fitted width and height.
                    gpuImageView.setVisibility(View.GONE);
                    L.i("111", "777799");
                    setGpuImageParam(gpuImageView.getGPUImage().getCurrentBitmap());
                    gpuImageView.setRotation(roration);
                    gpuImageView.setVisibility(View.VISIBLE);
                    break;
                case R.id.filter_1_crop:
                    gpuImageView.setVisibility(View.GONE);
                    cropLayput.setVisibility(View.VISIBLE);
                    filter1Layout.setVisibility(View.GONE);
                    // The crop tool receives the current rotation and angle along with the request
                    // to start.
                    cropBiz.startCrop(roration, angla);
                    break;
                case R.id.crop_cancel:
                    cropLayput.setVisibility(View.GONE);
                    gpuImageView.setVisibility(View.VISIBLE);
                    filter1Layout.setVisibility(View.VISIBLE);
                    cropBiz.clearImageView();
                    break;

                case R.id.crop_done:
                    cropLayput.setVisibility(View.GONE);
                    gpuImageView.setVisibility(View.VISIBLE);
                    filter1Layout.setVisibility(View.VISIBLE);
                    // Save is requested before the crop view is cleared.
                    cropBiz.onSaveClicked();
                    cropBiz.clearImageView();
                    break;
                case R.id.filter_1_angle:
                    // setAngle reports whether the angle tool could start. On true, the preview,
                    // crop layout and panel are hidden until hideAnglaLauot restores the preview
                    // and panel. On false, the bitmap is reloaded for another attempt and a toast
                    // is shown.
                    if(angleBiz.setAngle(roration)){
                        cropLayput.setVisibility(View.GONE);
                        cropBiz.clearImageView();
                        gpuImageView.setVisibility(View.GONE);
                        filter1Layout.setVisibility(View.GONE);
                    }else{
                        angleBiz.loadBitmap();
                        ToastManager.showToast(FilterActivity.this, "请重试");
                    }
                    break;
            }
        }
    }

    /**
     * Restores the preview and rotate panel that were hidden when the angle tool opened.
     */
    public void hideAnglaLauot() {
        gpuImageView.setVisibility(View.VISIBLE);
        filter1Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Refits the layout box to the cropped bitmap before showing it; null is ignored.
     */
    public void setCropedBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setGpuImageParam(bitmap);
            gpuImageView.setImage(bitmap);
        }
    }

    /**
     * Also stores the angle for later crops. A null bitmap leaves the angle unchanged too.
     */
    public void setAngleBitmap(Bitmap bitmap, float f) {
        if (bitmap != null) {
            angla = f;
            setGpuImageParam(bitmap);
            gpuImageView.setImage(bitmap);
        }
    }

    public void setDisplayMetrics(DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

    /**
     * Reads density from the resources' DisplayMetrics the first time and reuses the cached value
     * afterwards.
     */
    public float getScreenDensity() {
        if (displayMetrics == null) {
            this.setDisplayMetrics(getResources().getDisplayMetrics());
        }

        return this.displayMetrics.density;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest for positive input, e.g. density 1.5 and 15dp
     * give 22.5 + 0.5 = 23 px.
     */
    public int dp2px(float dpVal) {
        return (int) (getScreenDensity() * dpVal + 0.5f);
    }

    /**
     * Back closes the activity; go renders the filtered preview to a JPEG and opens the publish
     * screen with it.
     */
    class CommonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_back:
                    finish();
                    break;
                case R.id.filter_go:
                    // The file name is the MD5 of "filter" plus the current time in milliseconds,
                    // so repeated saves get different names.
                    gpuImageView.saveToPictures(FileUtils.PATH_IMAGE_GPU, MD5Util.getMD5("filter" + System.currentTimeMillis()) + ".jpg",
                            new GPUImageView.OnPictureSavedListener() {
                                @Override
                                public void onPictureSaved(Uri tempUri) {
                                    L.i("saved", tempUri.getPath());
                                    try {
                                        Intent intent_ = new Intent(FilterActivity.this, PublishPhotoActivity.class);
                                        intent_.putExtra("img_path", tempUri.getPath());

                                        // Place data is added only after the background lookup has
                                        // produced an address. Saving before it finishes, or for a
                                        // photo without GPS data, sends none.
                                        if(!sAddress.isEmpty()) {
                                            intent_.putExtra("place", sAddress);
                                            intent_.putExtra("latitude", ""+sLatLng.latitude);
                                            intent_.putExtra("longitude", ""+sLatLng.longitude);
                                            intent_.putExtra("city", sCity);
                                            Log.d("address", sCity);
                                        }
                                        if (getIntent() != null) {
                                            // 传递可能存在的活动id和名称
                                            Bundle extras = getIntent().getExtras();
                                            if (extras != null) {
                                                // The activity id and name are forwarded only
                                                // together, and bizFlag only when both are present.
                                                if (extras.containsKey("activityId")
                                                        && extras.containsKey("name")) {
                                                    intent_.putExtra("activityId",extras.getInt("activityId"));
                                                    intent_.putExtra("name",extras.getString("name"));

                                                    if (extras.containsKey("bizFlag")) {
                                                        intent_.putExtra("bizFlag", extras.getInt("bizFlag"));
                                                    }
                                                }
                                            }

                                            // simpleMapToJsonStr quotes every value, so the nested
                                            // tv object comes out as a quoted string. The two
                                            // replacements strip those quotes, turning
                                            // "tv":"{"201":"0.5"}" into "tv":{"201":"0.5"}. The
                                            // result is URL-encoded to match the decoding in
                                            // setDefaultEffect.
                                            intent_.putExtra("effect", URLEncoder.encode(simpleMapToJsonStr(filterMap).
                                                    replace("\"tv\":\"{\"","\"tv\":{\"")
                                                    .replace("\"}\"","\"}")));
                                        }

                                        startActivity(intent_);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                    break;
            }
        }
    }

    /**
     * Builds a flat JSON object by concatenation, writing every key and value in quotes, e.g.
     * {ft=3, fv=0.7} becomes {"ft":"3","fv":"0.7"} in the map's iteration order. A null or empty
     * map returns the bare text null. Quotes inside values are written as they are, so a nested
     * map's JSON appears inside quotes.
     */
    public static String simpleMapToJsonStr(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return "null";
        }
        String jsonStr = "{";
        for (Object key : map.keySet()) {
            jsonStr = jsonStr + "\"" + key + "\":\"" + map.get(key) + "\",";
        }
        return jsonStr.substring(0, jsonStr.length() - 1) + "}";
    }

    //label
    public void updateFitlter() {
        // Rebuilds the whole preview filter from the current state of both Biz helpers and records
        // it in filterMap. The filter and adjustment filters are combined and rendered off-screen
        // into a bitmap. That bitmap is faded by the filter strength and laid over the image with
        // a normal blend. Grayscale goes before the blend for filter types 3 to 8, and any frame
        // filter goes last.
        L.l("-------1-----");
        List<GPUImageFilter> allF = new LinkedList<GPUImageFilter>();
        // Cleared on each call so keys from an earlier choice don't linger; only what is active
        // now is written back.
        filterMap.clear();

        ArrayList<GPUImageFilter> f2fFilter = filter2Biz.getf2fFilter();
        if (f2fFilter != null) {
            allF.addAll(f2fFilter);


            int filterType = filter2Biz.getFilterType();
            // Type 0 stores nothing, so the saved effect has no ft or fv. Progress is stored as a
            // tenth, e.g. 7 becomes 0.7, and setDefaultEffect multiplies it back by 10.
            if(filterType!=0) {
                float filterValue = (float) (filter2Biz.getFilterProgress() * 0.1);
                L.l("filterType-> " + filterType + " filterValue-> " + filterValue);
                filterMap.put("ft", "" + filterType);
                filterMap.put("fv", "" + filterValue);
            }

        } else {
            filterMap.remove("ft");
            filterMap.remove("fv");
        }
        ArrayList<GPUImageFilter> f3filter = filter3Biz.getFilters();
        if (f3filter != null) {
            if(filter3Biz.getFilter3Map()!=null) {
                // The adjustment map is serialised and stored as a string under tv; CommonClick
                // later unquotes it.
                String adjustJsonStr = simpleMapToJsonStr(filter3Biz.getFilter3Map());
                filterMap.put("tv", adjustJsonStr);
            }
            allF.addAll(f3filter);
        }else{
            filterMap.remove("tv");
        }


        List<GPUImageFilter> processF = new LinkedList<GPUImageFilter>();

        int filterType = filter2Biz.getFilterType();
        // Types 3 through 8 turn the base image grey beneath the blended layer.
        if(filterType>2&&filterType<9){
            GPUImageGrayscaleFilter grayscaleFilter = new GPUImageGrayscaleFilter();
            processF.add(grayscaleFilter);
        }
        // Runs only when at least one helper returned a list. The layer is rendered from the
        // bitmap that the view's GPUImage currently holds.
        if (f3filter != null||f2fFilter!=null) {
            GPUImageFilterGroup allFilterGroup = new GPUImageFilterGroup(allF);
            GPUImage gpuimage = gpuImageView.getGPUImage();
            gpuimage.setFilter(allFilterGroup);
            // Renders synchronously; the result becomes a fixed overlay bitmap, so an image change
            // needs another updateFitlter to refresh it.
            Bitmap resultBitmap = gpuimage.getBitmapWithFilterApplied();
            L.l("" + filter2Biz.getProgressValue());
            // The strength is read as a percentage: 60 gives alpha 153 over the base.
            Bitmap newBitMap = getTransparentBitmap(resultBitmap, filter2Biz.getProgressValue());
            GPUImageNormalBlendFilter normalBlendFilter = new GPUImageNormalBlendFilter();
            normalBlendFilter.setBitmap(newBitMap);
            processF.add(normalBlendFilter);
        }


        GPUImageFilter frameFilter = filter2Biz.getFrameFilter();
        if (frameFilter!= null) {
            processF.add(frameFilter);
        }

        // The view shows only this chain; allF serves just to render the overlay bitmap.
        GPUImageFilterGroup processFilterGroup = new GPUImageFilterGroup(processF);
        gpuImageView.setFilter(processFilterGroup);
    }

    /**
     * Copies sourceImg into a new ARGB_8888 bitmap of the same size, drawn at the given opacity,
     * with number read as a percentage. Integer math maps 100 to 255, 50 to 127 and 0 to fully
     * transparent.
     */
    public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        Bitmap atBitmap = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(atBitmap);
        Paint paint = new Paint();
        number = number * 255 / 100;
        L.l("------>>>>>>>>>1111.....->"+number );
            paint.setAlpha(number);
        canvas.drawBitmap(sourceImg, 0,0,paint);
        return atBitmap;
    }

    /**
     * Receives paster and label events from the overlay. No callback changes any state; the label
     * click only compares against the placeholder label.
     */
    private MyImageViewDrawableOverlay.OnDrawableEventListener wpEditListener =
            new MyImageViewDrawableOverlay.OnDrawableEventListener() {

                @Override
                public void onMove(MyHighlightView hv) {
                }

                @Override
                public void onFocusChange(MyHighlightView newFocus, MyHighlightView oldFocus) {
                }

                @Override
                public void onDown(MyHighlightView h) {
                }

                @Override
                public void onClick(LabelView view) {
                    if(view.equals(emptyLabelView)){
                    }
                }

                @Override
                public void onClick(MyHighlightView hv) {
                }
            };

    /**
     * Builds the layers stacked in the already measured container. The paster overlay goes in at
     * index 0, so it sits beneath the other children; a hidden LabelSelector is added on top. An
     * empty placeholder label is registered with the overlay through EffectUtil and then made
     * invisible. The preview stays hidden until the image loads, and initCommon and initFilter1
     * then find and wire the panels.
     */
    private void initView() {
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        //add paster
        pasterOverlay = LayoutInflater.from(this).inflate(R.layout.view_drawable_overlay, null);
        mImageView = (MyImageViewDrawableOverlay) pasterOverlay.findViewById(R.id.drawable_overlay);
        // The overlay and label selector take the container's measured size, matching the area the
        // preview is fitted into.
        ViewGroup.LayoutParams imageLayoutParam = new ViewGroup.LayoutParams(gpuimageWidth, gpuimageHeight);
        mImageView.setLayoutParams(imageLayoutParam);

        pasterOverlay.setLayoutParams(imageLayoutParam);
        gpuimageparamLayout.addView(pasterOverlay, 0);

        //label
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gpuimageWidth, gpuimageHeight);
        labelSelector = new LabelSelector(this);
        labelSelector.setLayoutParams(layoutParams);
        gpuimageparamLayout.addView(labelSelector);
        labelSelector.hide();
        emptyLabelView = new LabelView(this);
        emptyLabelView.setEmpty();
        EffectUtil.addLabelEditable(mImageView
                ,gpuimageparamLayout
                ,emptyLabelView
                ,mImageView.getWidth() / 2
                ,mImageView.getWidth()/2
        );

        emptyLabelView.setVisibility(View.INVISIBLE);
        gpuImageView.setVisibility(View.GONE);
        
        this.initCommon();
        this.initFilter1();
    }

}
