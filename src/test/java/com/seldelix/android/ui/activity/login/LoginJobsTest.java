/*
 * Drives the login-area screens through Robolectric: it builds each activity, types into its
 * fields, clicks, follows the intent that screen starts, and checks both the UI and the Store held
 * by StubServer. Server replies arrive asynchronously, so every step that waits on a reply polls
 * with Waits.until. Steps that are checked on the screen alone read the latest toast directly. The
 * static helpers are package-visible and carry no state. Each test that registers uses its own
 * phone number, so its accounts do not depend on what another test made.
 */
package com.seldelix.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.login.register.RecommendTagActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.seldelix.android.ui.activity.login.register.RegisterPerfectInfoActivity;
import com.seldelix.android.ui.activity.setting.WebInfoActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Welcome, log in, old-account binding, register, forgotten password, each from its
 * screen through the biz, HttpManager and Volley to the stand-in server and back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTest {

	/**
	 * The server's data. Tests change it directly to set up a case, and read it to check what the
	 * app sent.
	 */
	private final Store store = StubServer.start().store();

	// ---- small helpers of this area

	/** Text of the latest toast, plain or with the project's icon view. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// A toast built on the project's own view keeps its text in toast_txt. The shadow's text
		// only covers toasts made from plain text, so that is the fallback.
		if (t.getView() != null && t.getView().findViewById(R.id.toast_txt) != null) {
			return ((TextView) t.getView().findViewById(R.id.toast_txt)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the toast shows text, then clears the toasts; gives its icon (0 for none). */
	static int waitToast(String text) throws InterruptedException {
		Waits.until(() -> text.equals(toast()));
		// The icon is read before the reset below, because the reset drops the latest toast.
		View icon = ShadowToast.getLatestToast().getView() == null ? null
				: ShadowToast.getLatestToast().getView().findViewById(R.id.toast_img);
		// After the reset, later checks such as getTextOfLatestToast see only toasts shown from
		// here on.
		ShadowToast.reset();
		// Gives the drawable's resource id. The forgotten-password test compares it with
		// R.drawable.icon_error_hollow_white.
		return icon == null ? 0 : shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
	}

	/** Waits until from starts an activity of type, and opens it from that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so this keeps the one that ended
		// the wait. Successive calls see intents in the order they were started.
		Waits.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// The new activity is built and run through setup from that intent. The from activity is
		// left as it is, so callers check isFinishing themselves.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static UserInfoManager userInfo() {
		// The user data the app keeps after logging in; tests compare it with the Store's user.
		return (UserInfoManager) BridgeFactory.getBridge(Bridges.USERINFO);
	}

	/** Asks a code for a phone not used before and types the one the server made (and logged). */
	private void askCode(Activity a, String phone) throws InterruptedException {
		type(a, R.id.et_username, phone);
		click(a, R.id.tv_get_verification);
		// The code request is asynchronous, so this waits until the store has made a code for this
		// phone.
		Waits.until(() -> store.lastAuthCode(phone) != null);
		// The screen runs what is due (the countdown's first tick) even when the code came at once.
		shadowOf(Looper.getMainLooper()).idle();
		// The code typed in is the one the store holds, so the next step passes verification.
		type(a, R.id.et_auth, store.lastAuthCode(phone));
	}

	private LoginActivity loginScreen() throws InterruptedException {
		// Login is reached through the welcome screen's button, the same path a user takes.
		WelcomeLoginActivity welcome = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		click(welcome, R.id.btn_login);
		return next(welcome, LoginActivity.class);
	}

	// ---- 1. welcome

	@Test
	public void welcomeOffersANewerVersionAndAStoredLoginGoesStraightToMain() throws Exception {
		// The current version is saved so the finally block can put it back.
		Store.AppVersion v = store.version();
		int code = v.versionCode;
		String name = v.versionName;
		// A code one higher than the stored one (stored 5, now 6) makes the welcome screen offer
		// an update.
		store.setVersion(code + 1, "9.9", v.url, "新版本");
		try {
			Robolectric.buildActivity(WelcomeLoginActivity.class).setup();
			Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本 9.9", shadowOf(dialog).getTitle().toString());
		} finally {
			// Restored even if the assertion fails, so later welcome screens do not show the
			// update dialog.
			store.setVersion(code, name, v.url, "First release.");
		}

		logIn(store.login("13800000001", "123456"));
		WelcomeLoginActivity again = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		// The intent is read without waiting: with a stored login, setup alone starts
		// MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	// ---- 2. log in

	@Test
	public void loginStoresTheResultOpensMainAndClosesWelcome() throws Exception {
		WelcomeLoginActivity welcome = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		click(welcome, R.id.btn_login);
		LoginActivity login = next(welcome, LoginActivity.class);
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		// The token and id must match the user the server has for this account.
		Store.User u = store.userByAccount("13800000001");
		assertEquals(u.token, userInfo().getToken());
		assertEquals(u.id, userInfo().getUserId());
		assertEquals("小明", userInfo().getUserLoginCoverResult().getNickname());
		assertTrue(login.isFinishing());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_login);
		// An empty user name is refused before any request, so the toast is there at once.
		assertEquals("请填写用户名！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "13800000001");
		click(login, R.id.btn_login);
		assertEquals("请填写密码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.btn_login);
		// A wrong password goes to the server, so the toast is awaited.
		waitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A refused login stores nothing and opens no screen.
		assertNull(userInfo().getUserLoginCoverResult());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// ---- 3. old account: code 101 at log in, then bind a phone

	@Test
	public void oldAccountBindsAPhoneThenEntersMain() throws Exception {
		// An account whose name is not a phone number; its login leads to the bind screen rather
		// than to main.
		Store.User old = store.register("oldie-a", "123456", "老账号甲", null);
		LoginActivity login = loginScreen();
		type(login, R.id.et_username, "oldie-a");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		OlduserBindActivity bind = next(login, OlduserBindActivity.class);
		// The login result is stored before binding starts.
		assertEquals(old.id, userInfo().getUserId());

		askCode(bind, "13900000401");
		click(bind, R.id.btn_next);
		next(bind, MainActivity.class);
		// old is the same object the store updated, so the bound number shows on it directly.
		assertEquals("13900000401", old.mobile);
		assertTrue(bind.isFinishing());
	}

	// ---- 4. register

	@Test
	public void registerWithAvatarThenRecommendedTagsThenMain() throws Exception {
		String phone = "13900000402";
		WelcomeLoginActivity welcome = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		click(welcome, R.id.btn_register);
		RegisterActivity register = next(welcome, RegisterActivity.class);
		askCode(register, phone);
		// The countdown's first tick has run (see askCode), so the button shows seconds.
		assertTrue(((TextView) register.findViewById(R.id.tv_get_verification)).getText().toString().endsWith("秒"));
		click(register, R.id.btn_next);
		RegisterPerfectInfoActivity info = next(register, RegisterPerfectInfoActivity.class);

		// The avatar from the camera: the popup's "take photo", the camera writes the file.
		click(info, R.id.iv_my_photo);
		// The avatar popup is found through the application's shadow.
		PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_take_photo).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is played by the test: the picture is written to the file named in
		// EXTRA_OUTPUT.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 640 by 480 solid-colour JPEG at quality 90 is enough for an upload.
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data, so the screen must read the picture from its own output
		// file.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		type(info, R.id.et_nick, "新来的");
		type(info, R.id.et_new_password, "abc123");
		type(info, R.id.et_confirm_password, "abc123");
		click(info, R.id.btn_next);
		RecommendTagActivity tags = next(info, RecommendTagActivity.class);
		Store.User u = store.userByAccount(phone);
		assertEquals("新来的", u.nickname);
		assertTrue(u.avatar, u.avatar.endsWith(".jpg"));
		// The uploaded file is looked up on the server by the part of the URL after the last '/'.
		assertNotNull(StubServer.start().file(u.avatar.substring(u.avatar.lastIndexOf('/') + 1)));
		assertEquals(u.token, userInfo().getToken());
		assertTrue(welcome.isFinishing());

		ListView list = ((PullToRefreshListView) tags.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Child 1 is used, so at least two children must be laid out.
		Waits.until(() -> list.getChildCount() > 1);
		CheckBox first = (CheckBox) list.getChildAt(1).findViewById(R.id.cb_tag);
		String tag = ((TextView) list.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString();
		// Each check and uncheck sends its own request; the server's tag list follows both ways.
		first.setChecked(true);
		Waits.until(() -> u.tags.contains(tag));
		first.setChecked(false);
		Waits.until(() -> !u.tags.contains(tag));
		click(tags, R.id.btn_finish);
		next(tags, MainActivity.class);
	}

	@Test
	public void registerRefusalsAndTermsLinks() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.tv_get_verification);
		// Checked on the screen, so the toast is read at once.
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_username, "13800000002");
		click(register, R.id.tv_get_verification);
		// 13800000002 already exists in the store, so the server refuses a code for it.
		waitToast("该手机号已经注册过，不能重复");
		type(register, R.id.et_username, "13900000403");
		click(register, R.id.btn_next);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// A code the store did not make; the server refuses it and no next screen opens.
		type(register, R.id.et_auth, "000000");
		click(register, R.id.btn_next);
		waitToast("验证码错误");
		assertNull(shadowOf(register).getNextStartedActivity());

		// The terms links open WebInfoActivity, each with its own title extra.
		click(register, R.id.txt_user);
		Intent terms = shadowOf(register).getNextStartedActivity();
		assertEquals(WebInfoActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("使用条款", terms.getStringExtra("title"));
		click(register, R.id.txt_self);
		assertEquals("隐私政策", shadowOf(register).getNextStartedActivity().getStringExtra("title"));

		// Built straight from a phoneNumber extra, skipping verification.
		RegisterPerfectInfoActivity info = Robolectric.buildActivity(RegisterPerfectInfoActivity.class,
				new Intent().putExtra("phoneNumber", "13900000403")).setup().get();
		type(info, R.id.et_nick, "还没验证");
		type(info, R.id.et_new_password, "abc123");
		type(info, R.id.et_confirm_password, "abc124");
		click(info, R.id.btn_next);
		// Mismatched passwords are caught on the screen before any request.
		assertEquals("确认密码一样", ShadowToast.getTextOfLatestToast());
		type(info, R.id.et_confirm_password, "abc123");
		click(info, R.id.btn_next);
		// The server refuses because the phone was never verified, and no account is created.
		waitToast("请先验证手机号");
		assertNull(store.userByAccount("13900000403"));
	}

	// ---- 5. forgotten password

	@Test
	public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
		String phone = "13900000404";
		// The account starts with old123 so the test can show that the old password stops working.
		Store.User u = store.register(phone, "old123", "忘了密码", null);
		// Setting a password without the code step is refused.
		GetPasswordActivity skip = Robolectric.buildActivity(GetPasswordActivity.class,
				new Intent().putExtra("userid", u.id)).setup().get();
		type(skip, R.id.et_new_pwd, "new123");
		type(skip, R.id.et_confirm_pwd, "new123");
		click(skip, R.id.btn_finish);
		// waitToast gives the toast's icon, here the error icon.
		assertEquals(R.drawable.icon_error_hollow_white, waitToast("密码修改失败！"));

		LoginActivity login = loginScreen();
		click(login, R.id.tv_forgot_pwd);
		GetAuthCodeSetActivity code = next(login, GetAuthCodeSetActivity.class);
		askCode(code, phone);
		click(code, R.id.btn_next);
		GetPasswordActivity set = next(code, GetPasswordActivity.class);
		type(set, R.id.et_new_pwd, "new123");
		type(set, R.id.et_confirm_pwd, "new124");
		click(set, R.id.btn_finish);
		assertEquals("确认密码不正确！", ShadowToast.getTextOfLatestToast());
		type(set, R.id.et_confirm_pwd, "new123");
		click(set, R.id.btn_finish);
		waitToast("密码修改成功,请重新登录");
		// The set-password screen closes after success; the login screen built earlier is still
		// usable.
		assertTrue(set.isFinishing());

		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, "old123");
		click(login, R.id.btn_login);
		// The old password is refused now and the new one logs in.
		waitToast("用户名或密码错误");
		type(login, R.id.et_password, "new123");
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		assertEquals(store.userByAccount(phone).id, userInfo().getUserId());
	}
}
