/*
 * Logs in with a username and password through UserLoginBiz and handles the UserloginCoverEvent it
 * posts. On success the result is stored in the UserInfoManager bridge. Only authFlag 0 then opens
 * MainActivity, posts CloseWelcomeEvent and closes this screen. Error code 101 also stores the
 * result and sends the user to OlduserBindActivity. Any other error shows the server message. The
 * screen also links to password recovery and registration.
 */
package com.seldelix.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.UserLoginBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.CloseWelcomeEvent;
import com.seldelix.android.bridge.eventbus.events.login.UserloginCoverEvent;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.seldelix.android.ui.view.TitleBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtUserName, mEtPassword;

	private Button mBtnLogin;
	private UserLoginBiz mUserloginbiz;
	private TitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		EventManager.registEventBus(this);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mEtUserName = (EditText) findViewById(R.id.et_username);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mBtnLogin.setOnClickListener(this);
		findViewById(R.id.tv_forgot_pwd).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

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

	/**
	 * 登陆请求回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(UserloginCoverEvent event) {
		d();
		if (baseFlag != 0) {
			throw new NullPointerException();
		}
		if (event.isSuccess()) {
			// A success without a result returns early: nothing is stored and the screen stays
			// open.
			if (event.getResult() == null) {
				L.i(LoginActivity.class.getSimpleName(), "没返回result");
				return;
			}
			L.i(LoginActivity.class.getSimpleName(), "登陆返回的==" + event.getResult().getUserId());
			// 登陆成功保存
			UserInfoManager bridge = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
			bridge.setUserLoginCoverResult(event.getResult());
			// The result is stored before this switch, so other authFlag values leave the user on
			// this screen but already logged in.
			switch (event.getResult().getAuthFlag()) {
			case 0:
				ImageToastUtil.showSuccessToast(this, "登陆成功！");
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// 关闭欢迎页面
				EventManager.getDefault().post(new CloseWelcomeEvent());
				finish();
				break;
			default:
				break;
			}
		} else if (event.getErrorCode() == 101) {
			UserInfoManager bridge = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
			// Whatever result the 101 event carries is stored before moving to the binding screen.
			bridge.setUserLoginCoverResult(event.getResult());
			ImageToastUtil.showSuccessToast(this, "需要绑定手机或邮箱！");
			// 101错误码的时候，做跳转
			startActivity(new Intent(LoginActivity.this, OlduserBindActivity.class));
			finish();
		} else {
			// All other failures show the message text from the event.
			ToastManager.showToast(this, event.getMsgStr());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (Uiutils.strIsEmpty(mEtUserName.getText().toString())) {
				Toast.makeText(this, "请填写用户名！", Toast.LENGTH_SHORT).show();
			} else if (Uiutils.strIsEmpty(mEtPassword.getText().toString())) {
				Toast.makeText(this, "请填写密码！", Toast.LENGTH_SHORT).show();
			} else {
				c();
				mUserloginbiz = new UserLoginBiz(this);
				// The fields are read again here, so the values checked above are the ones sent.
				mUserloginbiz.getLoginCover(mEtUserName.getText().toString(), mEtPassword.getText().toString());
			}
			break;
		case R.id.tv_forgot_pwd:
			// Password recovery leaves this screen on the back stack, so finishing the recovery
			// steps returns here.
			startActivity(new Intent(LoginActivity.this, GetAuthCodeSetActivity.class));
			break;
		case R.id.btn_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			// Registration, unlike recovery, closes the login screen.
			finish();
			break;
		default:
			break;
		}

	}
}
