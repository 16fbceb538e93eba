package com.seldelix.android.bridge.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldelix.android.bridge.BridgeLifeCircleListener;
import com.seldelix.android.bridge.log.L;

/**
 * 定位管理: starts the Baidu location client when the application starts and keeps the last fix.
 * Before any fix, latitude and longitude are 0 and city and address are "".
 */
public class BDLocationManager implements BridgeLifeCircleListener {

	private static final String TAG = BDLocationManager.class.getSimpleName();

	/**
	 * Time between fixes while the client runs, in ms.
	 */
	private static final int SCAN_SPAN = 60 * 1000;

	private LocationClient mLocationClient;

	private double lat;
	private double lng;
	private String city = "";
	private String address = "";

	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A missing fix, or one at (0, 0), keeps the last one.
			if (location == null
					|| (location.getLatitude() == 0 && location.getLongitude() == 0)) {
				return;
			}
			lat = location.getLatitude();
			lng = location.getLongitude();
			// A fix without an address keeps the city and address already known.
			if (location.getCity() != null) {
				city = location.getCity();
			}
			if (location.getAddrStr() != null) {
				address = location.getAddrStr();
			}
			L.i(TAG, "location: " + lat + "," + lng + " " + city + " " + address);
		}
	};

	@Override
	public void initOnApplicationCreate(Context context) {
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(mListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Baidu coordinates, the kind the server and the map use.
		option.setCoorType("bd09ll");
		option.setScanSpan(SCAN_SPAN);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void clearOnApplicationQuit() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
