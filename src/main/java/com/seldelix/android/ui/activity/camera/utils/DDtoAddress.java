package com.seldelix.android.ui.activity.camera.utils;

import com.baidu.mapapi.model.LatLng;
import com.seldelix.android.bridge.log.L;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 经纬度转地址: turns a GPS point (degrees, as read from a photo's EXIF) into an address through the
 * outside web service api.zdoz.net, in the same two steps FilterActivity takes: transgpsbd turns
 * the GPS point into Baidu coordinates, geo2loc_2 gives the address of those. It waits for the
 * network, so it must not run on the main thread.
 */
public class DDtoAddress {

	private static final String TAG = DDtoAddress.class.getSimpleName();

	private static final String URL_TRANSGPSBD = "http://api.zdoz.net/transgpsbd.aspx";

	private static final String URL_GEO2LOC = "http://api.zdoz.net/geo2loc_2.aspx";

	private static final int TIMEOUT = 15000;

	/**
	 * The address (province, city, district, street and number run together), or null when the
	 * point is (0, 0) or the service cannot be reached or answers something else.
	 */
	public String GetAddress(LatLng latLng) {
		if (latLng == null || ((int) latLng.latitude == 0 && (int) latLng.longitude == 0)) {
			return null;
		}
		try {
			JSONObject bd = new JSONObject(get(URL_TRANSGPSBD + "?lat=" + latLng.latitude
					+ "&lng=" + latLng.longitude));
			JSONObject address = new JSONObject(get(URL_GEO2LOC + "?lat=" + bd.getString("Lat")
					+ "&lng=" + bd.getString("Lng")));
			return address.optString("province") + address.optString("city")
					+ address.optString("district") + address.optString("street")
					+ address.optString("street_number");
		} catch (Exception e) {
			L.e(TAG, "GetAddress failed", e);
			return null;
		}
	}

	private String get(String address) throws IOException {
		L.d("address_url", address);
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
