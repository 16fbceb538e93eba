package com.seldelix.android.service;

import com.seldelix.android.KPHttpErrorException;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * The older screens' server, under Constants.BASE_URL. Every call is made off the UI thread and
 * carries the saved Authorization header (KPHttpheaderInterceptor); answers are JSON objects, read
 * as maps (numbers come as Double, ids as strings). A failed call throws KPHttpErrorException
 * (KPApplication's error handler).
 */
public interface ActivityService {

	/**
	 * The account the given Basic credentials name: data {uid, username, avatar, notenum}.
	 */
	@GET("/user")
	Map<String, ?> getUser(@Header("Authorization") String auth) throws KPHttpErrorException;

	/**
	 * A user by uid or username; uid 0 and no username is the logged-in user (with notenum, the
	 * unread notifications).
	 */
	@GET("/user")
	Map<String, ?> getUser(@Query("uid") int uid, @Query("username") String username) throws KPHttpErrorException;

	/**
	 * Fields username, password, mobile, email. result "success", or "failure" with a message.
	 */
	@FormUrlEncoded
	@POST("/register")
	Map<String, ?> register(@FieldMap Map<String, String> data) throws KPHttpErrorException;

	/**
	 * Photos of the users the logged-in user follows, newest first.
	 */
	@GET("/follows")
	Map<String, ?> myFollows(@Query("page") int page) throws KPHttpErrorException;

	/**
	 * Activities (0 all, 3 hot, with tags): data [{activityid, title, thumbpic}].
	 */
	@GET("/activities")
	Map<String, ?> activities(@Query("type") int type, @Query("page") int page) throws KPHttpErrorException;

	/**
	 * The logged-in user's notifications: data [{authorid, author, note}].
	 */
	@GET("/notifications")
	Map<String, ?> notifications(@Query("page") int page) throws KPHttpErrorException;

	/**
	 * Chosen photos.
	 */
	@GET("/selection")
	Map<String, ?> selection() throws KPHttpErrorException;

	/**
	 * Comments on a photo: data [{authorid, author, message}] and the formhash a new comment sends.
	 */
	@GET("/comments")
	Map<String, ?> comments(@Query("id") Integer id, @Query("page") Integer page) throws KPHttpErrorException;

	/**
	 * Fields id, idtype, types, commentsubmit, submit, activityid, typesid, message, formhash.
	 * data "success" when it was added.
	 */
	@FormUrlEncoded
	@POST("/comments")
	Map<String, ?> postComment(@FieldMap Map<String, String> data) throws KPHttpErrorException;

	/**
	 * The tags to suggest: tags [{name}].
	 */
	@GET("/simple")
	Map<String, ?> simple() throws KPHttpErrorException;

	@Multipart
	@POST("/upload")
	Map<String, ?> upload(@Part("photo") TypedFile photo, @Part("activityid") TypedString activityid,
			@Part("content") TypedString content, @Part("filter") TypedString filter, @Part("from") TypedString from) throws KPHttpErrorException;

	/**
	 * Photos whose text holds the keywords.
	 */
	@GET("/search")
	Map<String, ?> search(@Query("keywords") String keywords, @Query("page") int page) throws KPHttpErrorException;

	/**
	 * The users who liked a photo: data [{uid, username, isfollow}].
	 */
	@GET("/thumbs")
	Map<String, ?> thumbs(@Query("id") int id, @Query("page") int page) throws KPHttpErrorException;

	@FormUrlEncoded
	@POST("/deletepic")
	Map<String, ?> deletePic(@Field("picid") Integer picid) throws KPHttpErrorException;

	/**
	 * Follows the user, or stops following when already following: data {isfollow}.
	 */
	@FormUrlEncoded
	@POST("/follow")
	Map<String, ?> follow(@Field("uid") Integer uid) throws KPHttpErrorException;

	/**
	 * Likes the photo, or takes the like back: count (the photo's likes now), or msg
	 * "click_no_self" for one's own photo.
	 */
	@FormUrlEncoded
	@POST("/thumb")
	Map<String, ?> thumb(@Field("picid") Integer picid) throws KPHttpErrorException;
}
