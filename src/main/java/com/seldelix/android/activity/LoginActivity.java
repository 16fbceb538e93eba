/*
 * Signs the user in, either silently from a stored user row or through a username and password
 * form. afterInject reads the first stored User; if it has an auth string, that string goes into
 * Constants.SAVED_AUTH, the user becomes current, a background refresh starts, MainActivity opens
 * and this screen finishes. Otherwise the login button or the keyboard's Done action runs the
 * Required rules. Success builds the auth string, disables the button and calls getUser off the
 * main thread. getUser then either calls updateUI, which saves the user and opens MainActivity, or
 * calls showError, which re-enables the button. The auth field, the toast and Constants.SAVED_AUTH
 * are the state these steps share.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.j256.ormlite.dao.Dao;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.model.User;
import com.seldelix.android.service.ActivityService;
import com.seldelix.android.util.OrmLiteDaoHelper;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_login)
public class LoginActivity extends Activity implements TextView.OnEditorActionListener, Validator.ValidationListener {

	@App
	KPApplication app;
	private ActivityService activityService;

	@Required(order = 1, messageResId = R.string.error_required)
	@ViewById
	EditText username;

	@Required(order = 2, messageResId = R.string.error_required)
	@ViewById
	EditText password;
	
	SuperCardToast toast;
	Validator validator;

	@OrmLiteDao(helper = OrmLiteDaoHelper.class, model = User.class)
	Dao<User, Long> userDao;

	@ViewById(R.id.photo)
	ImageView imageView;
	
	@StringRes(R.string.error_networking)
	String errmsg;

	/**
	 * Credential string, either read from the stored user or built in onValidationSucceeded;
	 * updateUI reads it back to save it on the user, so it must be set before getUser runs.
	 */
	private String auth;
	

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
	public void afterInject() {
		activityService = app.getService(ActivityService.class);
		try {
			List<User> users = userDao.queryForAll();
			// Only the first stored user counts; an empty table, or a user without auth, leaves
			// the login form in place.
			if(!users.isEmpty()) {
				User u = users.get(0);
				auth = u.getAuth();
				if(auth != null) {
					// Setting SAVED_AUTH before getUser makes updateUI skip saving and navigating
					// on this path, because this method already starts MainActivity itself.
					Constants.SAVED_AUTH = auth;
					app.setCurrentUser(u);
					// Null selects the getUser(0, null) request; because the current user is
					// already set, the response's fields are not copied into a new User.
					getUser(null);
					Intent intent = new Intent(this, MainActivity_.class);
					startActivity(intent);
					finish();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@AfterViews
	void AfterViews() {
		password.setOnEditorActionListener(this);
	}

	@Click(R.id.btn_login)
	public void login() {
		validator.validate();
	}

	@Override
	public void onValidationSucceeded() {
		String u = username.getText().toString();
		String p = password.getText().toString();

		// The Required rules have already passed; this emptiness check sends an empty value to
		// showError instead of starting a request.
		if (!u.isEmpty() && !p.isEmpty()) {
			toast = new SuperCardToast(this, SuperToast.Type.PROGRESS, Style.getStyle(Style.BLUE));
			toast.setDuration(SuperToast.Duration.EXTRA_LONG);
			// The progress toast is dismissed by updateUI on success or by showError on failure.
			toast.setText("");
			toast.show();
			
			auth = Constants.getAuthString(u, p);
			// Blocks a second submit while the request runs; updateUI and showError both re-enable
			// the button.
			this.findViewById(R.id.btn_login).setEnabled(false);
			getUser(auth);
		} else {
			showError();
		}
	}
	
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String mf = failedRule.getFailureMessage();
		if (failedView instanceof EditText) {
			EditText editText = (EditText) failedView;
			// Any {0} placeholder in the rule's message is replaced with the field's hint before
			// the error is shown on that field.
			String message = MessageFormat.format(mf, editText.getHint());
			editText.setError(message);
			editText.requestFocus();
		} else {
			SuperCardToast.create(this, mf, SuperToast.Duration.SHORT).show();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Background
	void getUser(String auth) {
		try {
			Map<String, ?> map;
			if(auth == null) {
				map = (Map<String, ?>) activityService.getUser(0, null).get("data");
			} else {
				map = (Map<String, ?>) activityService.getUser(auth).get("data");
			}
			User u = app.getCurrentUser();
			// A User is built from the response's "data" map only when none is current; a missing
			// key or a non-numeric uid throws and ends in showError.
			if(u == null) {
				u = new User();
				u.setUid(Long.parseLong(map.get("uid").toString()));
				u.setUsername(map.get("username").toString());
				u.setAvatar(map.get("avatar").toString());
				app.setCurrentUser(u);
			}
			updateUI(u);
		} catch (Exception e) {
			showError();
		}
	}
	
	@UiThread
	void updateUI(User u) {
		// Only manual login reaches this block. Saving auth on the user with createOrUpdate lets
		// afterInject log in automatically on the next launch.
		if(Constants.SAVED_AUTH == null) {
			Constants.SAVED_AUTH = auth;
			u.setAuth(auth);
			try {
				userDao.createOrUpdate(u);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}

			toast.dismiss();
			Intent intent = new Intent(this, MainActivity_.class);
			// NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, so back does not
			// return to this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

		this.findViewById(R.id.btn_login).setEnabled(true);
	}
	
	@UiThread
	void showError() {
		// The toast is null when the failure comes from the auto-login refresh, because no toast
		// was created on that path.
		if(toast != null)
			toast.dismiss();
		SuperCardToast.create(this, this.getString(R.string.error_login), SuperToast.Duration.MEDIUM).show();
		this.findViewById(R.id.btn_login).setEnabled(true);
	}

	@Click(R.id.btn_signup)
	void register() {
		Intent intent = new Intent(this, RegisterActivity_.class);
		startActivity(intent);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only Done submits; other actions return false and keep their default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			login();
			handled = true;
		}
		return handled;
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
