/*
 * Entry screen. If a stored login exists it opens MainActivity and finishes; otherwise it asks for
 * the app version and a slide list, shows the login and register buttons after 2 seconds, and runs
 * an endless auto-rotating image carousel. Both results arrive as events: a newer version opens an
 * update dialog, and a non-empty slide list is stored in mPicList and handed to the handler, which
 * builds the dots and the pager adapter. The carousel moves forward through delayed Pics_INDEX_XH
 * messages, and each page change schedules the next one; onPause and onResume stop and restart the
 * cycle. onDestroy clears image files and caches.
 */
package com.seldelix.android.ui.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.CheckAppVersionBiz;
import com.seldelix.android.biz.login.FirstCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.AppVersionEvent;
import com.seldelix.android.bridge.eventbus.events.login.CloseWelcomeEvent;
import com.seldelix.android.bridge.eventbus.events.login.FirstCoverEvent;
import com.seldelix.android.bridge.http.reponse.login.AppVersionResult;
import com.seldelix.android.bridge.http.reponse.login.FirstPic;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.updateapk.UpdateManager;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 欢迎页
 */
public class WelcomeLoginActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = WelcomeLoginActivity.class.getSimpleName();
	private ViewPager mViewPager;
	private CheckAppVersionBiz mCheckAppVersionBiz;
	private FirstCoverBiz mFirstCoverBiz;
	private AppVersionResult mAppVersionInfo;
	private ArrayList<FirstPic> mPicList;
	private LinearLayout mLl_dots;
	private Button mBtnLogin, mBtnRegister;
	/**
	 * True between onPause and onResume; every place that schedules a page turn, except onResume,
	 * checks it first.
	 */
	private boolean isPaused = false;

	/**
	 * 判断用户是否已经登录过，如果登录过直接进入主界面,没有登录的话进入登录界面
	 */
	private boolean checkLogin() {
		// All three must hold for the user to count as logged in: a stored login result, a token,
		// and a non-zero user id.
		boolean isLogin = false;
		UserInfoManager userInfo = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		// 用户登录有三个要判断的对象
		UserLoginCoverResult res = userInfo.getUserLoginCoverResult();
		// 1.请求登录接口返回的包装结果类
		// 2.判断当前有没有Token
		// 3.判断当前的用户id是不是已经有了
		if (res != null && userInfo.getToken() != null
				&& res.getUserId() != 0) {// 登录过直接进入主界面
			Intent toMainIntent = new Intent(this,
					MainActivity.class);
			startActivity(toMainIntent);
			isLogin = true;
		} else {
			isLogin = false;
		}
		return isLogin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_login);
		// When already logged in the screen finishes at once; no views are wired and no requests
		// are sent.
		if (checkLogin()) {// 如果已经是登录状态，直接进入主界面
			finish();
		} else {// 如果未登录，继续
			EventManager.registEventBus(this);
			mCheckAppVersionBiz = new CheckAppVersionBiz(this);
			mFirstCoverBiz = new FirstCoverBiz(this);
			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			mLl_dots = (LinearLayout) findViewById(R.id.dian_viewroup);
			mBtnLogin = (Button) findViewById(R.id.btn_login);
			mBtnLogin.setOnClickListener(this);
			mBtnRegister = (Button) findViewById(R.id.btn_register);
			mBtnRegister.setOnClickListener(this);
			// The buttons and pager become visible after 2000 ms, whether or not the requests
			// below have returned.
			handler.sendEmptyMessageDelayed(SHOW_BTN, 2000);
			mCheckAppVersionBiz.getAppVersionCover();// 请求app 版本号
			mFirstCoverBiz.getFirsrCover();// 请求图片
		}
	}

	/**
	 * Message codes handled by the handler below; what 0 is only written out and changes nothing.
	 */
	private final int FILL_PICS = 2;
	private final int Pics_INDEX_XH = 3;
	private final int SHOW_BTN = 4;
	// 用来存储小圆点的数组
	private ImageView[] imageViews;
	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	private int xh_mill = 5000;// 轮播间隔毫秒
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case FILL_PICS:// 填充数据
				// FILL_PICS is only posted after a non-empty slide list arrives, so this check
				// guards against an empty pager.
				if (mPicList != null)// 如果有图片的话,要不然你家viewpage也没用
					fillPics();
				break;
			case Pics_INDEX_XH:// 轮播
				if (mPicList != null) {// 有图片时才进行轮播
					int item = mViewPager.getCurrentItem();
					// Moves forward one page; the adapter's huge count means the pager never
					// reaches an end.
					mViewPager.setCurrentItem(item + 1, true);
				}
				break;
			case SHOW_BTN:
				mBtnLogin.setVisibility(View.VISIBLE);
				mBtnRegister.setVisibility(View.VISIBLE);
				mViewPager.setVisibility(View.VISIBLE);
				mLl_dots.setVisibility(View.VISIBLE);
				mLl_dots.setVisibility(View.VISIBLE);
				// Starts the cycle only if the pictures arrived before the 2 s delay; otherwise
				// fillPics starts it. Pending turns are removed first so only one is queued.
				if (mPicList != null && mPicList.size() > 0) {
					if (!isPaused) {
						handler.removeMessages(Pics_INDEX_XH);
						handler.sendEmptyMessageDelayed(Pics_INDEX_XH, xh_mill);
					}
				}
				break;
			case 0:
				L.d(TAG, "  handler=====0");
				break;
			}
		};
	};

	private void fillPics() {
		// Each dot is 10 dp square, and the gap between dots is also 10 dp, converted to pixels.
		int im_w = Uiutils.dip2px(this, 10);
		// 得到小点点的数组
		imageViews = new ImageView[mPicList.size()];
		for (int i = 0; i < mPicList.size(); i++) {
			// 得到一个imageview------小点点
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(im_w, im_w);// 小圆点的固定宽高
			// Every dot but the first gets a left margin, which spaces them apart without a
			// leading gap.
			if (i != 0)
				layoutParams2.leftMargin = im_w;
			imageView.setLayoutParams(layoutParams2);
			imageViews[i] = imageView;
			// The first dot starts selected to match page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_select);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_normal);
			}
			mLl_dots.addView(imageView);
		}
		mViewPager.setAdapter(new MyAdapter());// 设置适配器
		MyListener listener = new MyListener();
		mViewPager.setOnPageChangeListener(listener);// 滚动结束监听
		// Schedules the first page turn when the pictures arrive after the buttons were already
		// shown.
		if (!isPaused) {
			Message msg = handler.obtainMessage();
			msg.what = Pics_INDEX_XH;
			handler.sendMessageDelayed(msg, xh_mill);
		}
	}

	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// 1.得到当前页面的index
			int currentPageIndex = arg0;
			// Maps the virtual position to a real slide; with 3 slides, position 7 gives 7 % 3 =
			// 1.
			if (currentPageIndex > mPicList.size() - 1) {
				currentPageIndex = currentPageIndex % mPicList.size();
			}
			imageViews[currentPageIndex]
					.setBackgroundResource(R.drawable.point_select);
			// 2.遍历小点，与当前index不同的设为未选中
			for (int i = 0; i < imageViews.length; i++) {
				if (currentPageIndex != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_normal);
				}
			}
			// Removing and then reposting restarts the 5000 ms wait, so a manual swipe also gets a
			// full interval before the next automatic turn.
			handler.removeMessages(Pics_INDEX_XH);
			if (!isPaused) {
				Message msg = new Message();
				msg.what = Pics_INDEX_XH;
				handler.sendMessageDelayed(msg, xh_mill);
			}
			L.i(TAG, "当前是第" + currentPageIndex + "页");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	class MyAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its ImageView, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// A count of Integer.MAX_VALUE lets the pager scroll forward almost without end, and
			// positions wrap through the modulo in instantiateItem.
			return Integer.MAX_VALUE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// 处理"假"的position -------0 1 0 1 0 1
			int index = position;
			// With 2 pictures, positions 0, 1, 2, 3 map to slides 0, 1, 0, 1.
			index = index % mPicList.size();
			// 每次需要创建一个新的imageview对象
			ImageView imageView = new ImageView(WelcomeLoginActivity.this);
			ImageLoader.getInstance().displayImage(
					mPicList.get(index).getImg1(), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 加到viewpager中
			((ViewPager) container).addView(imageView, 0);
			return imageView;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved or restored.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 删除缓存
		try {
			// Deletes three image directories and both image loader caches. Any exception is
			// printed, and teardown still goes on to unregister.
			FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_AVATAR),
					getApplicationContext());
			FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_LOAD),
					getApplicationContext());
			FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_GPU),
					getApplicationContext());
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventManager.unRegistEventBus(this);
	}

	public void onEventMainThread(AppVersionEvent event)
			throws PackageManager.NameNotFoundException {
		if (event.isSuccess()) {
			if (event.getResult() == null) {
				L.i(TAG, "没有版本信息返回");
			} else {
				mAppVersionInfo = event.getResult();
				// Compares the installed versionCode with the server's; the update dialog appears
				// only when the installed one is lower.
				if (getPackageManager().getPackageInfo(getPackageName(),
						PackageManager.GET_CONFIGURATIONS).versionCode < mAppVersionInfo
						.getVersionCode()) {
					new UpdateManager(this, mAppVersionInfo).showUpdateDialog();
				}
			}
		}
	}

	public void onEventMainThread(FirstCoverEvent event) {
		if (event.isSuccess()) {
			// A null result, null slides and an empty list are all treated as having no pictures,
			// so mPicList stays null and the carousel never starts.
			if (event.getResult() == null
					|| event.getResult().getSlides() == null
					|| event.getResult().getSlides().size() == 0) {
				L.i(TAG, "没有图片返回");
			} else {
				L.i(WelcomeLoginActivity.class.getSimpleName(), "请求来的图片==" + event.getResult().getSlides());
				mPicList = event.getResult().getSlides();
				// Posted to the handler rather than calling fillPics directly.
				handler.sendEmptyMessage(FILL_PICS);
			}
		}
	}

	/**
	 * OlduserBindActivity posts this after a successful bind, which closes the welcome screen too.
	 */
	public void onEventMainThread(CloseWelcomeEvent event) {
		this.finish();
	}

	@Override
	public void onPause() {
		this.isPaused = true;
		// Drops the pending page turn so nothing scrolls while the screen is paused.
		handler.removeMessages(Pics_INDEX_XH);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restarts the 5000 ms cycle whenever slides exist, clearing any pending turn first so
		// only one stays queued.
		if (mPicList != null && mPicList.size() > 0) {
			handler.removeMessages(Pics_INDEX_XH);
			handler.sendEmptyMessageDelayed(Pics_INDEX_XH, xh_mill);
		}
		this.isPaused = false;
		super.onResume();
	}
}
