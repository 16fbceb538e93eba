/*
 * Seven int switches, one per notification kind, each with a getter and setter and no range
 * checking.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import java.io.Serializable;

/**
 * 通知开关, 0 为关
 */
public class SettingMsgInfo implements Serializable {

	/**
	 * Declared explicitly so that the serialized form does not depend on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every flag defaults to 0, which by the rule above means off, so a freshly built instance has
	 * all notifications off until its setters run.
	 */
	private int praiseFlag;
	private int commentFlag;
	private int focusFlag;
	private int awardFlag;
	private int callFlag;
	private int choiceFlag;
	private int starFlag;

	public SettingMsgInfo() {
	}

	public int getPraiseFlag() {
		return praiseFlag;
	}

	public int getCommentFlag() {
		return commentFlag;
	}

	public int getFocusFlag() {
		return focusFlag;
	}

	public int getAwardFlag() {
		return awardFlag;
	}

	public int getCallFlag() {
		return callFlag;
	}

	public int getChoiceFlag() {
		return choiceFlag;
	}

	public int getStarFlag() {
		return starFlag;
	}

	public void setPraiseFlag(int praiseFlag) {
		this.praiseFlag = praiseFlag;
	}

	public void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}

	public void setFocusFlag(int focusFlag) {
		this.focusFlag = focusFlag;
	}

	public void setAwardFlag(int awardFlag) {
		this.awardFlag = awardFlag;
	}

	public void setCallFlag(int callFlag) {
		this.callFlag = callFlag;
	}

	public void setChoiceFlag(int choiceFlag) {
		this.choiceFlag = choiceFlag;
	}

	public void setStarFlag(int starFlag) {
		this.starFlag = starFlag;
	}
}
