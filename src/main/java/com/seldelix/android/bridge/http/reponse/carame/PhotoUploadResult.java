/*
 * A plain holder for the upload reply, with one getter and setter per field. The lists are stored
 * and returned as given, not copied, so a change a caller makes to a list shows in the result.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import com.seldelix.android.bridge.http.reponse.find.Area;
import com.seldelix.android.bridge.http.reponse.find.AreaPhotos;
import com.seldelix.android.bridge.http.reponse.find.Choice;
import com.seldelix.android.bridge.http.reponse.find.ChoicePhotos;
import com.seldelix.android.bridge.http.reponse.find.Nearby;
import com.seldelix.android.bridge.http.reponse.find.NearbyPhotos;
import com.seldelix.android.bridge.http.reponse.find.Tag;
import com.seldelix.android.bridge.http.reponse.find.TagPhotos;

import java.util.ArrayList;

/**
 * 发布照片的返回结果: the blocks the after-upload page (PhotoUploadActivity) shows for the new
 * photo, each a head and up to four photos: its tag, near its place, 精选, its city. A block the
 * photo has none of is left out (null).
 */
public class PhotoUploadResult {
	/**
	 * Tag block: the head and its photo list are set separately, and nothing here checks that one
	 * is null only when the other is.
	 */
	private Tag tag;
	private ArrayList<TagPhotos> tagPhotos;
	/**
	 * Near-place block, paired the same way, with its own head and list types.
	 */
	private Nearby nearby;
	private ArrayList<NearbyPhotos> nearbyPhotos;
	/**
	 * 精选 block: the head and the list are independent fields, so each may be null on its own.
	 */
	private Choice choice;
	private ArrayList<ChoicePhotos> choicePhotos;
	/**
	 * City block, held as Area and AreaPhotos; none of the four blocks depends on another.
	 */
	private Area area;
	private ArrayList<AreaPhotos> areaPhotos;

	public PhotoUploadResult() {
	}

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public ArrayList<TagPhotos> getTagPhotos() {
		return tagPhotos;
	}

	public void setTagPhotos(ArrayList<TagPhotos> tagPhotos) {
		this.tagPhotos = tagPhotos;
	}

	public Nearby getNearby() {
		return nearby;
	}

	public void setNearby(Nearby nearby) {
		this.nearby = nearby;
	}

	public ArrayList<NearbyPhotos> getNearbyPhotos() {
		return nearbyPhotos;
	}

	public void setNearbyPhotos(ArrayList<NearbyPhotos> nearbyPhotos) {
		this.nearbyPhotos = nearbyPhotos;
	}

	public Choice getChoice() {
		return choice;
	}

	public void setChoice(Choice choice) {
		this.choice = choice;
	}

	public ArrayList<ChoicePhotos> getChoicePhotos() {
		return choicePhotos;
	}

	public void setChoicePhotos(ArrayList<ChoicePhotos> choicePhotos) {
		this.choicePhotos = choicePhotos;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public ArrayList<AreaPhotos> getAreaPhotos() {
		return areaPhotos;
	}

	public void setAreaPhotos(ArrayList<AreaPhotos> areaPhotos) {
		this.areaPhotos = areaPhotos;
	}
}
