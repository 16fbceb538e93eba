/*
 * Runs the final sign-up form: it checks the nickname and both password fields, optionally
 * prepares an avatar image, and submits everything through RegisterPerfectInfoCoverBiz. An avatar
 * comes either from the camera, which writes into a file this activity names in advance, or from a
 * picked image, which is copied as a downscaled file. Both routes pass through compressBySize and
 * saveFile and leave the file to send in path. The reply arrives as a
 * RegisterPerfectInfoCoverEvent on the event bus, which is registered in onCreate and released in
 * onDestroy.
 */
package com.seldelix.android.ui.activity.login.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.register.RegisterPerfectInfoCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.CloseWelcomeEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.RegisterPerfectInfoCoverEvent;
import com.seldelix.android.bridge.http.request.login.register.RegisterPerfectInfoRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.PictureUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.ImageSelectPopupWindow;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Last registration step. It collects a nickname, a password and an optional avatar, sends them
 * with the phone number from the launching Intent, and opens RecommendTagActivity on success.
 */
public class RegisterPerfectInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RegisterPerfectInfoActivity.class.getSimpleName();
    private CircleImageView mIvMyphoto;
    private Button mBtnNext;
    private EditText mEtNick;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private EditText etUserName;

    private ImageSelectPopupWindow imageSelectPopupWindow;
    /**
     * Uri of the file handed to the camera. It is kept in a field because onActivityResult reads
     * the photo from this file, not from the result Intent.
     */
    private Uri savePath;
    private TitleBar mTileBar;

    private RegisterPerfectInfoCoverBiz mPerfectInfoBiz;
    /**
     * Local file sent as the avatar by registerInfo. It stays empty until an image is prepared and
     * is reset to empty whenever compressing or saving fails.
     */
    private String path = "";

    /**
     * Read once in onCreate from the "phoneNumber" extra and sent as the request's accept value;
     * it is null if the launching Intent lacks that extra.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_perfect_info);

        // Registered before any request is made so the result event can reach onEventMainThread;
        // onDestroy unregisters it.
        EventManager.registEventBus(this);

        mEtNick = (EditText) findViewById(R.id.et_nick);
        etUserName = (EditText) findViewById(R.id.et_username);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_password);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_confirm_password);
        mIvMyphoto = (CircleImageView) findViewById(R.id.iv_my_photo);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mIvMyphoto.setOnClickListener(this);

        mTileBar = (TitleBar) findViewById(R.id.titlebar);
        mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unRegistEventBus(this);
    }

    /**
     * Handles the reply to registerInfo. It ends the loading indicator that registerInfo started,
     * whatever the outcome.
     */
    public void onEventMainThread(RegisterPerfectInfoCoverEvent event4Cmd1010) {

        dismissLoading();

        Log.d("header3", "avater:" + event4Cmd1010.getMsgStr());
        Log.d("header", "code:" + event4Cmd1010.getErrorCode() + "iss:" + event4Cmd1010.getResult());
        if (event4Cmd1010.isSuccess()) {

            UserInfoManager userInfoBridge = (UserInfoManager)
                    BridgeFactory.getBridge("com.seldelix.android.USERINFO");
            // The result is stored in the user-info bridge before RecommendTagActivity starts, so
            // the next screen can read the logged-in user.
            userInfoBridge.setUserLoginCoverResult(event4Cmd1010.getResult());

            L.d(L.TAG, "userid==" + userInfoBridge.getUserId() + "--result id==-+" + event4Cmd1010.getResult().getUserId());

            ImageToastUtil.showSuccessToast(this, "完善信息成功！");
            Intent intent = new Intent(RegisterPerfectInfoActivity.this, RecommendTagActivity.class);
            startActivity(intent);
            finish();
            // Tells any other screen subscribed to CloseWelcomeEvent to react; this activity has
            // no handler for it.
            EventManager.getDefault().post(new CloseWelcomeEvent());
        } else {
            Log.d("header", "msg:" + event4Cmd1010.getMsgStr());
            // On failure the form stays open with its input, so the user can correct it and press
            // next again.
            ImageToastUtil.showFailToast(this, event4Cmd1010.getMsgStr());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_next:
                // Checks run in this order and stop at the first failure, each showing one toast:
                // nickname, new password, confirmation, then equality of the two passwords. Only
                // when all pass is the request sent. Example: nickname "a" with passwords "x" and
                // "y" gets through to the equality check and stops there.
                if (Uiutils.strIsEmpty(mEtNick.getText().toString())) {
                    Toast.makeText(this, "请填写昵称！", Toast.LENGTH_SHORT).show();
                } else if (Uiutils.strIsEmpty(mEtNewPwd.getText().toString())) {
                    ToastManager.showToast(this, "请填写新密码！");
                } else if (Uiutils.strIsEmpty(mEtConfirmPwd.getText().toString())) {
                    ToastManager.showToast(this, "请确认密码！");
                } else if (!mEtNewPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
                    ToastManager.showToast(RegisterPerfectInfoActivity.this, "确认密码一样");
                } else {
                    registerInfo();
                }
                break;
            case R.id.iv_my_photo:
                // The popup is built on the first tap and reused. Its listener dismisses it after
                // any click, whether or not starting the camera or picker succeeded.
                if (imageSelectPopupWindow == null) {
                    imageSelectPopupWindow = new ImageSelectPopupWindow(RegisterPerfectInfoActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {

                                        case R.id.tv_take_photo:
                                            try {
                                                Intent takeImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                File file = new File(FileUtils.PATH_IMAGE_AVATAR);
                                                FileUtils.mkdir(file);
                                                // The avatar directory is created first, then a file
                                                // name is formed from the current millisecond count
                                                // with a .jpg suffix.
                                                file = new File(FileUtils.PATH_IMAGE_AVATAR,
                                                        System.currentTimeMillis() + ".jpg");

                                                savePath = Uri.fromFile(file);
                                                takeImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, savePath);
                                                // The camera writes the photo into savePath;
                                                // onActivityResult later compresses that same file
                                                // in place.
                                                startActivityForResult(takeImageIntent, ImageSelectPopupWindow.FROM_CAMERA_PHOTO);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case R.id.tv_from_album:
                                            try {
                                                Intent getImageFromeAlbumIntent = new Intent(
                                                        Intent.ACTION_GET_CONTENT);
                                                // Any app that answers ACTION_GET_CONTENT for image
                                                // types may return the pick; its Uri arrives as the
                                                // data of the result Intent.
                                                getImageFromeAlbumIntent.setType("image/*");
                                                startActivityForResult(getImageFromeAlbumIntent, ImageSelectPopupWindow.FROM_ALBUM_PHOTO);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                    imageSelectPopupWindow.dismiss();
                                }
                            });
                }
                imageSelectPopupWindow.show(findViewById(R.id.register_info));
                break;
        }
    }

    /**
     * Sends the form. Nickname and password come straight from the fields checked in onClick, and
     * path is empty when no avatar was prepared. A new biz object is made on each call, and the
     * loading indicator stays up until the result event arrives.
     */
    private void registerInfo() {

        showLoading();
        mPerfectInfoBiz = new RegisterPerfectInfoCoverBiz(RegisterPerfectInfoActivity.this);
        RegisterPerfectInfoRequest logRegisterPerfectInfoCoverRequest = new RegisterPerfectInfoRequest();
        logRegisterPerfectInfoCoverRequest.setNickname(mEtNick.getText().toString());
        logRegisterPerfectInfoCoverRequest.setPassword(mEtNewPwd.getText().toString());
        Log.d("header_accept","accept:"+phoneNumber);
        logRegisterPerfectInfoCoverRequest.setAccept(phoneNumber);
        logRegisterPerfectInfoCoverRequest.setFilepath(path);
        Log.d("header", "avater:" + path);
        mPerfectInfoBiz.getRegisterPerfectInfoCover(logRegisterPerfectInfoCoverRequest);
    }

    //图片显示到控件上
    private void setImageData(final Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                ImageLoader.getInstance().displayImage(uri.toString(), mIvMyphoto);
                // The view shows the original Uri. Its downscaled copy is saved as a new file in the
                // avatar directory, leaving the original untouched, and later submitted by registerInfo.
                String srcPath = PictureUtil.getImagePath(uri, RegisterPerfectInfoActivity.this);
                path = new File(FileUtils.PATH_IMAGE_AVATAR, System.currentTimeMillis() + ".jpg").getPath();
                try {
                    // A failure clears path, so no broken file is submitted.
                    FileUtils.mkdir(new File(FileUtils.PATH_IMAGE_AVATAR));
                    // An undecodable image yields a null bitmap, which saveFile rejects with an
                    // IOException, so path is cleared.
                    Bitmap bitmap = compressBySize(srcPath, 300, 300);
                    saveFile(bitmap, path);
                } catch (Exception e) {
                    path = "";
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Decodes the file at a reduced size. A bounds-only pass reads the dimensions, then the larger
     * of the two rounded-up ratios becomes inSampleSize. Example: 1200x900 against 300x300 gives
     * ratios 4.0 and 3.0, scales 4 and 3, so inSampleSize is 4 and about 300x225 pixels are
     * decoded. Returns null when the file cannot be decoded.
     */
    public Bitmap compressBySize(String pathName, int targetWidth,
                                 int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels, so the first bitmap value is discarded.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        float widthRatio;
        float heightRatio;
        int widthScale;
        int heightScale;
        opts.inSampleSize = 1;
        widthRatio = (float) width / targetWidth;
        heightRatio = (float) height / targetHeight;
        widthScale = (int) Math.ceil(widthRatio);
        heightScale = (int) Math.ceil(heightRatio);
        // This only ever downscales. Ratios at or below 1 leave inSampleSize at 1, and if bounds
        // decoding failed the sizes are -1, which also gives scales below 1.
        if (widthScale > 1 || heightScale > 1) {
            if (widthScale > heightScale) {
                opts.inSampleSize = widthScale;
            } else {
                opts.inSampleSize = heightScale;
            }
        }
        // Turned off again so the second decode returns real pixels.
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves path and the shown avatar as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ImageSelectPopupWindow.FROM_CAMERA_PHOTO: // 拍照的返回
                if (savePath != null) {
                    // The camera's own file is both source and target, so the full-size photo is
                    // replaced by its compressed copy.
                    path = savePath.getPath();
                    try {
                        Bitmap bitmap = compressBySize(path, 300, 300);
                        saveFile(bitmap, path);
                    } catch (Exception e) {
                        path = "";
                        e.printStackTrace();
                    }
                    // Shown after compression, so the view loads the smaller file. It is shown
                    // even when compression failed and path was cleared.
                    ImageLoader.getInstance().displayImage(savePath.toString(), mIvMyphoto);
                }
                break;
            case ImageSelectPopupWindow.FROM_ALBUM_PHOTO: // 相册选择图片
                if (data != null) {
                    setImageData(data);
                }
                break;
        }
    }

    /**
     * Replaces the file at path with a quality-50 JPEG, whatever the file's extension. A null bm
     * throws an IOException and leaves the file as it was.
     */
    public void saveFile(Bitmap bm, String path) throws IOException {
        if (bm == null) {
            throw new IOException("No bitmap to save: " + path);
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File myCaptureFile = new File(path);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        try {
            // compress writes into the buffer. The flush and the close in finally push the bytes
            // to the file, and the stream is closed even if compress throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }
}
