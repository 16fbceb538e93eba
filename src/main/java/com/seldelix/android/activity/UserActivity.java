/*
 * Shows one user's profile. Once injection is done, afterInject fetches the ActivityService from
 * the application. After the layout is bound, loadData asks the service for the user on a
 * background thread and hands the reply to updateUI on the UI thread. updateUI either fills in the
 * title, name and avatar or shows a network error toast. Page timing and session timing for
 * analytics are started and stopped as the screen resumes and pauses.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.service.ActivityService;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * A user's profile: the user of the "uid" extra, or else of the "username" extra.
 */
@EActivity(R.layout.activity_user)
public class UserActivity extends Activity {

	@App
	KPApplication app;

	@Extra("uid")
	Integer uid;

	@Extra("username")
	String username;

	@ViewById(R.id.avatar)
	ImageView avatarView;

	@ViewById(R.id.username)
	TextView usernameView;

	@StringRes(R.string.error_networking)
	String errmsg;

	private ActivityService activityService;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@AfterInject
	void afterInject() {
		// @AfterInject runs before @AfterViews, so the service is set before loadData reads it.
		activityService = app.getService(ActivityService.class);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@AfterViews
	void afterViews() {
		loadData();
	}

	@OptionsItem(android.R.id.home)
	void homeClick() {
		finish();
	}

	/**
	 * Runs off the UI thread, so the network call cannot block the screen; any exception leaves
	 * result null, which updateUI turns into the error toast.
	 */
	@Background
	void loadData() {
		Map<String, ?> result = null;
		try {
			// When the "uid" extra is absent, 0 is sent in its place.
			result = activityService.getUser(uid == null ? 0 : uid, username);
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateUI(result);
	}

	@SuppressWarnings("unchecked")
	@UiThread
	void updateUI(Map<String, ?> result) {
		if (result != null) {
			// The reply must hold a "data" map with "username" and "avatar" entries, since each is
			// read with toString().
			Map<String, ?> data = (Map<String, ?>) result.get("data");
			setTitle(data.get("username").toString());
			usernameView.setText(data.get("username").toString());
			// The bundled avatar drawable shows until the image loads.
			Picasso.with(this).load(data.get("avatar").toString()).placeholder(R.drawable.avatar).into(avatarView);
		} else {
			SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
		}
	}

	/**
	 * AndroidAnnotations 3.3.2's HasViews, which the generated subclass implements, declares a plain
	 * View findViewById(int); the platform's findViewById is generic since API 26.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
