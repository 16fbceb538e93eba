/*
 * Describes one tag together with a subscription flag, two int counts named subs and photos, and a
 * list of SubscribePhoto entries. Every field is a plain property with no checks; subFlag is set
 * to 0 explicitly, which is the same value an int field would get by default.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

/**
 * 订阅标签
 */
public class SubscribeTags {

	private String tag;
	private int subFlag = 0;
	private int subs;
	private int photos;
	private ArrayList<SubscribePhoto> photoList;

	public ArrayList<SubscribePhoto> getPhotoList() {
		return photoList;
	}

	public int getPhotos() {
		return photos;
	}

	public int getSubFlag() {
		return subFlag;
	}

	public int getSubs() {
		return subs;
	}

	public String getTag() {
		return tag;
	}

	public void setPhotoList(ArrayList<SubscribePhoto> photoList) {
		this.photoList = photoList;
	}

	public void setPhotos(int photos) {
		this.photos = photos;
	}

	public void setSubFlag(int subFlag) {
		this.subFlag = subFlag;
	}

	public void setSubs(int subs) {
		this.subs = subs;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
