/*
 * Holds the app-wide settings that the other files share: the mutable saved authorization value,
 * the API endpoint, and the paired key and view-id arrays that adapters use to bind map fields
 * into cell views. It also builds timestamped media file paths inside a public Pictures subfolder,
 * and builds HTTP Basic authorization header values.
 */
package com.seldelix.android;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	/**
	 * Mutable, process-wide state. KPApplication.logout resets it to null.
	 */
	public static String SAVED_AUTH=null;
	public static final String AUTH_KEY="Authorization";
	
	public static final String DATABASE_NAME="KPKuaipai.db";
	public static final String BASE_URL="https://www.photoapp.example/iphoneapi/";
	
	public static final String DARK_TEXT_COLOR="#595757";
	public static final String LIGHT_GRAY_COLOR="#c9c9ca";
	
	/**
	 * Each FROM array pairs with the TO array on the next line: the map key at index i is bound to
	 * the view id at index i. Both arrays must keep the same length and order.
	 */
	public static final String[] PIC_DATA_FROM={"uid","username","filepath","dateline","exellent","pictitle","hasclick"};
	public static final int[] PIC_DATA_TO={R.id.avatar,R.id.username,R.id.photo,R.id.time,R.id.thumbs,R.id.comments,R.id.btn_thumb};
	
	public static final String[] USER_DATA_FROM={"uid","username","isfollow"};
	public static final int[] USER_DATA_TO={R.id.avatar,R.id.username,R.id.btn_following};
	
	public static final String[] NOTIFICATION_DATA_FROM={"authorid","author","note","filepath"};
	public static final int[] NOTIFICATION_DATA_TO={R.id.avatar,R.id.username,R.id.message,R.id.photo};
	
	public static final String[] COMMENT_DATA_FROM={"authorid","author","message"};
	public static final int[] COMMENT_DATA_TO={R.id.avatar,R.id.username,R.id.message};
	
	public static final String[] ACTIVITY_DATA_FROM={"activityid","title","thumbpic"};
	public static final int[] ACTIVITY_DATA_TO={R.id.avatar,R.id.username,R.id.photo};
		
	public static final int PIC_SIZE_CELL=1280;
	public static final int PIC_SIZE_WIFI=1280;
	public static final String SHARE_PIC_URL="http://www.photoapp.example/space.php?do=activity&picid={0}&albumid={1}&pid={2}";
	public static final String AVATAR_URL_BIG="http://uc.photoapp.example/data/avatar/{0}_avatar_big.jpg";
	public static final String AVATAR_URL_SMALL="http://uc.photoapp.example/data/avatar/{0}_avatar_small.jpg";
	public static final String AVATAR_MASK="###/##/##/##";
	
	public static final int REQUEST_CODE_PIC_PICK=101;
	public static final int REQUEST_CODE_PIC_CUT=102;
	public static final int REQUEST_CODE_UPLOAD=103;
	public static final int MEDIA_TYPE_IMAGE = 1;  
	public static final int MEDIA_TYPE_VIDEO = 2;  
	public static final String TEMP_FILE="temp.jpg";
	
	/**
	 * Group 1 captures the tag text after '#' and stops at '#', '@', '|' or whitespace. For
	 * example, "#sun #sea" yields "sun" and then "sea".
	 */
	public static final String TAG_SEARCH_PATTERN="#([^#|\\s|@]+)[#|\\s]?"; 
	public static final String USERNAME_SEARCH_PATTERN="@([^@|\\s|#]+)[\\s]?";
	/**
	 * The captured group keeps both colons, so ":smile:" is returned whole.
	 */
	public static final String EMOJI_SEARCH_PATTERN="(\\:[^\\:]+\\:)";

	@SuppressLint("SimpleDateFormat")
	public static File getOutputMediaFile(int type) throws IOException{
		File mediaStorageDir = getMediaStorageDir();
		if (mediaStorageDir == null) {
			throw new IOException("Media folder cannot be created");
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			return new File(mediaStorageDir.getPath() + File.separator + "IMG_"	+ timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} 
		return null;
	}
	
	/**
	 * Returns null only when the folder is missing and mkdirs fails.
	 */
	private static File getMediaStorageDir(){
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "快拍快拍");
		if (!mediaStorageDir.exists()) {  
			if (!mediaStorageDir.mkdirs()) { 
				return null;
			}
		}  

		return mediaStorageDir;
	}
	
	public static String getAuthString(String username,String password) {
		// Joins the credentials as "user:password", then Base64-encodes the bytes in the platform
		// default charset. NO_WRAP keeps the header value on one line. For example, "u" and "p"
		// give "Basic dTpw".
		return "Basic "+ Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
	}
	
}
