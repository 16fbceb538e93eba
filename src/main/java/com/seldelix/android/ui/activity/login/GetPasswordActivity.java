/*
 * Runs the second step of password recovery. It takes the user id from saved state or from the
 * launching intent and checks the new password and its confirmation. It then sends them through
 * GetPasswordCoverBiz, and GetPasswordCoverEvent reports the result. The id is written back in
 * onSaveInstanceState, so it survives when the activity is recreated.
 */
package com.seldelix.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.GetPasswordCoverBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.GetPasswordCoverEvent;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 获取新密码页面
 * 
 */
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {

	// 新密码，确认密码
	private EditText et_new_pwd, et_confirm_pwd;

	private Button btnFinish;
	
	//获取新密码
	private GetPasswordCoverBiz mGetpwdBiz;

	private TitleBar mTileBar;
	
	/**
	 * Stays -1 when neither the saved state nor the intent has a "userid", and that -1 is then
	 * sent with the request.
	 */
	private int userId=-1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is checked first because onSaveInstanceState always writes the key, so after
		// recreation it wins over the intent.
		if (savedInstanceState != null && savedInstanceState.containsKey("userid")) {
			this.userId = savedInstanceState.getInt("userid");
		} else {
			Intent intent = getIntent();
			if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("userid")) {
				this.userId = intent.getExtras().getInt("userid");
			}
		}
		setContentView(R.layout.activity_get_password);
		EventManager.registEventBus(this);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
		btnFinish = (Button) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(this);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击完成
		case R.id.btn_finish:
			String newPwd = et_new_pwd.getText().toString();
			String confPwd = et_confirm_pwd.getText().toString();
			// The checks run in order: both fields filled, then the new password is at least 6
			// long, then the two fields match. For example, "abc12" in both fields is stopped as
			// too short.
			if (!Uiutils.strIsEmpty(newPwd) && !Uiutils.strIsEmpty(confPwd)) {
				if (newPwd.length() < 6) {
					Toast.makeText(this, "密码长度不能少于6位！", Toast.LENGTH_LONG).show();
				} else if (!newPwd.equals(confPwd)) {
					Toast.makeText(this, "确认密码不正确！", Toast.LENGTH_LONG).show();
				} else {
					c();
					mGetpwdBiz = new GetPasswordCoverBiz(this);
					// Both fields are sent, although they are already known to be equal.
					mGetpwdBiz.getPasswordCover(userId, et_new_pwd.getText().toString(), et_confirm_pwd.getText()
							.toString());
				}
			} else {
				Toast.makeText(this, "不能为空！", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取新密码回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(GetPasswordCoverEvent event) {
		d();
		if (event.isSuccess()) {
			L.i(LoginActivity.class.getSimpleName(), "手机验证成功");
				// The activity finishes before the toast is shown; the toast still uses this
				// activity as its context.
				finish();
				ImageToastUtil.showSuccessToast(this, "密码修改成功,请重新登录");
		}else{
			// Any failed event shows the same message, whatever its error.
			ImageToastUtil.showFailToast(this, "密码修改失败！");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("userid", userId);
	}
}
