/*
 * First registration step: the user enters a phone number, asks for a verification code, types the
 * code, and after the server confirms it moves to RegisterPerfectInfoActivity with the number. Two
 * biz objects do the network work and answer through the event bus registered in onCreate:
 * AuthCodeCoverEvent for sending the code and ComitAuthCodeCoverEvent for checking it. A 60-second
 * CountDownTimer locks the code button and shows the seconds left; it is built in onCreate,
 * started on each code request and cancelled in onDestroy. Other clicks open the login screen or
 * one of two terms pages through WebInfoActivity.
 */
package com.seldelix.android.ui.activity.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.seldelix.android.bridge.util.ImageToastUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.setting.WebInfoActivity;
import com.seldelix.android.ui.activity.login.LoginActivity;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 此类描述的是: 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText etUserName;
    private Button btnNext;
    private AuthCodeCoverBiz mAuthBiz;
    private TitleBar mTileBar;
    private CountDownTimer timer;
    private EditText et_auth;
    private TextView tvEcode;
    private TextView tvUser,tvSelf;
    private Intent it;
    /**
     * 校验CODE接口
     */
    private ComitAuthCodeBiz mComitCodeBiz;
    /**
     * 注册成功
     */
    private final int REGISTER_SUCCESS = 1;

    /**
     * The timer runs 60000 ms with 1000 ms ticks, and integer division shows whole seconds, so
     * 59999 ms left appears as "59秒". onFinish re-enables the button and restores its label.
     */
    private void initTimer() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                tvEcode.setEnabled(true);
                tvEcode.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvEcode.setText(millisUntilFinished / 1000 + "秒");
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.tv_get_verification:
                // Only emptiness is checked here before the code request is sent.
                if (Uiutils.strIsEmpty(etUserName.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空！",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                showLoading();
                // A new biz object is created for each tap, and its result comes back as
                // AuthCodeCoverEvent.
                mAuthBiz = new AuthCodeCoverBiz(this);
                AuthRequest request = new AuthRequest();
                request.setUseFlag(1);
                request.setAccept(etUserName.getText().toString());
                mAuthBiz.getAuthCover(request);
                // The button is locked and the countdown starts right away, without waiting for
                // the send result, so a failed send still keeps the button disabled until
                // onFinish.
                tvEcode.setEnabled(false);
                timer.start();
                break;
            case R.id.btn_login:
                this.startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_next:
                // The code is checked by the server. The phone number is read from the field at
                // this moment and read again when the result arrives.
                String code = et_auth.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastManager.showToast(this, "请输入验证码");
                    return;
                }
                mComitCodeBiz = new ComitAuthCodeBiz(this);
                showLoading();
                mComitCodeBiz.comitAuth(etUserName.getText().toString(), code, 1);
                
                
                break;
            case R.id.txt_user:
                // Both terms pages open WebInfoActivity with the same startType extra and differ
                // only in url and title.
                it = new Intent(getApplicationContext(), WebInfoActivity.class);
                it.putExtra("startType", "1");
                it.putExtra("url",
                        "http://www.photo-portal.example/news/article/doc.action?newsId=456");
                it.putExtra("title", "使用条款");
                startActivity(it);
                break;
            case R.id.txt_self:
                it = new Intent(getApplicationContext(), WebInfoActivity.class);
                it.putExtra("startType", "1");
                it.putExtra("url",
                        "http://www.photo-portal.example/news/article/doc.action?newsId=455");
                it.putExtra("title", "隐私政策");
                startActivity(it);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The event bus is registered before any listener is attached, so no request can start
        // before the result handlers are subscribed.
        EventManager.registEventBus(this);
        etUserName = (EditText) findViewById(R.id.et_username);
        et_auth = (EditText) findViewById(R.id.et_auth);
        tvEcode = (TextView) findViewById(R.id.tv_get_verification);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvUser = (TextView)findViewById(R.id.txt_user);
        tvSelf = (TextView)findViewById(R.id.txt_self);
        tvEcode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvUser.setOnClickListener(this);
        tvSelf.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // The timer must be built after tvEcode is bound, because its callbacks write to that
        // view.
        initTimer();
        mTileBar = (TitleBar) findViewById(R.id.titlebar);
        mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 取消定时器。
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching views after destroy;
        // the null check guards against a timer that was never built.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventManager.unRegistEventBus(this);
    }

    /**
     * AuthCodeCover.
     */
    public void onEventMainThread(AuthCodeCoverEvent event) {
        // A failed send ends the loading indicator but leaves the countdown running. Error code
        // 101 gets a fixed message, and any other failure shows the server's msgStr.
        dismissLoading();
        if (event.isSuccess()) {
            L.i(RegisterActivity.class.getSimpleName(),"验证码已发送");
            Toast.makeText(RegisterActivity.this, "发送成功",Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (event.getErrorCode() == 101) {
                ImageToastUtil.showFailToast(RegisterActivity.this, "该手机号已经注册过，不能重复");
                return;
            }
            ImageToastUtil.showFailToast(RegisterActivity.this, event.getMsgStr());
        }
    }
    
    /**
     * 校验验证码
     */
    public void onEventMainThread(ComitAuthCodeCoverEvent event) {
        
        dismissLoading();
        if (event.isSuccess()) {
            // The number is passed under the key "phoneNumber", and this screen finishes so that
            // back does not return to the code step.
            Intent intent = new Intent(RegisterActivity.this,RegisterPerfectInfoActivity.class);
            intent.putExtra("phoneNumber", etUserName.getText().toString());
            ImageToastUtil.showSuccessToast(RegisterActivity.this, "校验成功！请完善信息");
            startActivity(intent);
            RegisterActivity.this.finish();
        } else {
            
            ImageToastUtil.showFailToast(RegisterActivity.this, event.getMsgStr());
        }
    }
}
