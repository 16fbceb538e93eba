/*
 * Edits the user's nickname, introduction and avatar, prefilled from the cached login result in
 * UserInfoManager. Tapping the avatar opens a popup that launches either the camera or the
 * gallery. In onActivityResult the chosen image is downscaled by compressBySize and written as a
 * JPEG by saveFile, and its location is stored in path. Submitting sends a UserInfoRequest with
 * the nickname, the introduction and, when path is set, the image file. The UserinfoEvent reply
 * updates the cached login result, posts a UserInfoUpdateSussuEvent so other screens can refresh,
 * and closes the screen.
 */
package com.seldelix.android.ui.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.seldelix.android.R;
import com.seldelix.android.biz.setting.UpdateUserInfoBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.UserInfoUpdateSussuEvent;
import com.seldelix.android.bridge.eventbus.events.setting.UserinfoEvent;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;
import com.seldelix.android.bridge.http.request.setting.UserInfoRequest;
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

public class UserInfoActivity extends BaseActivity implements OnClickListener {
	private TitleBar mTileBar;
	private ImageSelectPopupWindow imageSelectPopupWindow;
	private CircleImageView mIvMyphoto;
	private UpdateUserInfoBiz mUserInfobiz;
	private EditText et_introduct ,et_nick;
	/**
	 * Loaded in onCreate. The same login result object is changed in onEventMainThread and then
	 * stored back through the manager.
	 */
	UserInfoManager userInfoManager;
	UserLoginCoverResult userLoginResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Subscribes before the layout is built, and onDestroy unsubscribes, so the update result
		// always reaches this activity.
		EventManager.registEventBus(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_setting);
		mTileBar = (TitleBar)findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserInfoActivity.this.finish();
				
			}
		});
		mIvMyphoto = (CircleImageView)findViewById(R.id.iv_my_photo);
		et_introduct = (EditText)findViewById(R.id.et_introduct);
		et_nick = (EditText)findViewById(R.id.et_nick);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		mIvMyphoto.setOnClickListener(this);
		userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userLoginResult = userInfoManager.getUserLoginCoverResult();
		// Only non-empty cached values replace the layout defaults, so a missing avatar keeps the
		// default picture.
		if(!Uiutils.strIsEmpty(userLoginResult.getAvatar())){
			ImageLoader.getInstance().displayImage(userLoginResult.getAvatar(), mIvMyphoto);
		}
		if(!Uiutils.strIsEmpty(userLoginResult.getNickname())){
			et_nick.setText(userLoginResult.getNickname());
		}
		if(!Uiutils.strIsEmpty(userLoginResult.getIntro())){
			et_introduct.setText(userLoginResult.getIntro());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}
	/**
	 * On a successful reply with a result, the nickname is always taken from its field. The avatar
	 * is updated only if the server returned a non-empty one. The intro is updated only if its
	 * field is non-empty, so clearing the intro leaves the cached value unchanged. The cache is
	 * saved before the event is posted, so listeners and later cache reads agree.
	 */
	public void onEventMainThread(UserinfoEvent userinfoService) {
		dismissLoading();
		if (userinfoService.isSuccess()) {
			ImageToastUtil.showSuccessToast(UserInfoActivity.this, "设置成功！");
			if(userinfoService==null || userinfoService.getResult()==null){
				L.d("", "返回的头像是空的====");
			}else{
				UserInfoUpdateSussuEvent event = new UserInfoUpdateSussuEvent();
				event.setUserName(et_nick.getText().toString());
				if(!Uiutils.strIsEmpty(userinfoService.getResult().getAvatar())){
					userLoginResult.setAvatar(userinfoService.getResult().getAvatar());
					event.setLogoUrl(userinfoService.getResult().getAvatar());
				}
				if(!Uiutils.strIsEmpty(et_introduct.getText().toString())){
					userLoginResult.setIntro(et_introduct.getText().toString());
					event.setIntro(et_introduct.getText().toString());
				}
				userLoginResult.setNickname(et_nick.getText().toString());
				userInfoManager.setUserLoginCoverResult(userLoginResult);
				EventManager.getDefault().post(event);
				UserInfoActivity.this.finish();
			}
		}else{
			ImageToastUtil.showFailToast(UserInfoActivity.this, "设置失败！");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			if(Uiutils.strIsEmpty(et_nick.getText().toString())){
				ToastManager.showToast(UserInfoActivity.this, "请填写昵称！");
			}else{
				if(Uiutils.strIsEmpty(et_introduct.getText().toString())){
					
				}
				showLoading();
				mUserInfobiz = new UpdateUserInfoBiz(this);
				UserInfoRequest userInfoRequest = new UserInfoRequest();
				userInfoRequest.setNickname(et_nick.getText().toString());
				userInfoRequest.setInro(et_introduct.getText().toString());
				// path is null when no image was chosen or when downscaling failed, and then the
				// request carries no file.
				if(!Uiutils.strIsEmpty(path)){
					userInfoRequest.setFilepath(path);
					
				}
				mUserInfobiz.updateUserInfo(userInfoRequest);
			} 
			break;
		case R.id.iv_my_photo:
			// The popup is created on first use and reused afterwards. Its listener dismisses it
			// after either choice, and also after a tap that matches neither.
			if (imageSelectPopupWindow == null) {
				imageSelectPopupWindow = new ImageSelectPopupWindow(
						UserInfoActivity.this, new OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_take_photo:
									try {
										Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										String saveDir = FileUtils.PATH_IMAGE_AVATAR;
										FileUtils.mkdir(new File(saveDir));
										// The capture file is named from the current time in
										// milliseconds. Its Uri is kept in savePath because
										// onActivityResult reads the camera result from that
										// field, not from the returned Intent.
										File file = new File(saveDir,System.currentTimeMillis() + ".jpg");
										savePath  = Uri.fromFile(file);
										openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, savePath);
										startActivityForResult(openCameraIntent, ImageSelectPopupWindow.FROM_CAMERA_PHOTO);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								case R.id.tv_from_album:
									try {
										Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
										albumIntent.setType("image/*");
										startActivityForResult(albumIntent, ImageSelectPopupWindow.FROM_ALBUM_PHOTO);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								default:
									break;
								}
								imageSelectPopupWindow.dismiss();
							}
						});
			}
			imageSelectPopupWindow.show(findViewById(R.id.register_info));
			break;

		default:
			break;
		}
	}
	/**
	 * Location of the downscaled image to upload. It is set in onActivityResult and read when the
	 * user submits.
	 */
	private String path;
	/**
	 * Uri handed to the camera as its output location. It is used when the camera result arrives.
	 */
	private Uri savePath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns early and leaves path as it was, so an earlier choice
		// is still uploaded.
		if(resultCode!=RESULT_OK){
			return;
		}
		switch (requestCode) {
			case ImageSelectPopupWindow.FROM_CAMERA_PHOTO: // 拍照
				if (savePath != null) {
					// The captured file is replaced in place by its downscaled copy. A failure
					// while compressing or saving is logged and clears path, and the preview still
					// loads the file.
					path = savePath.getPath();
					try {
						saveFile(compressBySize(path, 300, 300),path);
					} catch (Exception e) {
						path = null;
						e.printStackTrace();
					}
					ImageLoader.getInstance().displayImage(savePath.toString(), mIvMyphoto);
				}
				break;
			case ImageSelectPopupWindow.FROM_ALBUM_PHOTO: // 相册
				if (data == null) {
					return;
				}
				setImageData(data);
				break;
		}
	}
	private void setImageData(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				ImageLoader.getInstance().displayImage(uri.toString(), mIvMyphoto);
				// The gallery image is resolved to a file path, and its downscaled copy is saved
				// as a new file in the avatar directory, leaving the original untouched.
				String srcPath = PictureUtil.getImagePath(uri, this);
				// A new timestamped file in the avatar directory receives the downscaled copy. The
				// directory is created first so the write does not fail on a fresh install.
				path = new File(FileUtils.PATH_IMAGE_AVATAR, System.currentTimeMillis() + ".jpg").getPath();
				try {
					FileUtils.mkdir(new File(FileUtils.PATH_IMAGE_AVATAR));
					saveFile(compressBySize(srcPath, 300, 300),path);
				} catch (Exception e) {
					path = null;
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Decodes only the bounds first, then picks one sample size from the larger ceil(size /
	 * target) ratio. Example: a 1200x800 image with a 300x300 target gives ratios 4 and 3, so
	 * inSampleSize is 4 and the result is about 300x200. The decoder may round the sample size
	 * down to a power of two. An image already within the target keeps both ratios at 1 and
	 * decodes at full size. The returned bitmap can be null, and saveFile rejects it.
	 */
	public Bitmap compressBySize(String pathName, int targetWidth, int targetHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 我们不需要bitmap真实的图片数据
		// 拿到属性
		BitmapFactory.decodeFile(pathName, opts);
		float imgWidth = opts.outWidth;
		float imgHeight = opts.outHeight;
		int widthVaule = (int) Math.ceil(imgWidth / targetWidth);
		int heightVaule = (int) Math.ceil(imgHeight / targetHeight);
		opts.inSampleSize = 1;
		if (widthVaule > 1 | heightVaule > 1) {
			if (widthVaule > heightVaule) {
				opts.inSampleSize = widthVaule;
			} else {
				opts.inSampleSize = heightVaule;
			}
		}
		opts.inJustDecodeBounds = false;// 再次打开bitmap真实图片数据
		return BitmapFactory.decodeFile(pathName, opts);
	}
	/**
	 * A null bitmap throws, so the callers' catch blocks clear path. An existing file is deleted
	 * first, which lets the camera capture be replaced in place. The image is written as JPEG at
	 * quality 50, and the finally block closes the stream even if compression throws.
	 */
	public void saveFile(Bitmap bm,String newPath) throws IOException {
		File myCaptureFile = new File(newPath);
		if (bm == null) {
			throw new IOException("No bitmap to save: " + newPath);
		}
		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
		}
		File photo = new File(newPath);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photo));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}
}
