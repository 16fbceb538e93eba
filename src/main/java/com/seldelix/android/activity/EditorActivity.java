/*
 * Lets the user caption a chosen photo and pick from suggested tags before uploading. afterViews
 * shows the photo file, sets up the tag grid and starts a background fetch of tags through the
 * simple() call. updateUI replaces the tag list with the result. Tapping a tag adds or removes it
 * in the caption. The upload menu item packs the caption, a fixed activity id, the photo file and
 * the filter name into one HashMap extra and starts MainActivity_ with it.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.service.ActivityService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_editor)
@OptionsMenu(R.menu.editor)
public class EditorActivity extends Activity implements AdapterView.OnItemClickListener{
	
	@App
	KPApplication app;

	/**
	 * Must point at an existing image; afterViews displays it through Uri.fromFile. filterName is
	 * passed on to the upload unchanged.
	 */
	@Extra("photo")
	File photo;
	
	@Extra("filter")
	String filterName;
	
	@ViewById(R.id.photo)
	ImageView imageView;
	
	@ViewById(android.R.id.edit)
	EditText editText;
	
	@ViewById(R.id.gridview)
	GridView gridView;
	
	@StringRes(R.string.error_networking)
	String errmsg;
	
	private ActivityService activityService;
	
	private SimpleAdapter tagAdapter;
	/**
	 * Backs tagAdapter. Each map needs a "name" entry for the binder to show.
	 */
	private List<Map<String, ?>> tags=new ArrayList<Map<String,?>>();
	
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
	void afterInject(){
		activityService=app.getService(ActivityService.class);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@AfterViews
	void afterViews(){
		imageView.setImageURI(Uri.fromFile(photo));
		
		tagAdapter=new SimpleAdapter(this, tags, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1});
		// Returning true stops SimpleAdapter's default binding, so every cell uses this style and
		// a "#" prefix. For example, the name "sea" shows as "#sea".
		tagAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				TextView textView=(TextView)view;
				textView.setTextSize(14);
				textView.setTextColor(getResources().getColor(R.color.tag_color));
				textView.setText("#"+textRepresentation);
				return true;
			}
		});
		
		gridView.setAdapter(tagAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return true;
			}
			
			@Override
			public void onDestroyActionMode(ActionMode mode) {
				
			}
			
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return true;
			}
			
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
			
			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position,
					long id, boolean checked) {	
				gridView.setItemChecked(position, checked);
			}
		});
		
		getSimple();
	}
	
	@OptionsItem(android.R.id.home)
	void homeClick() {
		finish();
	}
	
	@Background
	void getSimple(){
		Map<String, ?> data = null;
		try {
			// Any exception leaves data null, and updateUI then shows the network error toast.
			data = activityService.simple();
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateUI(data);
	}
	
	@UiThread
	void updateUI(Map<String, ?> result){
		if(result!=null){
			tags.clear();
			// Expects the response to carry a "tags" list of maps; the cast is unchecked.
			tags.addAll(((Map<String, List<Map<String, ?>>>)result).get("tags"));
		}else{
			SuperToast.create(app, errmsg, SuperToast.Duration.SHORT).show();
		}
		tagAdapter.notifyDataSetChanged();
	}
	
	@OptionsItem(R.id.action_upload)
	void prepareUpload() {
		// An empty caption shows a toast and starts nothing.
		if (!editText.getText().toString().isEmpty()) {
			Map<String,Object> data=new HashMap<String, Object>();

			Intent intent = new Intent(this, MainActivity_.class);
			// The caption always starts with a fixed hashtag and a space before the user's text.
			data.put("content", "#手机快拍 "+editText.getText().toString());
			data.put("activityid", 64);
			data.put("photo", photo);
			data.put("filter", filterName);
			// Cast to HashMap so the map travels as a Serializable extra. The File, String and
			// Integer values are all serializable.
			intent.putExtra("data", (HashMap<String,Object>) data);
			startActivity(intent);
		} else {
			SuperToast.create(this, getResources().getString(R.string.error_content_empty), SuperToast.Duration.SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView textView=(TextView)view;
		if(gridView.isItemChecked(position)){
			// The cell text already carries the "#", so checking "#sea" appends "#sea " to the
			// caption.
			editText.append(textView.getText()+" ");
		}else{
			// Unchecking removes every "#sea " from the caption. If the user has edited away the
			// trailing space, nothing matches and the text stays.
			editText.setText(editText.getText().toString().replace(textView.getText()+" ",""));
		}
		// Toggles the view's selected look; this is separate from the grid's checked state.
		view.setSelected(!view.isSelected());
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
