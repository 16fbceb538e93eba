/*
 * Describes one photo in a feed: who posted it, its image and text, counters for praises and
 * comments, several int flags, and optional star, award, activity and station details. Every field
 * is set and read through a plain getter and setter pair with no checks, so ints default to 0
 * while strings and the list default to null until set. commentList holds AttentionComments
 * entries, each carrying only a nickname and text for display under the photo.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

/**
 * 照片流中的一张照片 (所有照片流和 6021 共用)
 */
public class AttentionPhotos {
	private int photoId;
	private int userId;
	private int topicId;
	private String nickname;
	private String avatar;
	private String img2;
	private String intro;
	private String effect;
	private String addTimeDes;
	private String shareUrl;
	/**
	 * praises and comments are counts; nothing ties comments to commentList.size(), since the two
	 * are set independently and can differ.
	 */
	private int praises;
	/**
	 * praiseFlag, focusFlag and the flags further down are ints rather than booleans, and this
	 * class gives no meaning to any value, so callers compare against whatever values they expect.
	 */
	private int praiseFlag;
	private int focusFlag;
	private int comments;
	/**
	 * getCommentList returns the stored list itself, so edits made through it change this object;
	 * the field is null until setCommentList runs.
	 */
	private ArrayList<AttentionComments> commentList;
	private int choiceFlag;
	private int starFlag;
	private int awardFlag;
	/**
	 * starDateDes, starIntro and awardPrize are text kept beside starFlag and awardFlag; nothing
	 * here keeps a flag and its text in step.
	 */
	private String starDateDes;
	private String starIntro;
	private String awardPrize;
	/**
	 * activityId with activityName and stationId with stationName are each stored independently;
	 * an unset id reads 0 and an unset name reads null.
	 */
	private int activityId;
	private String activityName;
	private int stationId;
	private String stationName;

	public AttentionPhotos() {
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getUserId() {
		return userId;
	}

	public int getTopicId() {
		return topicId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getImg2() {
		return img2;
	}

	public String getIntro() {
		return intro;
	}

	public String getEffect() {
		return effect;
	}

	public String getAddTimeDes() {
		return addTimeDes;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getPraises() {
		return praises;
	}

	public int getPraiseFlag() {
		return praiseFlag;
	}

	public int getFocusFlag() {
		return focusFlag;
	}

	public int getComments() {
		return comments;
	}

	public ArrayList<AttentionComments> getCommentList() {
		return commentList;
	}

	public int getChoiceFlag() {
		return choiceFlag;
	}

	public int getStarFlag() {
		return starFlag;
	}

	public int getAwardFlag() {
		return awardFlag;
	}

	public String getStarDateDes() {
		return starDateDes;
	}

	public String getStarIntro() {
		return starIntro;
	}

	public String getAwardPrize() {
		return awardPrize;
	}

	public int getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setAddTimeDes(String addTimeDes) {
		this.addTimeDes = addTimeDes;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setPraises(int praises) {
		this.praises = praises;
	}

	public void setPraiseFlag(int praiseFlag) {
		this.praiseFlag = praiseFlag;
	}

	public void setFocusFlag(int focusFlag) {
		this.focusFlag = focusFlag;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setCommentList(ArrayList<AttentionComments> commentList) {
		this.commentList = commentList;
	}

	public void setChoiceFlag(int choiceFlag) {
		this.choiceFlag = choiceFlag;
	}

	public void setStarFlag(int starFlag) {
		this.starFlag = starFlag;
	}

	public void setAwardFlag(int awardFlag) {
		this.awardFlag = awardFlag;
	}

	public void setStarDateDes(String starDateDes) {
		this.starDateDes = starDateDes;
	}

	public void setStarIntro(String starIntro) {
		this.starIntro = starIntro;
	}

	public void setAwardPrize(String awardPrize) {
		this.awardPrize = awardPrize;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
