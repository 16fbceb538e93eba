/*
 * Keeps the logged-in user's token, user id and login result in memory and mirrors each into a
 * private SharedPreferences file, passing every stored value through EncryptUtils with its
 * preference key as the first argument. initOnApplicationCreate must run first: it captures the
 * application context that every setter and clearData use, and reloads the three values.
 * setUserLoginCoverResult fans out to setToken and setUserId before saving the whole result as
 * JSON. clearData wipes both memory and file, while clearOnApplicationQuit only drops the token
 * and result from memory.
 */
package com.seldelix.android.bridge.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldelix.android.bridge.BridgeLifeCircleListener;
import com.seldelix.android.bridge.encry.EncryptUtils;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;

public class UserInfoManager implements BridgeLifeCircleListener {
	private Context mContext;
	private String token;
	private UserLoginCoverResult mUserLoginCoverResult;
	private int userId;
	private final String SP_NAME = "user_info";
	
	private final String SP_TOKEN = "user_token";
	private final String SP_INFO = "user_info";
	private final String SP_USERID = "user_id";

	public void clearData() {
		mUserLoginCoverResult = null;
		token = null;
		userId = 0;
		// Clearing the editor removes every key in this file, and commit writes synchronously, so
		// nothing stored remains once this returns.
		SharedPreferences preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public void clearOnApplicationQuit() {
		// userId and the stored file are left as they are, so a later initOnApplicationCreate can
		// restore the session.
		mUserLoginCoverResult = null;
		token = null;
	}

	public String getToken() {
		return token;
	}

	public int getUserId() {
		return userId;
	}

	public UserLoginCoverResult getUserLoginCoverResult() {
		return mUserLoginCoverResult;
	}

	@Override
	public void initOnApplicationCreate(Context context) {
		mContext = context.getApplicationContext();
		SharedPreferences preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		try
		{
			// The three loads run in order inside one try; if any decrypt, JSON parse or parseInt
			// throws, the fields after it keep their previous values.
			token = EncryptUtils.decrypt(SP_TOKEN,  preferences.getString(SP_TOKEN, ""));
			String userInfo = EncryptUtils.decrypt(SP_INFO, preferences.getString(SP_INFO, ""));
			mUserLoginCoverResult = JsonUtil.objectFromJson(userInfo, UserLoginCoverResult.class);
			
			String userIDStr = EncryptUtils.decrypt(SP_USERID, preferences.getString(SP_USERID, ""));
			// parseInt throws NumberFormatException on a non-numeric string, which the catch below
			// also handles.
			userId = Integer.parseInt(userIDStr);
		}
		catch(Exception e)
		{
			L.e(UserInfoManager.class.getSimpleName(), "decrypt error");
		}
	}

	public void setToken(String token) {
		try
		{
			SharedPreferences preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String value = EncryptUtils.encrypt(SP_TOKEN, token);
			editor.putString(SP_TOKEN, value);
			editor.commit();
			// Memory is set both after a successful commit and in the catch, so a failed
			// encryption still leaves the token usable for this run, only unsaved.
			this.token = token;
		}
		catch(Exception e)
		{
			L.e(UserInfoManager.class.getSimpleName(), "token encrypt error");
			this.token = token;
		}
	}

	public void setUserId(int userId) {
		try
		{
			SharedPreferences preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String value = EncryptUtils.encrypt(SP_USERID, userId+"");
			editor.putString(SP_USERID, value);
			editor.commit();
			// As in setToken, the id is kept in memory even when saving it fails.
			this.userId = userId;
		}
		catch(Exception e)
		{
			L.e(UserInfoManager.class.getSimpleName(), "userId encrypt error");
			this.userId = userId;
		}
	}

	public void setUserLoginCoverResult(UserLoginCoverResult mUserLoginCoverResult) {
		// A null result is ignored and earlier values stay; token and id are saved under their own
		// keys before the JSON of the whole result.
		if(mUserLoginCoverResult != null) {
			setToken(mUserLoginCoverResult.getToken());
			setUserId(mUserLoginCoverResult.getUserId());
			try
			{
				SharedPreferences preferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				String jsonData = JsonUtil.jsonFromObject(mUserLoginCoverResult);
				String value = EncryptUtils.encrypt(SP_INFO, jsonData);
				editor.putString(SP_INFO, value);
				editor.commit();
				this.mUserLoginCoverResult = mUserLoginCoverResult;
				
			}
			catch(Exception e)
			{
				this.mUserLoginCoverResult = mUserLoginCoverResult;
				L.e(UserInfoManager.class.getSimpleName(), "mUserLoginCoverResult encrypt error");
			}
		}
	}
}
