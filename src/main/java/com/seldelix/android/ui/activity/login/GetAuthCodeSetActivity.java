/*
 * Runs the first step of password recovery. The user enters a phone number and asks for a
 * verification code, then submits the code. When the code is accepted, the screen moves on to
 * GetPasswordActivity and passes it the returned user id. Requests go out through biz objects, and
 * their results come back as event-bus events to the onEventMainThread overloads. For that reason
 * the activity registers in onCreate and unregisters in onDestroy. A 60-second CountDownTimer
 * disables the get-code button between requests.
 */
package com.seldelix.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.ComitAuthCodeBiz;
import com.seldelix.android.biz.login.register.AuthCodeCoverBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.ComitAuthCodeCoverEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.AuthCodeCoverEvent;
import com.seldelix.android.bridge.http.request.login.register.AuthRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.seldelix.android.ui.view.TitleBar;

/***
 * 忘记密码页
 * 
 */
public class GetAuthCodeSetActivity extends BaseActivity implements View.OnClickListener {

	// 用户名,验证码
	private EditText etUserName, etAuthCode;
	// 获取验证码
	private TextView tvGetAuth;

	// 计时器
	private CountDownTimer timer;

	// 拿验证码
	private AuthCodeCoverBiz mAuthBiz;
	// 提交验证码
	private ComitAuthCodeBiz mComitCodeBiz;

	private TitleBar mTileBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_authcode);
		EventManager.registEventBus(this);
		// 获取验证码
		tvGetAuth = (TextView) findViewById(R.id.tv_get_verification);
		// 用户名
		etUserName = (EditText) findViewById(R.id.et_username);
		// 验证
		etAuthCode = (EditText) findViewById(R.id.et_auth);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		tvGetAuth.setOnClickListener(this);
		// 下一步
		findViewById(R.id.btn_next).setOnClickListener(this);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 计时器
		initTimer();
	}

	private void initTimer() {
		// Runs 60,000 ms and ticks every 1,000 ms; integer division shows whole seconds, so 59,400
		// ms left reads "59秒".
		timer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tvGetAuth.setText(millisUntilFinished / 1000 + "秒");

			}

			@Override
			public void onFinish() {
				// Only the end of the countdown turns the button back on, so a failed request
				// still waits the full minute.
				tvGetAuth.setEnabled(true);
				tvGetAuth.setText("获取验证码");
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.tv_get_verification:
			if (Uiutils.strIsEmpty(etUserName.getText().toString())) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
			} else {
				c();
				// A new biz is created on every click instead of reusing the field.
				mAuthBiz = new AuthCodeCoverBiz(this);
				AuthRequest authRequest = new AuthRequest();
				authRequest.setUserId(0);
				// The same value 2 is passed as the third argument of comitAuth, so both requests
				// use one flag.
				authRequest.setUseFlag(2);
				authRequest.setAccept(etUserName.getText().toString());
				mAuthBiz.getAuthCover(authRequest);
				// 倒计时结束前不可再次获取
				tvGetAuth.setEnabled(false);
				// The timer starts as soon as the request is sent, without waiting for its event.
				timer.start();
			}
			break;
		case R.id.btn_next:
			if (Uiutils.strIsEmpty(etUserName.getText().toString())) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
			} else if (Uiutils.strIsEmpty(etAuthCode.getText().toString())) {
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_LONG).show();
			} else {
				// 提交验证码
				c();
				// The number is read from the field again here, so it may differ from the one the
				// code was sent to.
				mComitCodeBiz = new ComitAuthCodeBiz(this);
				mComitCodeBiz.comitAuth(etUserName.getText().toString(), etAuthCode.getText().toString(), 2);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Cancelling stops onTick and onFinish from touching the views after the activity is
			// gone.
			timer.cancel();
			timer = null;
		}
		EventManager.unRegistEventBus(this);
	}

	/**
	 * 提交的验证码回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(ComitAuthCodeCoverEvent event) {
		d();
		// On failure nothing is shown, and the user stays on this screen.
		if (event.isSuccess()) {
			L.i(RegisterActivity.class.getSimpleName(), "提交验证成功==");
			Intent intent = new Intent(GetAuthCodeSetActivity.this, GetPasswordActivity.class);
			// With no result, GetPasswordActivity starts without "userid" and keeps its default of
			// -1.
			if (event.getResult() != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("userid", event.getResult().getUserId());
				intent.putExtras(bundle);
			}
			startActivity(intent);
			// Finishing removes this step, so Back from the password screen skips it.
			finish();
		}
	}

	/**
	 * 获取验证码回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(AuthCodeCoverEvent event) {
		d();
		// A successful code request only records the result; the next step starts from the next
		// button.
		if (event.isSuccess()) {
			L.i(LoginActivity.class.getSimpleName(), "验证码==" + event.getResult());

		}
	}
}
