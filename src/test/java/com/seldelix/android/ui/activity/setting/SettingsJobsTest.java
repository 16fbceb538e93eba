/*
 * Drives each settings screen through real screens and waits on the results in the StubServer
 * store. Each test registers and logs in its own numbered account with login(), then reaches the
 * screen under test through from(), which asserts the started intent and builds that screen with
 * it. Server answers come back asynchronously, so checks poll with Waits.until, either on the
 * store's user record or on the app's UserInfoManager. The store field lets tests read server
 * state and seed it directly, for example praises and photos. iconToast tells a failure from a
 * success by the drawable in the project's custom toast.
 */
package com.seldelix.android.ui.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.login.LoginActivity;
import com.seldelix.android.ui.activity.login.WelcomeLoginActivity;
import com.seldelix.android.ui.activity.login.register.RegisterActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The settings jobs, each from its screen through the biz, HttpManager and Volley to the
 * stand-in server and back. Each test logs in a user of its own, so the seed users stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTest {

	private final Store store = StubServer.start().store();

	// ---- small helpers of this area

	/** A new account (phone 139000011nn, password 123456), logged in as the login screen would. */
	private Store.User login(String nn) {
		// E.g. nn "02" registers phone 13900001102 with nickname 设置02 and password 123456; the
		// user logIn returns is what the tests then read.
		return logIn(store.register("139000011" + nn, "123456", "设置" + nn, null));
	}

	private static UserInfoManager userInfo() {
		// The app's own record of the logged-in user, compared against the store's record.
		return (UserInfoManager) BridgeFactory.getBridge(Bridges.USERINFO);
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Clicks the settings entry and opens the screen it starts. */
	private static <T extends Activity> T from(Activity a, int button, Class<T> type) {
		// Fails unless the click starts exactly the expected screen. That screen is then built
		// with the started intent, so it receives the extras.
		a.findViewById(button).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the project's icon toast with text; true when its icon is the failure one. */
	private static boolean iconToast(String text) throws InterruptedException {
		// Only toasts that carry a custom view with this text match. Plain text toasts have no
		// view and are skipped, which is why getTextOfLatestToast is not enough here.
		Waits.until(() -> {
			Toast t = ShadowToast.getLatestToast();
			return t != null && t.getView() != null
					&& text.equals(((TextView) t.getView().findViewById(R.id.toast_txt)).getText().toString());
		});
		ImageView icon = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_img);
		// The reset keeps a later call from matching this same toast again when the same text
		// repeats, as in the two failed password attempts.
		ShadowToast.reset();
		// Compares the resource id the icon's drawable was made from with the error icon.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_error_hollow_white;
	}

	/** A JPEG a camera or the gallery would give. */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		// A filled 640×480 bitmap, so the JPEG holds real pixel data.
		bitmap.eraseColor(0xff996633);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Clicks the positive button of the project's confirm dialog. */
	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Takes the latest dialog and taps its view with id positive; the dialog must use the
		// project's layout that has one.
		dialog.findViewById(R.id.positive).performClick();
	}

	// ---- 1. my info

	@Test
	public void editMyInfoSavesItAndMyPageShowsIt() throws Exception {
		Store.User u = login("01");
		MainActivity main = open(MainActivity.class);
		// Shows the "me" tab so that its name and sign views exist; the wait covers the tab
		// loading the user.
		main.changeFragment(MainActivity.TAB_ME);
		Waits.until(() -> main.findViewById(R.id.name_person) != null
				&& "设置01".equals(text(main, R.id.name_person)));

		UserInfoActivity info = from(open(SettingsActivity.class), R.id.btn_userinfo, UserInfoActivity.class);
		assertEquals("设置01", text(info, R.id.et_nick));
		info.findViewById(R.id.iv_my_photo).performClick();
		// The avatar tap opens a popup, and its album entry starts an ACTION_GET_CONTENT pick.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_from_album).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File file = picture(new File(info.getFilesDir(), "gallery.jpg"));
		// Hands the pick back to the screen's onActivityResult as a file Uri.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		type(info, R.id.et_nick, "新名字01");
		type(info, R.id.et_introduct, "新的简介");
		info.findViewById(R.id.btn_finish).performClick();
		// Finishing marks the save as done; the store's user u is then read directly.
		Waits.until(info::isFinishing);

		assertEquals("新名字01", u.nickname);
		assertEquals("新的简介", u.intro);
		assertTrue(u.avatar, u.avatar.endsWith(".jpg"));
		// The app's user record must hold the same avatar path as the store.
		assertEquals(u.avatar, userInfo().getUserLoginCoverResult().getAvatar());
		// The main screen's "me" tab shows the new values without being opened again.
		assertEquals("新名字01", text(main, R.id.name_person));
		assertEquals("新的简介", text(main, R.id.sign_person));
	}

	@Test
	public void anAvatarPickedFromTheGalleryLeavesTheGalleryFileAsItWas() throws Exception {
		Store.User u = login("08");
		UserInfoActivity info = from(open(SettingsActivity.class), R.id.btn_userinfo, UserInfoActivity.class);
		info.findViewById(R.id.iv_my_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_from_album).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		File file = picture(new File(info.getFilesDir(), "mine.jpg"));
		// The bytes are read before the pick and compared after the pick and again after the save,
		// so handling the avatar must leave the picked file unchanged.
		byte[] before = Files.readAllBytes(file.toPath());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));

		info.findViewById(R.id.btn_finish).performClick();
		Waits.until(info::isFinishing);
		assertTrue(u.avatar, u.avatar.endsWith(".jpg"));
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));
	}

	// ---- 2. password

	@Test
	public void changePasswordOnlyTheNewOneLogsInAndRefusals() throws Exception {
		login("02");
		// The phone that login("02") registered.
		String phone = "13900001102";
		UpdatePasswordActivity pwd = from(open(SettingsActivity.class), R.id.btn_update_pwd, UpdatePasswordActivity.class);
		pwd.findViewById(R.id.btn_finish).performClick();
		// The empty field is refused without any wait, and a plain text toast is shown.
		assertEquals("原密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.et_orginal_pwd, "badold");
		type(pwd, R.id.et_new_pwd, "new456");
		type(pwd, R.id.et_confirm_pwd, "new456");
		pwd.findViewById(R.id.btn_finish).performClick();
		// A wrong old password is refused with the failure icon.
		assertTrue(iconToast("密码修改失败！"));
		type(pwd, R.id.et_orginal_pwd, "123456");
		type(pwd, R.id.et_confirm_pwd, "new457");
		pwd.findViewById(R.id.btn_finish).performClick();
		// The right old password with a confirmation that does not match also fails, and the old
		// password still logs in.
		assertTrue(iconToast("密码修改失败！"));
		assertNotNull(store.login(phone, "123456"));

		type(pwd, R.id.et_confirm_pwd, "new456");
		pwd.findViewById(R.id.btn_finish).performClick();
		// Success shows the non-error icon, so iconToast returns false here.
		assertFalse(iconToast("密码修改成功,请重新登录"));
		assertTrue(pwd.isFinishing());
		// Once the password is changed, the store's login returns null for the old one.
		assertNull(store.login(phone, "123456"));
		assertNotNull(store.login(phone, "new456"));
	}

	// ---- 3. phone

	@Test
	public void changePhoneWithACodeAndRefusals() throws Exception {
		Store.User u = login("03");
		UpdatePhoneActivity phone = from(open(SettingsActivity.class), R.id.btn_update_number, UpdatePhoneActivity.class);
		// The number that login("03") registered.
		assertEquals("原手机号码：13900001103", text(phone, R.id.tv_phone));
		// A number with a code that was never requested fails to bind.
		type(phone, R.id.et_username, "13800000002");
		type(phone, R.id.et_auth, "123456");
		phone.findViewById(R.id.btn_finish).performClick();
		assertTrue(iconToast("绑定失败！"));

		type(phone, R.id.et_username, "13900001193");
		phone.findViewById(R.id.tv_get_verification).performClick();
		// The code request goes through the server, and the store keeps the last code per number,
		// which is read back here.
		Waits.until(() -> store.lastAuthCode("13900001193") != null);
		type(phone, R.id.et_auth, store.lastAuthCode("13900001193"));
		phone.findViewById(R.id.btn_finish).performClick();
		Waits.until(phone::isFinishing);
		assertEquals("13900001193", u.mobile);
		assertEquals("13900001193", userInfo().getUserLoginCoverResult().getMobile());
		// The new number logs in with the unchanged password.
		assertNotNull(store.login("13900001193", "123456"));
	}

	// ---- 4. liked photos

	@Test
	public void likedPhotosThreeARowPagedAndATapOpensTheFlow() throws Exception {
		Store.User u = login("04");
		// More than a page (10): the seed photos and one more.
		store.addPhoto(store.userByAccount("13800000004").id, store.fileUrl("photo1.png"), "#风景 再来一张");
		for (Store.Photo p : store.photos()) {
			store.praise(p.id, u.id);
		}
		// After one pull up at most two pages of ten are loaded, so the expected count is capped
		// at 20.
		int liked = Math.min(store.photos().size(), 20);
		ZansPhotoActivity zans = from(open(SettingsActivity.class), R.id.btn_zan_photos, ZansPhotoActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) zans.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// Three photos to a row: the first page of ten fills (10 + 2) / 3 = 4 rows.
		Waits.until(() -> list.getAdapter() != null && rows(list) == 4);

		// The listener is read by reflection and called directly to load the next page, in place
		// of a drag.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(pull)).onPullUpToRefresh(pull);
		// Rows round up: e.g. 13 liked photos give (13 + 2) / 3 = 5 rows.
		Waits.until(() -> rows(list) == (liked + 2) / 3);

		// getChildAt counts the header views, so this is the left image of the first photo row.
		ImageView first = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.image1);
		first.performClick();
		Intent flow = shadowOf(zans).getNextStartedActivity();
		assertEquals(PhotoFlowActivity.class.getName(), flow.getComponent().getClassName());
		// Type 12 is the liked-photos flow; it starts at the tapped photo, whose id is the image's
		// tag.
		assertEquals(12, flow.getIntExtra("type", 0));
		assertEquals(((Integer) first.getTag()).intValue(), flow.getIntExtra("picId", 0));
	}

	private static int rows(ListView list) {
		// Adapter count minus headers and footers, which leaves only the photo rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	// ---- 5. notification switches and Wi-Fi only

	@Test
	public void notificationSwitchesAndWifiOnlyAreStoredAndReadBack() throws Exception {
		Store.User u = login("05");
		SettingsActivity settings = open(SettingsActivity.class);
		Button wifi = (Button) settings.findViewById(R.id.switch_wifi_setting);
		// A new user starts with Wi-Fi only off; the wait lets the screen read the settings before
		// the click.
		Waits.until(() -> !wifi.isSelected());
		wifi.performClick();
		// The store keeps each flag as an int, 1 for on and 0 for off; the new user's notification
		// flags start at 1.
		Waits.until(() -> u.wifiFlag == 1);

		NotySettingActivity noty = from(settings, R.id.btn_noty_setting, NotySettingActivity.class);
		noty.findViewById(R.id.switch_zan).performClick();
		Waits.until(() -> u.praiseFlag == 0);
		noty.findViewById(R.id.switch_jx).performClick();
		Waits.until(() -> u.choiceFlag == 0);
		// The untouched switches stay at 1, and the notification screen does not reset the Wi-Fi
		// flag.
		assertEquals(1, u.commentFlag);
		assertEquals(1, u.focusFlag);
		assertEquals(1, u.wifiFlag);

		// A fresh screen reads the flags back, showing 1 as selected and 0 as not selected.
		NotySettingActivity again = open(NotySettingActivity.class);
		Waits.until(() -> !again.findViewById(R.id.switch_zan).isSelected());
		Waits.until(() -> !again.findViewById(R.id.switch_jx).isSelected());
		assertTrue(again.findViewById(R.id.switch_photo_pl).isSelected());
		assertTrue(again.findViewById(R.id.switch_mrzx).isSelected());
		again.findViewById(R.id.switch_jx).performClick();
		Waits.until(() -> u.choiceFlag == 1);
		assertEquals(0, u.praiseFlag);
		assertEquals(1, u.wifiFlag);
	}

	@Test
	public void notificationSettingsOpenedAgainFromSettingsShowTheChangeAndKeepIt() throws Exception {
		Store.User u = login("09");
		SettingsActivity settings = open(SettingsActivity.class);
		Button wifi = (Button) settings.findViewById(R.id.switch_wifi_setting);
		Waits.until(() -> !wifi.isSelected());
		NotySettingActivity noty = from(settings, R.id.btn_noty_setting, NotySettingActivity.class);
		noty.findViewById(R.id.switch_zan).performClick();
		Waits.until(() -> u.praiseFlag == 0);

		// Opened again from the same settings screen. It must show the change, and the jx click
		// must not bring praiseFlag back.
		NotySettingActivity again = from(settings, R.id.btn_noty_setting, NotySettingActivity.class);
		Waits.until(() -> !again.findViewById(R.id.switch_zan).isSelected());
		assertTrue(again.findViewById(R.id.switch_jx).isSelected());
		again.findViewById(R.id.switch_jx).performClick();
		Waits.until(() -> u.choiceFlag == 0);
		assertEquals(0, u.praiseFlag);
		assertEquals(1, u.commentFlag);
	}

	// ---- 6. about and web pages

	@Test
	public void aboutShowsItsTextAndTheTermsPageOpensItsUrl() throws Exception {
		login("06");
		AboutActivity about = from(open(SettingsActivity.class), R.id.btn_about, AboutActivity.class);
		// Only the start of the about text is checked.
		assertTrue(text(about, R.id.tv_about).startsWith("Seldelix 光影圈"));

		// The terms link sits on the register screen; the web page it opens must show its title
		// and load the fixed URL.
		WebInfoActivity web = from(open(RegisterActivity.class), R.id.txt_user, WebInfoActivity.class);
		assertEquals("使用条款", text(web, R.id.title));
		assertEquals("http://www.photo-portal.example/news/article/doc.action?newsId=456",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.kpwebView)).getLastLoadedUrl());
	}

	// ---- 7. clear cache and log out

	@Test
	public void clearCacheRemovesTheFilesAndLogOutGoesBackToLogin() throws Exception {
		login("07");
		// A 300 KB file in the cache gives the size label a non-zero figure.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[300 * 1024]);
		}
		// An old avatar under the app's avatar path; clearing the cache must remove it too.
		File avatar = picture(new File(FileUtils.PATH_IMAGE_AVATAR, "old.jpg"));

		MainActivity main = open(MainActivity.class);
		SettingsActivity settings = open(SettingsActivity.class);
		Button clear = (Button) settings.findViewById(R.id.btn_lear_cathce);
		// The label reads 清除缓存 and a size, such as 300KB or 1.2MB.
		assertTrue(clear.getText().toString(), clear.getText().toString().matches("清除缓存 [1-9][0-9.]*[KM]B"));
		clear.performClick();
		// The files are checked right after the confirm tap with no wait, so the clearing has to
		// be done by the time the tap returns.
		confirm();
		assertFalse(cached.exists());
		assertFalse(avatar.exists());
		assertEquals("清除缓存 0KB", clear.getText().toString());

		settings.findViewById(R.id.btn_exit).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Runs pending main-thread work before checking that the main screen is finishing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		// After logout the app's user record holds user id 0.
		assertEquals(0, userInfo().getUserId());
		// The next start reads what was kept: nothing, so the welcome screen stays.
		userInfo().clearOnApplicationQuit();
		userInfo().initOnApplicationCreate(RuntimeEnvironment.getApplication());
		WelcomeLoginActivity welcome = open(WelcomeLoginActivity.class);
		// The welcome screen starts no other screen, since no login was kept.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
	}
}
