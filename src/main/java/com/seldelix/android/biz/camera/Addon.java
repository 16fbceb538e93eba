package com.seldelix.android.biz.camera;

/**
 * 贴纸: one sticker, named by the raw image resource it is drawn from.
 */
public class Addon {

	private int id;

	public Addon(int id) {
		this.id = id;
	}

	/**
	 * The raw resource id of the sticker's image.
	 */
	public int getId() {
		return id;
	}
}
