/*
 * Registers a new account in steps that alternate between threads. Tapping the sign-up button, the
 * done menu item or the keyboard's done key on the email field runs the Saripaar validator over
 * the annotated fields. On success a progress card toast appears and postData sends the form in
 * the background. A reply that is not a failure leads getUser to fetch the profile with an auth
 * string built from the entered credentials and store it as the current user; startMainActivity
 * then saves the user and replaces the task with the main screen. The error and success paths
 * share the progress toast and dismiss it.
 */
package com.seldelix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
@OptionsMenu(R.menu.register)
public class RegisterActivity extends Activity implements Validator.ValidationListener, TextView.OnEditorActionListener {

    @App
    KPApplication app;

    /**
     * The order values set the sequence in which rules are checked: username present, password
     * present, password rules with a 6-character minimum, verify present and matching, mobile
     * present, then email present and well formed.
     */
    @ViewById(R.id.username)
    @Required(messageResId = R.string.error_required, order = 1)
    EditText usernameField;

    @ViewById(R.id.password)
    @Required(messageResId = R.string.error_required, order = 2)
    @Password(order = 3)
    @TextRule(messageResId = R.string.error_password, minLength = 6, order = 3)
    EditText passwordField;

    @ViewById(R.id.verify)
    @Required(messageResId = R.string.error_required, order = 4)
    @ConfirmPassword(messageResId = R.string.error_password_verify, order = 5)
    EditText verifyField;

    @ViewById(R.id.mobile)
    @Required(messageResId = R.string.error_required, order = 6)
    EditText mobileField;

    @ViewById(R.id.email)
    @Required(messageResId = R.string.error_required, order = 7)
    @Email(messageResId = R.string.error_email_format, order = 8)
    EditText emailField;

    @OptionsMenuItem(R.id.action_done)
    MenuItem doneMenu;

    @OrmLiteDao(helper = OrmLiteDaoHelper.class, model = User.class)
    Dao<User, Long> userDao;

    /**
     * Not injected; it is fetched from the application in afterInject.
     */
    ActivityService activityService;

    Validator validator;
    /**
     * Progress toast, assigned in onValidationSucceeded before postData starts, so it is set by
     * the time the request callbacks read it.
     */
    SuperCardToast toast;

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same runtime class name, so each
        // analytics page span for this screen is opened and closed as a pair.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Runs after injection but before the layout exists, so only non-view setup belongs here; view
     * listeners wait for afterViews.
     */
    @AfterInject
    void afterInject() {
        activityService = app.getService(ActivityService.class);

        // Create validator
        validator = new Validator(this);
        // Without a registered listener, validate() has nowhere to report success or failure.
        validator.setValidationListener(this);

        // display the actionbar home button
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @AfterViews
    void afterViews() {
        // Validate on keyboard "done" press
        emailField.setOnEditorActionListener(this);
    }

    @OptionsItem(android.R.id.home)
    void homeClick() {
        finish();
    }

    /**
     * Shared by the sign-up button and the done menu item; validate() answers through
     * onValidationSucceeded or onValidationFailed.
     */
    @Click(R.id.btn_signup)
    @OptionsItem(R.id.action_done)
    void doneClick() {
        validator.validate();
    }

    @Background
    void postData() {
        // The request body carries username, password, mobile and email; the verify field is only
        // checked locally and is not sent.
        Map<String, String> data = new HashMap<String, String>();
        data.put("username", usernameField.getText().toString());
        data.put("password", passwordField.getText().toString());
        data.put("mobile", mobileField.getText().toString());
        data.put("email", emailField.getText().toString());

        try {
            // Any exception, network or parsing, ends in showError; a normal reply is passed to
            // updateUI on the UI thread.
            Map<String, ?> result = activityService.register(data);
            updateUI(result);
        } catch (Exception e) {
            showError();
        }
    }

    @UiThread
    protected void showError() {
        // Removes the progress toast at once so it does not stay over the error toast.
        if (toast.isShowing())
            toast.dismissImmediately();

        String errmsg = getResources().getString(R.string.error_networking);
        SuperToast.create(this, errmsg, SuperToast.Duration.SHORT).show();
    }

    @UiThread
    void updateUI(Map<String, ?> result) {
        // Only the literal value "failure" counts as a rejection and shows the server's message;
        // any other result value is treated as success and goes on to fetch the user.
        if (result.get("result").equals("failure")) {
            if (toast.isShowing())
                toast.dismissImmediately();

            SuperCardToast.create(this, result.get("message").toString(), SuperToast.Duration.SHORT).show();
        } else {
            // The auth string is built from the text still in the fields, so it matches the
            // credentials just registered.
            String auth = Constants.getAuthString(usernameField.getText().toString(), passwordField.getText().toString());
            getUser(auth);
        }
    }

    @Background
    void getUser(String auth) {
        try {
            Map<String, ?> datamap = activityService.getUser(auth);
            // The profile values are nested under the reply's "data" key.
            datamap = (Map<String, ?>) datamap.get("data");

            User tempUser = app.getCurrentUser();
            // A user already held by the application is kept unchanged; only when none is set is a
            // new User built from uid, username and avatar. A non-numeric uid makes Long.parseLong
            // throw, which ends in showError.
            if (tempUser == null) {
                tempUser = new User();
                tempUser.setUid(Long.parseLong(datamap.get("uid").toString()));
                tempUser.setUsername(datamap.get("username").toString());
                tempUser.setAvatar(datamap.get("avatar").toString());
                tempUser.setAuth(auth);

                // Save current user
                app.setCurrentUser(tempUser);
            }

            // Save auth string
            Constants.SAVED_AUTH = auth;

            // Hands off to the UI thread, where the user is saved and navigation happens.
            startMainActivity(tempUser);

        } catch (Exception e) {
            showError();
        }
    }

    @UiThread
    void startMainActivity(User tempUser) {
        try {
            // Inserts or updates the user row; a database error is only logged and navigation
            // still goes ahead.
            userDao.createOrUpdate(tempUser);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, MainActivity_.class);
        // NEW_TASK together with CLEAR_TASK makes the main screen the root of a fresh task, so
        // back does not return to registration or earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        if (toast.isShowing())
            toast.dismissImmediately();

        finish();
    }

    @Override
    public void onValidationSucceeded() {
        // A PROGRESS toast with empty text serves as a busy indicator; EXTRA_LONG keeps it up
        // while the requests run, and the result paths dismiss it.
        toast = new SuperCardToast(this, SuperToast.Type.PROGRESS, Style.getStyle(Style.BLUE));
        toast.setDuration(SuperToast.Duration.EXTRA_LONG);
        toast.setText("");
        toast.show();

        postData();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String mf = failedRule.getFailureMessage();

        if (failedView instanceof EditText) {
            EditText failed = (EditText) failedView;
            // MessageFormat puts the field's hint in place of {0}, so the shared required-field
            // message can name the field it appears on; the error is set on that field and focus
            // moves to it.
            String message = MessageFormat.format(mf, failed.getHint());
            failed.setError(message);
            failed.requestFocus();
        } else {
            // When the failed view is not an EditText, the raw message is shown in a card toast
            // instead.
            SuperCardToast.create(this, mf, SuperToast.Duration.SHORT).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action triggers validation; returning false for other actions lets the
        // keyboard handle them as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneClick();
            return true;
        }
        return false;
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
