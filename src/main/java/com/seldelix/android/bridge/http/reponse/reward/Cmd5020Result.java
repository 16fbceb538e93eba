/*
 * Flat holder for the detail of one task or station: text fields, two counts and two int flags,
 * each with a getter and setter and no logic between them.
 */
package com.seldelix.android.bridge.http.reponse.reward;

/**
 * 5020: 任务或小站详情; bizFlag 1 任务, 2 小站
 */
public class Cmd5020Result {
	private String name;
	private String cover1;
	private String intro;
	private String shareUrl;
	private String source;
	/**
	 * An int count, unlike the photo lists in the other results; it reads 0 until set.
	 */
	private int photos;
	private String prize;
	/**
	 * Stored as given, so nothing here checks it against stateFlag or keeps it non-negative.
	 */
	private int leftDays;
	private int stateFlag;
	/**
	 * Any int is stored as is, and an unset field reads 0, which is neither of the two kinds named
	 * above.
	 */
	private int bizFlag;

	public Cmd5020Result() {
	}

	public String getName() {
		return name;
	}

	public String getCover1() {
		return cover1;
	}

	public String getIntro() {
		return intro;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getSource() {
		return source;
	}

	public int getPhotos() {
		return photos;
	}

	public String getPrize() {
		return prize;
	}

	public int getLeftDays() {
		return leftDays;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public int getBizFlag() {
		return bizFlag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCover1(String cover1) {
		this.cover1 = cover1;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setPhotos(int photos) {
		this.photos = photos;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}

	public void setStateFlag(int stateFlag) {
		this.stateFlag = stateFlag;
	}

	public void setBizFlag(int bizFlag) {
		this.bizFlag = bizFlag;
	}
}
