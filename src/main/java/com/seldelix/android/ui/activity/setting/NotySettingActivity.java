/*
 * Shows seven notification switches, fills them from settings taken from saved state, from the
 * launching intent or from a server request, and sends the full set of switches to the server
 * after each tap. onCreate first turns every switch on, then setSwitch turns off each one whose
 * flag is 0, then any switch states saved before a recreation override both. When no settings were
 * handed in, NotySettingCaseBiz fetches them and the reply arrives through the event bus in
 * onEventMainThread. intentdata is kept so that each commit can carry its Wi-Fi flag along with
 * the switches.
 */
package com.seldelix.android.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldelix.android.R;
import com.seldelix.android.biz.setting.NotySettingCaseBiz;
import com.seldelix.android.biz.setting.NotySettingCommitBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.NotySettingCaseEvent;
import com.seldelix.android.bridge.eventbus.events.setting.NotySettingCommitEvent;
import com.seldelix.android.bridge.http.reponse.setting.NotySettingCaseResult;
import com.seldelix.android.bridge.http.reponse.setting.SettingMsgInfo;
import com.seldelix.android.bridge.http.request.setting.NotySettingCommitRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

/**
 * Per-type notification switches. Each tap flips its switch at once and sends every switch, as
 * they now stand, to the server.
 */
