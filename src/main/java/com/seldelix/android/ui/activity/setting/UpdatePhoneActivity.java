/*
 * Binds a new phone number to the account in two steps: request a verification code, then submit
 * the number with that code. The current mobile and email are read from the cached login result
 * held by UserInfoManager and shown as read-only text. Asking for a code sends an AuthRequest and
 * starts a 60-second countdown that keeps the code button disabled. Submitting sends an
 * UpdatePhoneRequest. Both replies arrive as event-bus events handled on the main thread. A
 * successful bind writes the returned contact data back into the cached login result and closes
 * the screen.
 */
package com.seldelix.android.ui.activity.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.register.AuthCodeCoverBiz;
import com.seldelix.android.biz.setting.UpdatePhoneBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.AuthCodeCoverEvent;
import com.seldelix.android.bridge.eventbus.events.setting.UpdatePhoneEvent;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;
import com.seldelix.android.bridge.http.request.login.register.AuthRequest;
import com.seldelix.android.bridge.http.request.setting.UpdatePhoneRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.login.LoginActivity;
import com.seldelix.android.ui.view.TitleBar;

public class UpdatePhoneActivity extends BaseActivity implements OnClickListener{

	private TitleBar mTileBar;
	private TextView tvMoble,tvEmail,tvGetAuth;
	private EditText etUserName,etAuthCode;
	private AuthCodeCoverBiz mAuthBiz;
	private CountDownTimer timer;
	private UpdatePhoneBiz mPhonebiz;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone);
		EventManager.registEventBus(this);
		mTileBar = (TitleBar)findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdatePhoneActivity.this.finish();
				
			}
		});
		etUserName = (EditText)findViewById(R.id.et_username);
		etAuthCode = (EditText)findViewById(R.id.et_auth);
		tvGetAuth = (TextView)findViewById(R.id.tv_get_verification);
		tvMoble = (TextView)findViewById(R.id.tv_phone);
		tvEmail =(TextView)findViewById(R.id.tv_emall_address);
		tvGetAuth.setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		initTimer();
		// The manager is looked up from BridgeFactory by string key. The cached login result
		// supplies the current bindings, and an empty mobile or email shows the "not bound" label
		// instead of a value.
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		UserLoginCoverResult userLoginResult = userInfoManager.getUserLoginCoverResult();
		if(Uiutils.strIsEmpty(userLoginResult.getMobile())){
			tvMoble.setText("原手机号码：未绑定");
		}else{
			tvMoble.setText("原手机号码："+userLoginResult.getMobile());
		}
		if(Uiutils.strIsEmpty(userLoginResult.getEmail())){
			tvEmail.setText("原邮箱地址：未绑定");
		}else{
			tvEmail.setText("原邮箱地址："+userLoginResult.getEmail());
		}
	}
	
	/**
	 * Builds the timer once with a 60 000 ms total and 1000 ms ticks. Each request in onClick
	 * restarts it. onTick shows whole seconds left, for example 59 500 ms / 1000 = 59. onFinish
	 * re-enables the code button and restores its label.
	 */
	private void initTimer(){
		timer = new CountDownTimer(60*1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				tvGetAuth.setText((millisUntilFinished/1000)+"秒");
				
			}
			
			@Override
			public void onFinish() {
				tvGetAuth.setEnabled(true);
				tvGetAuth.setText("获取验证码");
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating views after the activity is gone.
		timer.cancel();
		EventManager.unRegistEventBus(this);
	}
	
	/**
	 * On success, only non-empty email and mobile values from the result overwrite the cached
	 * login result. That result is then stored back through setUserLoginCoverResult, so later
	 * reads from the manager see the new binding. The screen closes only when the event carries a
	 * result.
	 */
	public void onEventMainThread(UpdatePhoneEvent event){
		dismissLoading();
		if (event.isSuccess()){
			ImageToastUtil.showSuccessToast(UpdatePhoneActivity.this, "绑定成功！");
			if(!(event==null)&&!(event.getResult()==null)){
				UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
				UserLoginCoverResult userLoginCoverResult = userInfoManager.getUserLoginCoverResult();
				if(!Uiutils.strIsEmpty(event.getResult().getEmail())){
					userLoginCoverResult.setEmail(event.getResult().getEmail());
				}
				if(!Uiutils.strIsEmpty(event.getResult().getMobile())){
					userLoginCoverResult.setMobile(event.getResult().getMobile());
				}
				userInfoManager.setUserLoginCoverResult(userLoginCoverResult);
				UpdatePhoneActivity.this.finish();
			}
			
		}else{
			ImageToastUtil.showFailToast(UpdatePhoneActivity.this, "绑定失败！");
		}
	}
	
	/**
	 * This reply only closes the loading indicator and logs on success. A failed code request
	 * leaves the countdown running and the button disabled until onFinish.
	 */
	public void onEventMainThread(AuthCodeCoverEvent event){
		dismissLoading();
		if(event.isSuccess()){
			L.i(LoginActivity.class.getSimpleName(), "验证码==");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_verification:
			if(Uiutils.strIsEmpty(etUserName.getText().toString())){
				Toast.makeText(UpdatePhoneActivity.this, "手机号不能为空！", Toast.LENGTH_LONG).show();
			}else{
				showLoading();
				mAuthBiz = new AuthCodeCoverBiz(this);
				AuthRequest aRquest = new AuthRequest();
				// The auth request carries a fixed user id of 0 and a use flag of 2, with the
				// typed number as the target that receives the code.
				aRquest.setUserId(0);
				aRquest.setUseFlag(2);
				aRquest.setAccept(etUserName.getText().toString());
				mAuthBiz.getAuthCover(aRquest);
				// The button is disabled and the countdown started right after sending, not when
				// the reply arrives. This blocks a second code request for 60 seconds whatever the
				// outcome.
				tvGetAuth.setEnabled(false);
				timer.start();
			}
			break;
		case R.id.btn_finish:
			// Submission needs both the number and the code. The number is sent again here, so it
			// may differ from the one the code was requested for.
			if(Uiutils.strIsEmpty(etUserName.getText().toString())){
				ToastManager.showToast(UpdatePhoneActivity.this, "用户名不能为空！");
			}else if(Uiutils.strIsEmpty(etAuthCode.getText().toString())){
				ToastManager.showToast(UpdatePhoneActivity.this, "验证码不能为空！");
			}else{
				showLoading();
				mPhonebiz = new UpdatePhoneBiz(UpdatePhoneActivity.this);
				UpdatePhoneRequest pRequest = new UpdatePhoneRequest();
				pRequest.setAccept(etUserName.getText().toString());
				pRequest.setAuthCode(etAuthCode.getText().toString());
				mPhonebiz.updatePhone(pRequest);
			}
			break;

		default:
			break;
		}
		
	}

}
