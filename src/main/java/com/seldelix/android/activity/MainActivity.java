/*
 * Hosts the five-tab main screen, keeps one fragment per tab and hides the previous one on each
 * switch. afterViews builds the tabs, tagged "0" to "4", and starts an app version check.
 * onTabChanged maps a tag to a fragment, creating the fragment the first time; tab 2 launches the
 * camera instead. currentFragment records the visible fragment, and its tag drives tab restoration
 * in onResume. onResume also loads the notification count for a badge. onNewIntent takes a "data"
 * map and runs UploadPhotoTask, which shows upload progress and then refreshes the home grid.
 */
package com.seldelix.android.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.fragment.FragmentSwitched;
import com.seldelix.android.fragment.MainFragment;
import com.seldelix.android.fragment.MainFragment_;
import com.seldelix.android.fragment.NotificationFragment_;
import com.seldelix.android.fragment.SelectionFragment_;
import com.seldelix.android.fragment.UserFragment_;
import com.seldelix.android.listener.OnDiscoveryNavigationListener;
import com.seldelix.android.listener.ProgressListener;
import com.seldelix.android.service.ActivityService;
import com.seldelix.android.util.ProgressTypedFile;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.winsontan520.wversionmanager.library.WVersionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

	@App
	KPApplication app;
	ActivityService activityService;

	@ViewById(android.R.id.tabhost)
	TabHost tabbar;
	@StringRes(R.string.label_uploading)
	String uploadingmsg;

	BadgeView badgeView;
	/**
	 * Map from the incoming intent's "data" extra; UploadPhotoTask reads it on its background
	 * thread.
	 */
	HashMap<String, Object> data;
	String content;
	Fragment currentFragment;
	boolean showSearch;
	boolean showSetting;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@AfterInject
	void afterInject() {
		activityService = app.getService(ActivityService.class);
	}

	@AfterViews
	void afterViews() {
		tabbar.setup();
		tabbar.setOnTabChangedListener(this);

		// Each icon's index becomes its tab's tag string, which onTabChanged parses back; index 2
		// is the camera tab and index 3 carries the badge.
		int[] tabIcons = new int[] { R.drawable.tab_main,
				R.drawable.tab_discovery, R.drawable.tab_camera_normal,
				R.drawable.tab_message, R.drawable.tab_me };
		for (int i = 0; i < tabIcons.length; i++) {
			// All tabs share R.id.tab as placeholder content; the visible content is the fragment
			// added to R.id.tabcontent.
			tabbar.addTab(tabbar.newTabSpec(String.valueOf(i))
					.setIndicator(null,
							this.getResources().getDrawable(tabIcons[i]))
					.setContent(R.id.tab));
		}

		for (int i = 0; i < tabbar.getTabWidget().getTabCount(); i++) {
			View view = tabbar.getTabWidget().getChildTabViewAt(i);
			view.setBackground(null);
		}
		
		/**
         * Create the WVersionManager instance
         */
        WVersionManager versionManager = new WVersionManager(this);

        // URL of the file holding the latest version information
        versionManager.setVersionContentUrl("https://www.app-updates.example/apk/version.txt");

        versionManager.setUpdateUrl("https://www.app-updates.example/apk/app-android.apk");

        // Set the customized labels
        versionManager.setUpdateNowLabel(getResources().getString(R.string.label_update_now));
        versionManager.setIgnoreThisVersionLabel(getResources().getString(R.string.label_ignore_this_version));
        versionManager.setRemindMeLaterLabel(getResources().getString(R.string.label_remind_me_later));

        // Start checking the new version
        versionManager.checkVersion();
	}

	@SuppressWarnings("unchecked")
	@Background
	void loadData() {
		try {
			// The full response is passed on; updateUI reads data.notenum from it.
			Map<String, ?> map = activityService.getUser(0, null);
			updateUI(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@UiThread
	void updateUI(Map<String ,?> map) {
		// For example, notenum "3" creates the badge on tab index 3 once and shows "3"; 0 hides a
		// badge that already exists, and a missing value throws on the UI thread.
		Integer notenum = Integer.parseInt(((Map<String, ?>)map.get("data")).get("notenum").toString());
		if (notenum > 0) {
			if (badgeView == null)
				badgeView = new BadgeView(this, tabbar.getTabWidget(), 3);
			badgeView.setText(notenum.toString());
			badgeView.show(true);
		} else if (badgeView != null) {
			badgeView.hide(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		data = (HashMap<String, Object>) intent.getSerializableExtra("data");
		// A tag above 0 means the home tab is not showing, so the activity switches to tab 0 and
		// scrolls the grid to the top before the upload's refresh. The cast expects the home tab's
		// fragment to be current after setCurrentTab.
		if (Integer.parseInt(currentFragment.getTag()) > 0) {
			tabbar.setCurrentTab(0);
			MainFragment_ fragment = (MainFragment_) this.getCurrentFragment();
			fragment.getGridView().scrollTo(0, 0);
		}
		if (data != null) {
			new UploadPhotoTask(this).execute();
		}

		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		// Runs each time the activity resumes, so the badge count is refreshed after returning
		// from any other screen.
		loadData();
		selectSubFragment();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void selectSubFragment() {
		// The tag encodes the tab and an action-bar item: "12" gives tab 1 and navigation item 2,
		// while "3" selects tab 3 and leaves navigation alone.
		int tag = Integer.parseInt(currentFragment.getTag());
		int mtag = tag, stag = tag % 10;
		if (mtag >= 10)
			mtag = mtag / 10;

		// Returning from the camera leaves tab 2 selected while currentFragment still holds the
		// earlier fragment; this check switches the tab host back to that fragment's tab.
		if (tabbar.getCurrentTab() != mtag)
			tabbar.setCurrentTabByTag(String.valueOf(mtag));

		if (tag >= 10)
			this.getActionBar().setSelectedNavigationItem(stag);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab ids double as fragment tags, so revisiting a tab finds the fragment added on its
		// first visit.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabId);
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

		ArrayAdapter<CharSequence> dropList = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_dropdown_item, this.getResources().getStringArray(
						R.array.action_discovery));

		OnDiscoveryNavigationListener nav = new OnDiscoveryNavigationListener(this, fragment);

		if (fragment == null) {
			switch (Integer.parseInt(tabId)) {
			case 0:
				fragment = new MainFragment_();
				trans.add(R.id.tabcontent, fragment, tabId);
				break;
			case 1:
				fragment = new SelectionFragment_();
				trans.add(R.id.tabcontent, fragment, tabId);
				break;
			case 2:
				// The camera tab commits the empty transaction and returns before currentFragment
				// changes, so the previous fragment stays visible underneath.
				trans.commitAllowingStateLoss();
				Intent intent = new Intent(this, CameraActivity_.class);
				this.startActivity(intent);
				return;
			case 3:
				fragment = new NotificationFragment_();
				trans.add(R.id.tabcontent, fragment, tabId);
				break;
			case 4:
				fragment = new UserFragment_();
				trans.add(R.id.tabcontent, fragment, tabId);
				break;
			default:
				// Reached only by an index other than 0 to 4, which the tabs built in afterViews
				// never produce.
				fragment = PlaceholderFragment.newInstance(Integer.parseInt(tabId));
				trans.add(R.id.tabcontent, fragment, tabId);
				break;
			}
		} else {
			trans.show(fragment);
			// Fragments shown again on tabs other than 0 must implement FragmentSwitched, or this
			// cast throws.
			if (Integer.parseInt(tabId) > 0)
				((FragmentSwitched) fragment).switched();
		}

		showSearch = false;
		showSetting = false;
		// Tab 0 shows the logo without a title; every other tab shows a title and sets showSetting
		// before the menu is rebuilt.
		switch (Integer.parseInt(tabId)) {
		case 0:
			this.getActionBar().setDisplayUseLogoEnabled(true);
			this.getActionBar().setDisplayShowTitleEnabled(false);
			this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			break;
		default:
			this.getActionBar().setDisplayUseLogoEnabled(false);
			this.getActionBar().setDisplayShowTitleEnabled(true);
			this.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			showSetting = true;
			break;
		}
		invalidateOptionsMenu();

		// The show and the hide share one transaction, so the switch takes effect in a single
		// commit.
		if (currentFragment != fragment) {
			if (currentFragment != null)
				trans.hide(currentFragment);
			currentFragment = fragment;
		}
		// commitAllowingStateLoss lets a switch go through after state is saved; the change can be
		// lost if the activity is later restored.
		trans.commitAllowingStateLoss();
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	/**
	 * Shows the section number followed by a fixed message, and changes the activity title when
	 * its view is created.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";

		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_second, container, false);
			this.getActivity().setTitle("开发中");
			TextView textView = (TextView) rootView.findViewById(android.R.id.text1);
			textView.setText(new StringBuilder().append(String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER)))
					.append("该功能正在开发中").toString());
			return rootView;
		}
	}

	/**
	 * Static nested class with an explicit activity reference; it reads data and app through that
	 * reference.
	 */
	private static class UploadPhotoTask extends AsyncTask<Object, Integer, Object> {
		private MainActivity activity;
		private ProgressListener listener;
		private SuperCardToast toast;

		public UploadPhotoTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			toast = new SuperCardToast(activity, SuperToast.Type.PROGRESS_HORIZONTAL, Style.getStyle(Style.ORANGE));
			toast.setDuration(SuperToast.Duration.EXTRA_LONG);
			toast.setText(activity.uploadingmsg);
			toast.show();
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Needs "photo" (a File), "activityid", "content" and "filter". A missing key is
				// caught and reported as a failed upload.
				final File tmp = (File) activity.data.get("photo");
				listener = new ProgressListener() {
					@Override
					public void transferred(long num) {
						// Percentage of the file sent so far; for example, 512000 of 2048000 bytes
						// gives 25.
						publishProgress((int) ((float) num / (float) tmp.length() * 100));
					}
				};
				// The MIME type is always looked up for "jpg", whatever the file's name.
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
				TypedFile photo = new ProgressTypedFile(type, tmp, listener);
				TypedString activityid = new TypedString(activity.data.get("activityid").toString());
				TypedString content = new TypedString(activity.data.get("content").toString());
				TypedString filter = new TypedString(activity.data.get("filter").toString());
				TypedString from = new TypedString("Android");
				activity.app.getService(ActivityService.class).upload(photo, activityid, content, filter, from);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
			// Null on success; on failure the caught exception is returned instead.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread after success or failure; a returned Exception marks a failed
			// upload.
			activity.content = null;
			toast.dismiss();
			if (result instanceof Exception) {
				SuperCardToast.create(activity, activity.getResources().getString(R.string.error_failed), SuperToast.Duration.SHORT).show();
				return;
			}
			// The grid is refreshed only when the home fragment is current; refreshing shows the
			// header, and onPullDownToRefresh starts the load.
			if (activity.getCurrentFragment() instanceof MainFragment) {
				MainFragment_ fragment = (MainFragment_) activity.getCurrentFragment();
				fragment.getGridView().setRefreshing();
				// pull-to-refresh 2.1.1 only shows the refreshing header; the load starts here
				fragment.onPullDownToRefresh(fragment.getGridView());
			}

		}

		private void resetBitmap() {
			File file = (File) activity.data.get("photo");
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread with the percentage published from transferred.
			toast.setProgress(values[0]);
		}
	}

	/**
	 * AndroidAnnotations 3.3.2's HasViews, which the generated subclass implements, declares a plain
	 * View findViewById(int); the platform's findViewById is generic since API 26.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