public class NotySettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Saved-state key for the settings as JSON, read in initIntentData before it falls back to the
	 * intent extra.
	 */
	private static final String KEY_MSG_CASE = "NotySettingCaseResulty";
	/**
	 * Saved-state key whose value is the switch states, in the order of the fields below.
	 */
	private static final String KEY_SWITCH_STATES = "NotySettingSwitchStates";

	private TitleBar mTileBar;
	private Button switch_zan, switch_photo_pl, switch_new_attention,
			switch_at_you, switch_jx, switch_mrzx, switch_hj;
	private NotySettingCaseBiz mSettingCaseBiz;
	private NotySettingCommitBiz mSettingComitBiz;
	private NotySettingCaseResult intentdata;
	private Bundle savedInstanceState;

	private void initIntentData(Bundle bundle) {
		savedInstanceState = bundle;
		// Saved JSON wins over the intent extra; the extra is read only when the bundle gave
		// nothing.
		if (bundle != null && bundle.containsKey(KEY_MSG_CASE)) {
			intentdata = JsonUtil.objectFromJson(
					bundle.getString(KEY_MSG_CASE),
					NotySettingCaseResult.class);
		}

		if (intentdata == null) {
			Intent mintent = getIntent();
			// SettingsActivity puts this extra and may pass null, which leaves intentdata null and
			// makes onCreate fetch the settings.
			intentdata = (NotySettingCaseResult) mintent
					.getSerializableExtra("caseResult");
		}
		
		
	}
	
	/**
	 * Called with true before the settings are applied, so that setSwitch, which can only turn
	 * switches off, starts from all on.
	 */
	private void initSwitchs(boolean selected) {
		switch_zan.setSelected(selected) ;
		switch_photo_pl .setSelected(selected) ;
		switch_new_attention .setSelected(selected) ;
		switch_mrzx .setSelected(selected) ;
		switch_hj .setSelected(selected) ;
		switch_jx .setSelected(selected) ;
		switch_mrzx .setSelected(selected) ;
		switch_at_you .setSelected(selected) ;
	}

	/**
	 * Only a flag equal to 0 turns its switch off, and any other value leaves the switch as it is.
	 * Example: praiseFlag 0 and commentFlag 1 leave the zan switch off and the comment switch on.
	 */
	private void setSwitch(SettingMsgInfo info) {
		if (info.getPraiseFlag() == 0) {
			switch_zan.setSelected(false);
		}
		if (info.getCommentFlag() == 0) {
			switch_photo_pl.setSelected(false);
		}
		if (info.getFocusFlag() == 0) {
			switch_new_attention.setSelected(false);
		}
		if (info.getAwardFlag() == 0) {
			switch_hj.setSelected(false);
		}
		if (info.getCallFlag() == 0) {
			switch_at_you.setSelected(false);
		}
		if (info.getChoiceFlag() == 0) {
			switch_jx.setSelected(false);
		}
		if (info.getStarFlag() == 0) {
			switch_mrzx.setSelected(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noty_setting);
		EventManager.registEventBus(this);
		mSettingComitBiz = new NotySettingCommitBiz(this);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		switch_zan = (Button) findViewById(R.id.switch_zan);
		switch_photo_pl = (Button) findViewById(R.id.switch_photo_pl);
		switch_new_attention = (Button) findViewById(R.id.switch_new_attention);
		switch_at_you = (Button) findViewById(R.id.switch_at_you);
		switch_jx = (Button) findViewById(R.id.switch_jx);
		switch_mrzx = (Button) findViewById(R.id.switch_mrzx);
		switch_hj = (Button) findViewById(R.id.switch_hj);
		
		initSwitchs(true) ;
		initIntentData(savedInstanceState);
		// No settings were handed in, so they are requested; the switches stay as set until the
		// reply event applies them.
		if (intentdata == null) {
			mSettingCaseBiz = new NotySettingCaseBiz(this);
			mSettingCaseBiz.getSettingCaseCover();
		} else {
			setSwitch(intentdata.getMsg());
			L.d("", "有值的");
		}
		// Applied after setSwitch so that states saved before a recreation replace those from the
		// settings; the indices follow the order written in onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SWITCH_STATES)) {
			boolean[] states = savedInstanceState.getBooleanArray(KEY_SWITCH_STATES);
			switch_zan.setSelected(states[0]);
			switch_photo_pl.setSelected(states[1]);
			switch_new_attention.setSelected(states[2]);
			switch_at_you.setSelected(states[3]);
			switch_jx.setSelected(states[4]);
			switch_mrzx.setSelected(states[5]);
			switch_hj.setSelected(states[6]);
		}
		switch_zan.setOnClickListener(this);
		switch_photo_pl.setOnClickListener(this);
		switch_new_attention.setOnClickListener(this);
		switch_at_you.setOnClickListener(this);
		switch_jx.setOnClickListener(this);
		switch_mrzx.setOnClickListener(this);
		switch_hj.setOnClickListener(this);
		


	}

	@Override
	public void onClick(View v) {
		// A fresh request per tap; the tapped switch is flipped: 1 for on, 0 for off.
		NotySettingCommitRequest request = new NotySettingCommitRequest();
		switch (v.getId()) {
		case R.id.switch_zan:
			if (switch_zan.isSelected()) {
				switch_zan.setSelected(false);
				request.setPraiseFlag(0);
			} else {
				switch_zan.setSelected(true);
				request.setPraiseFlag(1);
			}
			break;
		case R.id.switch_photo_pl:
			if (switch_photo_pl.isSelected()) {
				switch_photo_pl.setSelected(false);
				request.setCommentFlag(0);
			} else {
				switch_photo_pl.setSelected(true);
				request.setCommentFlag(1);
			}
			break;
		case R.id.switch_new_attention:
			if (switch_new_attention.isSelected()) {
				request.setFocusFlag(0);
				switch_new_attention.setSelected(false);
			} else {
				request.setFocusFlag(1);
				switch_new_attention.setSelected(true);
			}
			break;
		case R.id.switch_at_you:
			if (switch_at_you.isSelected()) {
				request.setCallFlag(0);
				switch_at_you.setSelected(false);
			} else {
				request.setCallFlag(1);
				switch_at_you.setSelected(true);
			}
			break;
		case R.id.switch_jx:
			if (switch_jx.isSelected()) {
				request.setChoiceFlag(0);
				switch_jx.setSelected(false);
			} else {
				request.setChoiceFlag(1);
				switch_jx.setSelected(true);
			}
			break;
		case R.id.switch_mrzx:
			if (switch_mrzx.isSelected()) {
				request.setStarFlag(0);
				switch_mrzx.setSelected(false);
			} else {
				request.setStarFlag(1);
				switch_mrzx.setSelected(true);
			}
			break;
		case R.id.switch_hj:
			if (switch_hj.isSelected()) {
				request.setAwardFlag(0);
				switch_hj.setSelected(false);
			} else {
				request.setAwardFlag(1);
				switch_hj.setSelected(true);
			}
			break;
		}
		// Every flag of the request is sent, so the other switches go as they stand and the Wi-Fi
		// flag as the settings were read.
		request.setPraiseFlag(switch_zan.isSelected() ? 1 : 0);
		request.setCommentFlag(switch_photo_pl.isSelected() ? 1 : 0);
		request.setFocusFlag(switch_new_attention.isSelected() ? 1 : 0);
		request.setCallFlag(switch_at_you.isSelected() ? 1 : 0);
		request.setChoiceFlag(switch_jx.isSelected() ? 1 : 0);
		request.setStarFlag(switch_mrzx.isSelected() ? 1 : 0);
		request.setAwardFlag(switch_hj.isSelected() ? 1 : 0);
		// Without settings, the request's Wi-Fi flag is left unset.
		if (intentdata != null) {
			request.setWifiFlag(intentdata.getWifiFlag());
		}
		mSettingComitBiz.commitNotySetting(request);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The array order must match the indices read back in onCreate: zan, photo_pl,
		// new_attention, at_you, jx, mrzx, hj.
		outState.putBooleanArray(KEY_SWITCH_STATES, new boolean[] {
				switch_zan.isSelected(), switch_photo_pl.isSelected(),
				switch_new_attention.isSelected(), switch_at_you.isSelected(),
				switch_jx.isSelected(), switch_mrzx.isSelected(),
				switch_hj.isSelected() });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the bus stops delivering events to this
		// destroyed instance.
		EventManager.unRegistEventBus(this);
	}

	/**
	 * Reply to the settings request made in onCreate. Only a successful reply with a msg changes
	 * the switches and is kept in intentdata, so that later commits send its Wi-Fi flag; a failed
	 * or empty reply leaves the switches untouched.
	 */
	public void onEventMainThread(NotySettingCaseEvent event) {
		dismissLoadingDialog();
		if (event.isSuccess()) {
			if (event.getResult() != null && event.getResult().getMsg() != null) {
				setSwitch(event.getResult().getMsg());
				intentdata = event.getResult();
			} else {
				L.i("", "是空的返回=====");
			}

		}
	}

	public void onEventMainThread(NotySettingCommitEvent event) {
		if (event.isSuccess()) {

		}
	}
}
