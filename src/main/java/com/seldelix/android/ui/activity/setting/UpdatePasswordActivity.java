/*
 * Lets the user change their password by collecting the old password, the new one and its
 * confirmation, then sending all three through UpdatePasswordCoverBiz. The result comes back
 * asynchronously as an UpdatePasswordEvent on the event bus. The activity is subscribed from
 * onCreate until onDestroy, and onEventMainThread reacts to that event. The loading indicator
 * opened in onClick is closed only by that handler.
 */
package com.seldelix.android.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.setting.UpdatePasswordCoverBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.UpdatePasswordEvent;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

public class UpdatePasswordActivity extends BaseActivity implements OnClickListener{
	private TitleBar mTileBar;
	private EditText et_old_pwd,et_new_pwd,et_confirm_pwd;
	private UpdatePasswordCoverBiz mUpdatePwdbiz;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before any request can be sent, so the result event is always
		// delivered to onEventMainThread while the screen exists. It is undone in onDestroy.
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_update_password);
		mTileBar = (TitleBar)findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdatePasswordActivity.this.finish();
				
			}
		})
		;
		et_old_pwd = (EditText)findViewById(R.id.et_orginal_pwd);
		et_new_pwd = (EditText)findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText)findViewById(R.id.et_confirm_pwd);
		findViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}
	
	/**
	 * Runs on the main thread once the request started in onClick completes, and closes the
	 * loading indicator opened there. On success the screen closes and a toast tells the user to
	 * log in again. On failure the screen stays open with its fields kept so the user can retry.
	 */
	public void onEventMainThread(UpdatePasswordEvent event){
		dismissLoading();
		if(event.isSuccess()){
			UpdatePasswordActivity.this.finish();
			ImageToastUtil.showSuccessToast(UpdatePasswordActivity.this, "密码修改成功,请重新登录");
		}else{
			ImageToastUtil.showFailToast(UpdatePasswordActivity.this, "密码修改失败！");
		}
	}  

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			// The fields are checked in order: old, new, confirmation. The first empty one shows a
			// toast and no request is sent. All three strings are passed to the biz exactly as
			// typed.
			if(Uiutils.strIsEmpty(et_old_pwd.getText().toString())){
				Toast.makeText(UpdatePasswordActivity.this, "原密码不能为空！", Toast.LENGTH_LONG).show();
			}else if(Uiutils.strIsEmpty(et_new_pwd.getText().toString())){
				Toast.makeText(UpdatePasswordActivity.this, "新密码不能为空！", Toast.LENGTH_LONG).show();
			}else if(Uiutils.strIsEmpty(et_confirm_pwd.getText().toString())){
				Toast.makeText(UpdatePasswordActivity.this, "确认密码不能为空！", Toast.LENGTH_LONG).show();
			}else{
				showLoading();
				// A fresh biz is built for each submit and holds this activity as its context.
				mUpdatePwdbiz = new UpdatePasswordCoverBiz(this);
				mUpdatePwdbiz.UpdatePasswordCover(et_old_pwd.getText().toString(),et_new_pwd.getText().toString(),et_confirm_pwd.getText().toString());
			}
			break;

		default:
			break;
		}
	}
   

}
