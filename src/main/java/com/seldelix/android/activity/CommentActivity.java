/*
 * Lists the comments for one photo in a paged pull-to-refresh grid and posts new ones. loadData
 * fetches a page on a background thread and hands the result to updateUI on the UI thread.
 * updateUI replaces or appends rows depending on page, keeps the returned formhash and enables
 * sending. The send button stays disabled until a load has supplied formhash and the text is
 * non-empty. A successful post clears the text and reloads page 1.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.adapter.PhotoAdapter;
import com.seldelix.android.adapter.PicassoViewBinder;
import com.seldelix.android.service.ActivityService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_comment)
public class CommentActivity extends Activity implements AdapterView.OnItemClickListener, 
													PullToRefreshBase.OnRefreshListener2<GridView>{

	@App
	KPApplication app;
		
	/**
	 * Comments are fetched by this id and posted under the "id" key. postComment converts id,
	 * picid and activityid to strings, so all three extras must be supplied.
	 */
	@Extra("id") 
	Integer id;
	@Extra("picid") 
	Integer picid;
	
	@Extra("activityid") 
	Integer activityid;
	
	@ViewById(R.id.message) 
	EditText message;
	
	@ViewById(R.id.gridview) 
	PullToRefreshGridView gridView;
	
	@ViewById(R.id.btn_send) 
	Button btnSend;
	
	@StringRes(R.string.error_networking) 
	String errmsg;
	
	private PhotoAdapter adapter;
	/**
	 * Shared paging state. Pull-down resets it to 1, pull-up increments it before loading, and a
	 * failed load rolls it back.
	 */
	private int page=1;
	private List<Map<String, ?>>data=new ArrayList<Map<String, ?>>();
	
	ActivityService service;
	
	/**
	 * Null until the first successful load. postComment sends it with every post.
	 */
	private String formhash;
	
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

	@AfterViews
	void afterViews(){
		adapter=new PhotoAdapter(this, data, R.layout.cell_comment, Constants.COMMENT_DATA_FROM, Constants.COMMENT_DATA_TO);
		adapter.setViewBinder(new PicassoViewBinder(this));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(this);
		
		btnSend.setEnabled(false);
		
		// After 500 ms, shows the refresh header and starts loading page 1.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				gridView.setRefreshing();
				// pull-to-refresh 2.1.1 only shows the refreshing header; the load starts here
				onPullDownToRefresh(gridView);
			}
		}, 500);
	}
	
	@AfterInject
	void afterInject(){
		service=app.getService(ActivityService.class);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@OptionsItem(android.R.id.home)
	void homeClick() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String msg=message.getText().toString();
		String username=data.get(position).get("author").toString();
		String reply="回复@"+username+" ";
		// toggle the reply prefix for the clicked comment's author
		if(msg.contains(reply)){
			msg=msg.replace(reply, "");
		}else{
			msg=reply+msg;
		}
		message.setText(msg);
	}
	
	/**
	 * Any exception leaves result null, which updateUI treats as failure. updateUI reads the page
	 * field, not this argument.
	 */
	@Background
	void loadData(Integer page){
		
		Map<String,?> result=null;
		
		try {
			result=service.comments(id, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		updateUI(result);
			
	}
	
	@UiThread
	void updateUI(Map<String,?> result){
		if(result!=null){
			// A reload of page 1 replaces the list; later pages append to it.
			if(page<=1){
				data.clear();
			}
			data.addAll((List<Map<String, ?>>) result.get("data"));
			formhash=result.get("formhash").toString();
			btnSend.setEnabled(true);
		}else{
			// Pull-up already advanced page, so a failure rolls it back. For example, a failed
			// page 3 leaves page at 2, and the next pull-up asks for page 3 again.
			if(page>1)
				page--;
			SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
		}
		adapter.notifyDataSetChanged();
		// Only ends the refresh header when one is showing.
		if(gridView.isRefreshing())
			gridView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page=1;
		loadData(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		page++;
		loadData(page);
	}
	
	@AfterTextChange(R.id.message)
	void afterTextChange(){
		if(message.getText().toString().isEmpty()){
			btnSend.setEnabled(false);
		}else{
			// Sending needs both non-empty text and a formhash from a successful load.
			btnSend.setEnabled(formhash!=null);
		}
	}
	
	@Click(R.id.btn_send)
	void sendClick(){
		// Disabled until updateUIAfterPost runs, which blocks double posts. For empty text it
		// stays disabled, which matches afterTextChange.
		btnSend.setEnabled(false);
		if(message.getText().toString().isEmpty()){
			SuperCardToast.create(this, getResources().getString(R.string.error_comment_empty), SuperToast.Duration.SHORT).show();
		}else{
			postComment();
		}
		
	}
	
	@Background
	void postComment(){
		// This local map shadows the data field that backs the list.
		Map<String,String> data=new HashMap<String, String>();
		data.put("id", id.toString());
		data.put("idtype", "picid");
		data.put("types", "activitypic");
		data.put("commentsubmit", "true");
		data.put("submit", "true");
		data.put("activityid", activityid.toString());
		data.put("typesid", picid.toString());
		data.put("message", message.getText().toString());
		data.put("formhash", formhash);
		
		Map<String, ?> result=null;
		
		try {
			result=service.postComment(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		updateUIAfterPost(result);
	}
	
	@UiThread
	void updateUIAfterPost(Map<String, ?> result){
		// On success, clearing the text fires afterTextChange, which disables the button again
		// until new text is typed.
		btnSend.setEnabled(true);
		// Counts as success only when the "data" entry equals "success". The reload then shows the
		// new comment.
		if(result!=null&&"success".equals(result.get("data"))){
			message.setText("");
			gridView.setRefreshing();
			onPullDownToRefresh(gridView);
		}else{
			SuperCardToast.create(this, getResources().getString(R.string.error_failed), SuperToast.Duration.SHORT).show();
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
