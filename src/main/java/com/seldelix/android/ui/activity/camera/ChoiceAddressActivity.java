/*
 * Lets the user pick a place near their current position on a Baidu map. A LocationClient sends
 * position updates; the first fix centres the map, stores the coordinates and runs a nearby POI
 * search using the search box text or a default keyword. The search results replace the rows in
 * mContainer. Tapping a row either opens PublishPhotoActivity with the image path, place name,
 * coordinates and city, when the screen was started with an img_path extra, or posts an
 * AddressClickLinstenEvent, and then finishes. The title bar's right button publishes using the
 * address held by the shared location bridge instead.
 */
package com.seldelix.android.ui.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.seldelix.android.R;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddressClickLinstenEvent;
import com.seldelix.android.bridge.location.BDLocationManager;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class ChoiceAddressActivity extends BaseActivity implements
		TextView.OnEditorActionListener {
	MapView mapView;
	BaiduMap baiduMap;
	private Context mContext;
	private String mImgPath;
	/**
	 * Created with the activity so it exists by the time initViews registers it with the
	 * LocationClient.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Set to false after the first fix; later fixes only move the location marker and never
	 * trigger another automatic search.
	 */
	boolean isFirstLocate = true;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	LocationClient locationClient;
	private EditText mSearchKey;
	private PoiSearch mPoiSearch;
	/**
	 * Assigned only on the first fix. nearbySearch returns early while it is null, and rows exist
	 * only after a search, so a tapped row always finds it set.
	 */
	private LatLng mLatLng;
	private LinearLayout mContainer;

	private ArrayList<TextHolder> textHolders;

	/**
	 * Pairs one search result with its row's TextView.
	 */
	class TextHolder {
		PoiInfo poiInfo;
		TextView textView;

		public void fromView(View v) {
			this.textView = (TextView) v.findViewById(R.id.tv_task);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-null mImgPath means the screen was started to place a photo, so the
					// choice goes to the publish screen; otherwise it is posted as an event.
					if (mImgPath != null) {
						Intent intent = new Intent(mContext,
								PublishPhotoActivity.class);
						intent.putExtra("img_path", mImgPath);
						intent.putExtra("place", poiInfo.name);
						// The coordinates sent are those of the user's first fix, not the chosen
						// POI's; the POI supplies only name and city. Concatenation with "" turns
						// the doubles into strings.
						intent.putExtra("latitude", "" + mLatLng.latitude);
						intent.putExtra("longitude", "" + mLatLng.longitude);
						intent.putExtra("city", poiInfo.city);
						// activityId and name are forwarded only when both are present in the
						// starting extras.
						if (getIntent() != null) {
							Bundle bundle = getIntent().getExtras();
							if (bundle != null) {
								if (bundle.containsKey("activityId")
										&& bundle.containsKey("name")) {
									intent.putExtra("activityId",
											bundle.getInt("activityId"));
									intent.putExtra("name",
											bundle.getString("name"));
								}
							}
						}
						mContext.startActivity(intent);
					} else {
						AddressClickLinstenEvent event = new AddressClickLinstenEvent();
						event.setName(poiInfo.name);
						event.setLatitude("" + mLatLng.latitude);
						event.setLongitude("" + mLatLng.longitude);
						event.setCity(poiInfo.city);
						EventManager.getDefault().post(event);
					}
					finish();
				}
			});
		}
	}

	/**
	 * Builds a row the same way as the other list screens: take the first child of a parentless
	 * item_addtask and detach it so it can be added to mContainer.
	 */
	private LinearLayout addTextTask(TextHolder holder) {
		LinearLayout root = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.item_addtask, null);
		LinearLayout view = (LinearLayout) root.getChildAt(0);
		root.removeView(view);
		holder.fromView(view);
		if (holder.poiInfo != null
				&& !Uiutils.strIsEmpty(holder.poiInfo.name)) {
			holder.textView.setText(holder.poiInfo.name);
			holder.textView.setTag(holder);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without this extra mImgPath stays null, which turns both row taps and the right button
		// into the non-publishing paths.
		if (intent.hasExtra("img_path")) {
			mImgPath = intent.getStringExtra("img_path");
		}
		mContext = this;
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_choice_address);
		initViews();
	}

	private void initViews() {
		TitleBar topBar = (TitleBar) findViewById(R.id.titlebar);
		topBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topBar.setOnRightBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no image path the right button just closes the screen.
				if (mImgPath != null) {
					// The position comes from the location bridge registered under this key, not
					// from this screen's own LocationClient.
					BDLocationManager locationManager = (BDLocationManager) BridgeFactory
							.getBridge("com.seldelix.android.LOCATION");
					Intent intent = new Intent(mContext,
							PublishPhotoActivity.class);
					intent.putExtra("img_path", mImgPath);
					intent.putExtra("place", locationManager.getAddress());
					intent.putExtra("latitude", "" + locationManager.getLat());
					intent.putExtra("longitude", "" + locationManager.getLng());
					intent.putExtra("city", locationManager.getCity());
					if (getIntent() != null) {
						Bundle bundle = getIntent().getExtras();
						if (bundle != null) {
							if (bundle.containsKey("activityId")
									&& bundle.containsKey("name")) {
								intent.putExtra("activityId",
										bundle.getInt("activityId"));
								intent.putExtra("name",
										bundle.getString("name"));
							}
						}
					}
					mContext.startActivity(intent);
				}
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		// 定位初始化
		baiduMap.setMyLocationEnabled(true);
		// Starts at zoom level 15 before any fix arrives.
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build()));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 1000 ms; each one refreshes the marker.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		mSearchKey = (EditText) findViewById(R.id.content_search);
		mSearchKey.setOnEditorActionListener(this);

		mContainer = (LinearLayout) findViewById(R.id.address_tag);
	}

	/**
	 * Null results and RESULT_NOT_FOUND show a toast. Any other error code besides NO_ERROR is
	 * ignored without feedback.
	 */
	OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// 获取POI检索结果
			if (result == null
					|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				ToastManager.showToast(mContext, "未找到结果");
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				L.l("OnGetPoiSearchResultListener");
				matchData(result);
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// 获取Place详情页检索结果

		}
	};

	/**
	 * Clears the search box, rebuilds the holder list and removes the old rows before adding the
	 * new ones, so each search replaces the list.
	 */
	private void matchData(PoiResult result) {
		mSearchKey.setText("");
		if (textHolders == null) {
			textHolders = new ArrayList<TextHolder>();
		} else {
			textHolders.clear();
		}
		for (int i = 0; i < result.getAllPoi().size(); i++) {
			TextHolder mehtod = new TextHolder();
			mehtod.poiInfo = result.getAllPoi().get(i);
			textHolders.add(mehtod);

		}
		mContainer.removeAllViews();
		for (TextHolder systembar : textHolders) {
			mContainer.addView(addTextTask(systembar));
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				return;
			}
			// Direction is fixed at 100 rather than read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (isFirstLocate) {
				isFirstLocate = false;
				mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLatLng);
				baiduMap.animateMapStatus(u);
				// The search runs only after mLatLng is assigned, so this first call always goes
				// through.
				nearbySearch();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates and the POI search are released before the map view is destroyed.
		locationClient.stop();
		mPoiSearch.destroy();
		baiduMap.setMyLocationEnabled(false);
		if (mapView != null) {
			mapView.onDestroy();
		}
		EventManager.unRegistEventBus(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Empty text consumes the action and does not search. Otherwise the method returns false
		// even after searching, so the default action handling still runs.
		if (TextUtils.isEmpty(v.getText().toString()))
			return true;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			nearbySearch();
			break;
		}
		return false;
	}

	/**
	 * The MapView has to be told about pause and resume to follow the activity lifecycle.
	 */
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	};

	private void nearbySearch() {
		if (mLatLng == null) {
			return;
		}
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		poiNearbySearchOption.location(mLatLng);
		String str = mSearchKey.getText().toString();
		// With an empty box the keyword falls back to "商店". The search covers a 500 m radius
		// around the first fix, not the latest one.
		poiNearbySearchOption.keyword(TextUtils.isEmpty(str) ? "商店" : str);
		poiNearbySearchOption.radius(500);
		mPoiSearch.searchNearby(poiNearbySearchOption);
	}

	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	};
}
