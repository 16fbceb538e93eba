/*
 * Uploads a photo through the HTTP bridge while showing a preview and a simulated progress bar,
 * then reports the outcome on the event bus. initView must run first, because getPhotosCover and
 * the handler use the views it finds. getPhotosCover resets the two volatile flags, starts the
 * handler's PROGRESS_ING loop and sends the request. The HTTP callbacks later set the flags and
 * post a PhotoUploadEvent. The handler fills the bar to 150, then polls the flags until the upload
 * is done.
 */
package com.seldelix.android.biz.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldelix.android.R;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.PhotoUploadEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.carame.PhotoUploaResonse;
import com.seldelix.android.bridge.http.request.camera.PhotoUploadRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Random;

/**
 * 发布biz
 * 
 */
public class PhotoUploadBiz {
	public static final String TAG = PhotoUploadBiz.class.getSimpleName();
	private final int PROGRESS_ING = 1;
	private final int PROGRESS_FINISH = 2;
	/**
	 * Set to true by both the success and the error paths. It is volatile so the handler sees the
	 * write whichever thread runs the HTTP callback.
	 */
	private volatile boolean mUploadDone;
	/**
	 * Set to true only after a response with code 100. PROGRESS_FINISH reads it once mUploadDone
	 * is true.
	 */
	private volatile boolean mUploadOk;
	private Context mContext;
	private ProgressBar bar;
	private RelativeLayout uploadLayout;
	private ImageView uploadImg;
	private Handler mHadler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PROGRESS_ING:
				// Steps the bar by a random 0 to 9, capped at 150. For example, from 145 with r =
				// 8 the sum is 153, so the bar is set to 150, and the next tick switches to
				// PROGRESS_FINISH.
				if (150 > bar.getProgress()) {
					int r = random.nextInt(10); // 产生一个0-9的随机数
					int nowPro = bar.getProgress();
					if (nowPro + r > 150) {
						bar.setProgress(150);
					} else {
						bar.setProgress(nowPro + r);
					}
					// The average step is 4.5 per 150 ms tick, so the bar needs about 33 ticks
					// (roughly five seconds) to go from 0 to 150, whatever the real upload
					// progress is.
					mHadler.sendEmptyMessageDelayed(PROGRESS_ING, 150);
				} else {
					mHadler.sendEmptyMessage(PROGRESS_FINISH);
				}
				break;
			case PROGRESS_FINISH:
				// Waits for the upload result, hides the upload layout and, on success, posts an
				// empty PhotoPublishedEvent, so listeners react to the event type alone.
				if (!mUploadDone) {
					mHadler.sendEmptyMessageDelayed(PROGRESS_FINISH, 150);
					break;
				}
				uploadLayout.setVisibility(View.GONE);
				if (!mUploadOk) {
					break;
				}
				/**
				 * 发布成功
				 */
				EventManager.getDefault().post(new PhotoPublishedEvent());
				ToastManager.showToast(mContext, "发布成功!");
				break;
			}
		};
	};

	private Random random;

	public static class PhotoPublishedEvent {

	}

	public PhotoUploadBiz(Context mContext_) {
		mContext = mContext_;
		random = new Random();
	}

	/**
	 * Marks the upload done but not successful, so the PROGRESS_FINISH poll ends and hides the
	 * layout without the success toast. It then posts a failed PhotoUploadEvent with the code,
	 * which is -1 for a null response.
	 */
	private void handlError(int errCode) {
		mUploadDone = true;
		PhotoUploadEvent evnt = new PhotoUploadEvent();
		evnt.setSuccess(false);
		evnt.setErrorCode(errCode);
		EventManager.getDefault().post(evnt);
	}

	public void getPhotosCover(PhotoUploadRequest request) {
		uploadLayout.setVisibility(View.VISIBLE);
		String filepath = request.getFilepath();
		L.i(TAG, "----jsjsjs-----" + filepath);
		String uri = Uri.fromFile(new File(filepath)).toString();
		L.i(TAG, "----jsjsjs2-----" + uri);
		ImageLoader.getInstance().displayImage(uri, uploadImg);
		bar.setProgress(0);
		// Both flags are cleared before the progress loop starts, so flags left over from an
		// earlier upload cannot end this one at once.
		mUploadOk = false;
		mUploadDone = false;
		mHadler.sendEmptyMessage(PROGRESS_ING);
		ToastManager.showToast(mContext, "发布中...");
		final HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
		httpManager.performHttpRequest(TAG, request, new HttpListener<PhotoUploaResonse>() {

			@Override
			public void onKDHttpRequestFailure(int errCode) {
				handlError(errCode);
			}

			@Override
			public void onKDHttpRequestSuccess(PhotoUploaResonse response) {
				L.i(TAG, "onKDHttpRequestSuccess");
				if (response == null) {
					handlError(-1);
				} else if (response.getCode() != 100) {
					handlError(response.getCode());
				} else {
					PhotoUploadEvent evnt = new PhotoUploadEvent();
					evnt.setSuccess(true);
					evnt.setResult(response.getResult());
					// mUploadOk is written before mUploadDone, so once the handler sees the upload
					// as done it also sees the success flag.
					mUploadOk = true;
					mUploadDone = true;
					EventManager.getDefault().post(evnt);
				}
			}
		}, PhotoUploaResonse.class);
	}
	
	public void initView(View rootView) {
		bar = (ProgressBar) rootView.findViewById(R.id.bar);
		uploadLayout = (RelativeLayout) rootView.findViewById(R.id.upload_layout);
		uploadImg = (ImageView) rootView.findViewById(R.id.upload_img);
	}
}
