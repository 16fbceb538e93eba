/*
 * Holds one album image's name, path, thumbnail path and selection markers as a serializable
 * record whose public fields are read and written directly.
 */
package com.seldelix.android.ui.activity.albumphoto.bean;

import java.io.Serializable;

public class ImageFolderBean implements Serializable {

	private static final long serialVersionUID = 6645873496414509455L;
	public String fileName;
	public String path;
	public String thumbnailsPath;
	// 自定义选择的张数
	public int pisNum = 0;
	//标记是第几个目录下的图片
	public int position ;
	//标记在原目录下是第几张图片
	public int selectPosition ;

	public int _id;
}
