/*
 * Binds an existing user to a phone number: the user enters the number, asks for a verification
 * code, then submits the number and code together. onCreate finds the views, fetches the user-info
 * bridge and registers on the event bus. onClick checks the inputs and passes each request to a
 * biz object; results come back as AuthCodeCoverEvent and OlduserBindCoverEvent to the two
 * onEventMainThread handlers. One 60-second CountDownTimer, built in onCreate and cancelled in
 * onDestroy, keeps the get-code button disabled between requests.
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
import com.seldelix.android.biz.login.OlduserBindCoverBiz;
import com.seldelix.android.biz.login.register.AuthCodeCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.CloseWelcomeEvent;
import com.seldelix.android.bridge.eventbus.events.login.OlduserBindCoverEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.AuthCodeCoverEvent;
import com.seldelix.android.bridge.http.request.login.register.AuthRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 老用户绑定：点击获取验证码，60s后可重新获取
 */
public class OlduserBindActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar mTileBar;
	private TextView tvGetAuth;
	private EditText etUserName, etAuthCode;
	/**
	 * Built once by initTimer and restarted on every code request; onDestroy cancels it so no tick
	 * writes to the label after the screen is gone.
	 */
	private CountDownTimer timer;
	private AuthCodeCoverBiz mAuthBiz;
	private OlduserBindCoverBiz mUserbindBiz;
	private UserInfoManager info;
	private void initTimer() { // 60秒倒计时，每秒刷新
		// Runs 60000 ms and ticks every 1000 ms; integer division turns 59400 ms left into "59秒".
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tvGetAuth.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				// The button is re-enabled only here, so it stays disabled for the whole countdown
				// whatever the request's outcome.
				tvGetAuth.setEnabled(true);
				tvGetAuth.setText("获取验证码");
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_get_verification:
				// Only the number field is checked here; when it is empty, a toast is shown and no
				// request is sent and no countdown starts.
				if(!Uiutils.strIsEmpty(etUserName.getText().toString())){
					c();
					mAuthBiz = new AuthCodeCoverBiz(this);
					AuthRequest request = new AuthRequest();
					request.setUserId(info.getUserId());
					request.setUseFlag(3);
					request.setAccept(etUserName.getText().toString());
					mAuthBiz.getAuthCover(request);
					// Disabled before the countdown starts so a second tap cannot send another
					// request during the 60 seconds.
					tvGetAuth.setEnabled(false);
					timer.start();
				}
				else{
					Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.btn_next:
				// The number is checked before the code, so only the first empty field is reported
				// and nothing is sent.
				if(Uiutils.strIsEmpty(etUserName.getText().toString())){
					Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				if(Uiutils.strIsEmpty(etAuthCode.getText().toString())){
					Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				c();
				mUserbindBiz = new OlduserBindCoverBiz(this);
				// Same bridge key as the info field read in onCreate.
				UserInfoManager userInfo = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
				// Arguments go in the order user id, code, number.
				mUserbindBiz.getUserBindCover(userInfo.getUserId(), etAuthCode.getText().toString(),etUserName.getText().toString());
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_authcode);
		info = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		
		// Registered before any request can be sent so that the result events reach the handlers
		// below; onDestroy unregisters.
		EventManager.registEventBus(this);
		
		tvGetAuth = (TextView) findViewById(R.id.tv_get_verification);
		etUserName = (EditText) findViewById(R.id.et_username);
		etAuthCode = (EditText) findViewById(R.id.et_auth);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		
		tvGetAuth.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mTileBar.setTitle("老用户绑定");

		// onClick calls timer.start(), so the timer has to exist before the user can tap the
		// button.
		initTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		EventManager.unRegistEventBus(this);
	}
	
	/**
	 * On success, MainActivity is opened, CloseWelcomeEvent is posted so the welcome screen also
	 * finishes, and this screen then finishes. On failure the user stays here and can try again.
	 */
	public void onEventMainThread(OlduserBindCoverEvent event) {
		d();
        if (event.isSuccess()) {
            L.i(RegisterActivity.class.getSimpleName(), "绑定成功==");
            ImageToastUtil.showSuccessToast(this,"绑定老用户成功");
            startActivity(new Intent(this,MainActivity.class));
            EventManager.getDefault().post(new CloseWelcomeEvent());
            finish();
        } else {
        	ImageToastUtil.showFailToast(this,"绑定失败");
        }
	}
	
    /**
     * A failed code request gets no message, and the countdown keeps running.
     */
    public void onEventMainThread(AuthCodeCoverEvent event){
    	d();
    	if (event.isSuccess()) {
            L.i(LoginActivity.class.getSimpleName(), "验证码获取成功");
    	} 
    }
}
