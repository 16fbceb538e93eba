/*
 * Lists account and app settings: most buttons open another activity, while exit, cache clearing
 * and the Wi-Fi switch act in place. On creation the activity registers on the event bus and asks
 * NotySettingCaseBiz for the settings; the reply sets the Wi-Fi switch and is kept as caseResult,
 * which the notification button hands to NotySettingActivity. Each tap on the Wi-Fi switch sends
 * the new value through WifiSettingBiz and keeps caseResult in step. Exit clears the stored user
 * data, opens LoginActivity and posts CloseMainActivityEvent before finishing.
 */
package com.seldelix.android.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldelix.android.R;
import com.seldelix.android.biz.setting.NotySettingCaseBiz;
import com.seldelix.android.biz.setting.WifiSettingBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.CloseMainActivityEvent;
import com.seldelix.android.bridge.eventbus.events.setting.NotySettingCaseEvent;
import com.seldelix.android.bridge.http.reponse.setting.NotySettingCaseResult;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.DataCleanManager;
import com.seldelix.android.bridge.util.DialogUtil;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.login.LoginActivity;
import com.seldelix.android.ui.view.CustomAlertDialog;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until a case reply with a msg arrives, and stays null after a failed or empty reply.
	 * It is cleared again once handed to NotySettingActivity, which may change the settings.
	 */
	private NotySettingCaseResult caseResult;
	private TitleBar mTileBar;
	private Button mSwitchWifi,btn_lear_cathce;
	private WifiSettingBiz mWifiBiz;
	private NotySettingCaseBiz mSettingCaseBiz;

	private void initViews() {
		findViewById(R.id.btn_userinfo).setOnClickListener(this);
		findViewById(R.id.btn_update_pwd).setOnClickListener(this);
		findViewById(R.id.btn_update_number).setOnClickListener(this);
		findViewById(R.id.btn_zan_photos).setOnClickListener(this);
		findViewById(R.id.btn_noty_setting).setOnClickListener(this);
		findViewById(R.id.btn_about).setOnClickListener(this);
		mSwitchWifi = (Button) findViewById(R.id.switch_wifi_setting);
		btn_lear_cathce = (Button) findViewById(R.id.btn_lear_cathce);
		mSwitchWifi.setOnClickListener(this);

		mSettingCaseBiz = new NotySettingCaseBiz(this);
		
		// Shown as on until the settings reply arrives; the reply turns it off only when its Wi-Fi
		// flag is 0.
		mSwitchWifi.setSelected(true);
		mSettingCaseBiz.getSettingCaseCover();
        
		try {
			// The label shows the current total cache size; if reading the size throws, the label
			// is left unchanged.
			btn_lear_cathce.setText("清除缓存 "+DataCleanManager.getTotalCacheSize(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.createCustomAlertDialog(SettingsActivity.this, "",
						"确认退出当前登录？",
						new DialogUtil.OnCustomAlertDialogClickListener() {

							@Override
							public void onNegativeButtonClick(
									CustomAlertDialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void onPositiveButtonClick(
									CustomAlertDialog dialog) {
								dialog.dismiss();
								// The user-info bridge is looked up by name from BridgeFactory,
								// and its data is cleared before LoginActivity starts.
								UserInfoManager userInfoManager = ((UserInfoManager) BridgeFactory
										.getBridge("com.seldelix.android.USERINFO"));
								userInfoManager.clearData();
								startActivity(new Intent(SettingsActivity.this,
										LoginActivity.class));
								EventManager.getDefault().post(new CloseMainActivityEvent());
								finish();
							}

						}).show();
			}
		});
		
		btn_lear_cathce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.createCustomAlertDialog(SettingsActivity.this, "",
						"确定清除当前缓存?",
						new DialogUtil.OnCustomAlertDialogClickListener() {

							@Override
							public void onNegativeButtonClick(
									CustomAlertDialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void onPositiveButtonClick(
									CustomAlertDialog dialog) {
								dialog.dismiss();
								// All the cleaning steps share one try, so an exception in any
								// step skips the steps after it and is only printed.
								try {
									DataCleanManager.clearAllCache(SettingsActivity.this);
									btn_lear_cathce.setText("清除缓存 "+DataCleanManager.getTotalCacheSize(SettingsActivity.this));
									FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_AVATAR),getApplicationContext());
									FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_LOAD),getApplicationContext());
									FileUtils.deleteAllFiles(new File(FileUtils.PATH_IMAGE_GPU),getApplicationContext());
									// The image loader keeps its own memory and disk caches, and
									// both are cleared here as well.
									ImageLoader.getInstance().clearMemoryCache();
									ImageLoader.getInstance().clearDiskCache();
									 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));  
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}).show();
			}
		});
		
	}

	 @Override
	    public void onClick(View v) {
	        // Stays null for the Wi-Fi switch, which acts in place, so only the other buttons
	        // start an activity.
	        Intent intent = null;
	        switch (v.getId()) {
	            case R.id.btn_userinfo:
	                intent = new Intent(SettingsActivity.this, UserInfoActivity.class);
	                break;
	            case R.id.btn_update_pwd:
	                intent = new Intent(SettingsActivity.this, UpdatePasswordActivity.class);
	                break;
	            case R.id.btn_update_number:
	                intent = new Intent(SettingsActivity.this, UpdatePhoneActivity.class);
	                break;
	            case R.id.btn_zan_photos:
	                intent = new Intent(SettingsActivity.this, ZansPhotoActivity.class);
	                break;
	            case R.id.btn_noty_setting:
	                intent = new Intent(SettingsActivity.this, NotySettingActivity.class);
	                // A null caseResult, when no reply has arrived or it was already handed on,
	                // makes NotySettingActivity fetch the settings itself.
	                intent.putExtra("caseResult", caseResult);
	                caseResult = null;
	                break;
	            case R.id.switch_wifi_setting:
	            	// The server gets the new value: 0 when the switch turns off, 1 when it turns
	            	// on.
	            	if(mSwitchWifi.isSelected()){
	            		mWifiBiz.wifiSettingCover(0);
	            		mSwitchWifi.setSelected(false);
	            	}else{
	            		mWifiBiz.wifiSettingCover(1);
	            		mSwitchWifi.setSelected(true);
	            	}
	            	// The settings handed to NotySettingActivity keep the switch as it now is.
	            	if (caseResult != null) {
	            		caseResult.setWifiFlag(mSwitchWifi.isSelected() ? 1 : 0);
	            	}
	                break;
	            case R.id.btn_about:
	            	intent = new Intent(SettingsActivity.this, AboutActivity.class);
	                break;
	        }
	        if(intent!=null){
	        	startActivity(intent);
	        }
	    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before initViews starts the settings request, so the reply has a subscriber.
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_settings);

		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		initViews();
	
		// Built after initViews, but still before any tap can reach onClick, which uses it for the
		// Wi-Fi switch.
		mWifiBiz =  new WifiSettingBiz(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the bus stops delivering events to this
		// destroyed instance.
		EventManager.unRegistEventBus(this);
	}

	/**
	 * Only a successful reply with a msg is used: a Wi-Fi flag of 0 turns the switch off, and the
	 * result is kept for NotySettingActivity.
	 */
	public void onEventMainThread(NotySettingCaseEvent event) {
		dismissLoadingDialog();
		if (event.isSuccess()) {

			if (event.getResult() != null && event.getResult().getMsg() != null) {
				
				if(event.getResult().getWifiFlag() == 0){
					mSwitchWifi.setSelected(false);
				}
				caseResult = event.getResult();
			} else {
				L.i("", "是空的返回=====");
			}

		}
	}
}
