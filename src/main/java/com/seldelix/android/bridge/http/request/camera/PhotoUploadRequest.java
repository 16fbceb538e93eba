/*
 * Describes one photo upload. The superclass keeps the local file path and the part name, and this
 * class adds the text fields that go with the file. FormHttpAnnotation marks it as a form request,
 * and HttpAnnotation gives command 8021. The caller fills the fields through these setters and the
 * file path through the inherited setFilepath before the request is used.
 */
package com.seldelix.android.bridge.http.request.camera;

import java.util.ArrayList;

import com.seldelix.android.bridge.http.FormHttpAnnotation;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.http.request.FileFormRequest;

/**
 * 发布照片 (multipart, part "file"). tag is a list, which the form encoder does not send.
 */
@FormHttpAnnotation
@HttpAnnotation(command = 8021)
public class PhotoUploadRequest extends FileFormRequest {
	/**
	 * activityId and stationId both read 0 when not set.
	 */
	private int activityId;
	private int stationId;
	private String city;
	private String effect;
	/**
	 * Coordinates are strings, so no numeric range is checked here.
	 */
	private String latitude;
	private String longitude;
	private String location;
	private String intro;
	private ArrayList<String> tag;

	public PhotoUploadRequest() {
		// The part name is fixed in the constructor, so callers only need to supply the file path.
		super("file");
	}

	public int getActivityId() {
		return activityId;
	}

	public int getStationId() {
		return stationId;
	}

	public String getCity() {
		return city;
	}

	public String getEffect() {
		return effect;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLocation() {
		return location;
	}

	public String getIntro() {
		return intro;
	}

	public ArrayList<String> getTag() {
		return tag;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setTag(ArrayList<String> tag) {
		this.tag = tag;
	}
}
