/*
 * Drives the older generation's screens under Robolectric against the in-JVM stub server. Each
 * test logs a seed user in, either through the login form or by setting the app's current user and
 * SAVED_AUTH directly, then builds an activity from an intent and acts on its views. It then polls
 * with Waits.until until both the UI and the server's Store show the result. Helpers pass work
 * between screens as the system would: next waits for and pops the started intent, and parcelled
 * round-trips it through a Parcel. Other helpers read the newest card toast and find grid rows by
 * username. Custom shadows give the camera, file-descriptor image decoding and TabHost device
 * behaviour.
 */
package com.seldelix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.seldelix.android.AppTest;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.model.User;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

/**
 * The older generation's screens (AndroidAnnotations; Retrofit 1 to the stand-in server's
 * /iphoneapi/), each started as an intent to its declared activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OlderGenerationJobsTest.RealTabHost.class, OlderGenerationJobsTest.RealTabSpec.class})
public class OlderGenerationJobsTest extends AppTest {

	// The Store is the running server's data, shared by every test in the JVM, so tests that add
	// rows compare against counts taken before acting rather than fixed numbers.
	private final Store store = StubServer.start().store();

	// JUnit runs a subclass's @After methods before the superclass's, so these statics are cleared
	// before AppTest.quit destroys the bridges and replaces the event bus.
	@After
	public void quitProcess() {
		// statics of the app (the saved login, the database helper): gone with the process
		Constants.SAVED_AUTH = null;
		OpenHelperManager.setHelper(null);
	}

	@Test
	public void logIn() throws Exception {
		// A wrong password first: the server refuses it, and the screen must show the error card
		// and start nothing.
		LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		((EditText) a.findViewById(R.id.username)).setText("13800000001");
		((EditText) a.findViewById(R.id.password)).setText("654321");
		a.findViewById(R.id.btn_login).performClick();
		// Waiting for the button to be enabled again, as well as for the card, means the failed
		// request has fully finished before the form is reused.
		Waits.until(() -> a.getString(R.string.error_login).equals(card(a)) && a.findViewById(R.id.btn_login).isEnabled());
		// getNextStartedActivity also pops the entry, so later calls to next see only activities
		// started after this point.
		assertNull(shadowOf(a).getNextStartedActivity());

		((EditText) a.findViewById(R.id.password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		// next polls because the login response arrives on Volley's threads and the main screen
		// starts only after it is handled on the main looper.
		assertEquals(MainActivity_.class.getName(), next(a).getComponent().getClassName());
		assertEquals("小明", app().getCurrentUser().getUsername());
		// SAVED_AUTH must hold the auth string Constants builds from the account and password
		// typed into the form.
		assertEquals(Constants.getAuthString("13800000001", "123456"), Constants.SAVED_AUTH);

		// the next start logs in with the saved user, without the form
		app().setCurrentUser(null);
		// With the in-memory user and SAVED_AUTH cleared, only what LoginActivity stored for
		// itself remains, so the second start shows it logs in from that store and rebuilds
		// SAVED_AUTH.
		Constants.SAVED_AUTH = null;
		LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		assertEquals(MainActivity_.class.getName(), next(again).getComponent().getClassName());
		// The login screen finishes itself once it hands over to the main screen.
		assertTrue(again.isFinishing());
		assertEquals(Constants.getAuthString("13800000001", "123456"), Constants.SAVED_AUTH);
	}

	@Test
	public void register() throws Exception {
		// A password and verify field that differ are caught before any request: the error is on
		// the verify field and no account exists, checked without waiting.
		RegisterActivity_ a = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		fill(a, "小芳", "abcdef", "abcdeg", "13900000021", "xf@example.com");
		a.findViewById(R.id.btn_signup).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.verify)).getError());
		assertNull(store.userByAccount("小芳"));

		// a name taken: the server's message
		fill(a, "老王", "abcdef", "abcdef", "13900000021", "xf@example.com");
		a.findViewById(R.id.btn_signup).performClick();
		Waits.until(() -> "用户名已被使用".equals(card(a)));

		// The valid form creates the account with the mobile and email typed in, and logs it in at
		// once.
		fill(a, "小芳", "abcdef", "abcdef", "13900000021", "xf@example.com");
		a.findViewById(R.id.btn_signup).performClick();
		assertEquals(MainActivity_.class.getName(), next(a).getComponent().getClassName());
		Store.User u = store.userByAccount("小芳");
		assertEquals("13900000021", u.mobile);
		assertEquals("xf@example.com", u.email);
		assertEquals("小芳", app().getCurrentUser().getUsername());
	}

	@Test
	public void mainTabs() throws Exception {
		// The helper logIn(String) below, not the form, so the test starts already logged in.
		Store.User ming = logIn("13800000001");
		ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
		MainActivity_ a = c.get();
		// The home tab is expected to list the followed users' photos, at most 10 of them: 14
		// followed photos would give 10 rows, while 6 would give 6.
		long followed = store.photos().stream().filter(p -> store.follows(ming.id, p.userId)).count();
		Waits.until(() -> count(a, "0") == Math.min(10, followed));
		// unread notifications: the badge on the messages tab
		Waits.until(() -> a.badgeView != null && a.badgeView.getVisibility() == View.VISIBLE);
		assertTrue(Integer.parseInt(a.badgeView.getText().toString()) > 0);

		// Tab fragments are tagged with their tab index as a string; tab 1 must list every photo
		// the store marks as choice.
		a.tabbar.setCurrentTab(1);
		Waits.until(() -> count(a, "1") == store.photos().stream().filter(p -> p.choice).count());
		a.tabbar.setCurrentTab(3);
		Waits.until(() -> count(a, "3") > 0);
		// After tab 3 has loaded, the test relies on a pause and resume of the activity for the
		// badge to be hidden.
		c.pause().resume();
		Waits.until(() -> a.badgeView.getVisibility() == View.GONE);
		a.tabbar.setCurrentTab(4);
		Waits.until(() -> fragmentView(a, "4") != null);
		assertEquals("小明", ((TextView) fragmentView(a, "4").findViewById(R.id.username)).getText().toString());
		// Tab 2 has no fragment: selecting it starts the camera screen instead.
		a.tabbar.setCurrentTab(2);
		assertEquals(CameraActivity_.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void photoStream() throws Exception {
		Store.User ming = logIn("13800000001");
		// A search for '#' plus a tag: the title shows the tag without the '#'.
		Intent search = new Intent(RuntimeEnvironment.getApplication(), StreamActivity_.class)
				.putExtra("type", StreamActivity.StreamType.SEARCH).putExtra("keywords", "#夜景");
		StreamActivity_ a = Robolectric.buildActivity(StreamActivity_.class, search).setup().get();
		assertEquals("夜景", a.getTitle().toString());
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.gridview);
		long night = store.photos().stream().filter(p -> p.tags.contains("夜景")).count();
		// Every photo carrying the tag must be in the grid, so the adapter's count equals the
		// store's filtered count.
		Waits.until(() -> grid.getRefreshableView().getAdapter().getCount() == night);

		clickItem(grid, 0);
		// The work screen is built from a parcelled copy of the intent, so its extras must survive
		// a Parcel as they would on a device.
		Intent work = parcelled(next(a));
		WorkActivity_ w = Robolectric.buildActivity(WorkActivity_.class, work).setup().get();
		// The store keeps newest photos first (the other tests read a new photo at index 0), so
		// findFirst is the tagged photo the grid shows at position 0.
		Store.Photo newest = store.photos().stream().filter(p -> p.tags.contains("夜景")).findFirst().get();
		// The work screen's title is the name of the activity the photo belongs to, and its grid
		// holds that one photo only.
		assertEquals(store.activity(newest.activityId).name, w.getTitle().toString());
		PullToRefreshGridView one = (PullToRefreshGridView) w.findViewById(R.id.gridview);
		assertEquals(1, one.getRefreshableView().getAdapter().getCount());

		// the poster's avatar, from the stand-in's avatar host: a picture fitted to the view, where
		// the placeholder keeps its own size
		View row = row(one, store.user(newest.userId).nickname);
		ImageView avatar = row.findViewById(R.id.avatar);
		Waits.until(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getWidth());

		// its buttons: comments, like
		row.findViewById(R.id.btn_comment).performClick();
		// The comment button starts the comment screen with the photo's id as 'picid'.
		assertEquals(newest.id, next(w).getIntExtra("picid", 0));
		// The like state is read before the click because the button toggles: whatever the seed
		// data holds, the click must flip it in the store and hide ic_thumb.
		boolean liked = store.praised(newest.id, ming.id);
		row.findViewById(R.id.btn_thumb).performClick();
		Waits.until(() -> store.praised(newest.id, ming.id) != liked && row.findViewById(R.id.ic_thumb).getVisibility() == View.GONE);
	}

	@Test
	public void likingOnesOwnPhotoLeavesItUnliked() throws Exception {
		// The search keyword matches one photo, posted by the logged-in user.
		logIn("13800000001");
		Intent search = new Intent(RuntimeEnvironment.getApplication(), StreamActivity_.class)
				.putExtra("type", StreamActivity.StreamType.SEARCH).putExtra("keywords", "窗外");
		StreamActivity_ a = Robolectric.buildActivity(StreamActivity_.class, search).setup().get();
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.gridview);
		Waits.until(() -> grid.getRefreshableView().getAdapter().getCount() == 1);
		clickItem(grid, 0);
		WorkActivity_ w = Robolectric.buildActivity(WorkActivity_.class, parcelled(next(a))).setup().get();
		PullToRefreshGridView one = (PullToRefreshGridView) w.findViewById(R.id.gridview);
		View row = row(one, "小明");
		ToggleButton thumb = row.findViewById(R.id.btn_thumb);
		thumb.performClick();
		// The server refuses a like on one's own photo, and the screen shows the self-like error
		// card.
		Waits.until(() -> w.getString(R.string.error_thumb_self).equals(card(w)));

		// the row bound again, as the grid does when it scrolls back
		AbsListView list = one.getRefreshableView();
		// Rebinding the row through the adapter re-reads the item's state, so the toggle stays
		// unchecked only if the refused like was not kept in the item.
		list.getAdapter().getView(0, row, list);
		assertFalse(thumb.isChecked());
	}

	@Test
	public void aPhoto() throws Exception {
		// The photo screen loads store photo 1's image URL; the progress bar is hidden when the
		// load ends, and a drawable must be set by then.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity_.class)
				.putExtra("url", store.photo(1).img);
		PhotoActivity_ a = Robolectric.buildActivity(PhotoActivity_.class, intent).setup().get();
		Waits.until(() -> a.progressBar.getVisibility() == View.GONE);
		assertNotNull(a.imageView.getDrawable());
	}

	@Test
	public void comments() throws Exception {
		Store.User ming = logIn("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity_.class)
				.putExtra("id", 7).putExtra("picid", 7).putExtra("activityid", 0);
		CommentActivity_ a = Robolectric.buildActivity(CommentActivity_.class, intent).setup().get();
		// The list must hold every comment on photo 7, so its count is taken from the store before
		// anything is posted.
		long before = store.comments().stream().filter(x -> x.photoId == 7).count();
		Waits.until(() -> a.gridView.getRefreshableView().getAdapter().getCount() == before);
		// a tap on a comment answers its author
		clickItem(a.gridView, 0);
		String author = store.user(store.comments().stream().filter(x -> x.photoId == 7).findFirst().get().userId).nickname;
		assertEquals("回复@" + author + " ", a.message.getText().toString());

		// append keeps the reply prefix, so the posted word is the prefix followed by the new
		// text.
		a.message.append("谢谢");
		a.btnSend.performClick();
		// The input is cleared and the list grows by one after the post; new comments go first in
		// the store, so get(0) is the one just posted.
		Waits.until(() -> a.message.getText().length() == 0
				&& a.gridView.getRefreshableView().getAdapter().getCount() == before + 1);
		Store.Comment added = store.comments().get(0);
		assertEquals(ming.id, added.userId);
		assertEquals("回复@" + author + " 谢谢", added.word);
	}

	@Test
	public void whoLikedAPhoto() throws Exception {
		Store.User ming = logIn("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbsActivity_.class).putExtra("id", 7);
		ThumbsActivity_ a = Robolectric.buildActivity(ThumbsActivity_.class, intent).setup().get();
		long likes = store.praises().stream().filter(x -> x.photoId == 7).count();
		Waits.until(() -> a.gridView.getRefreshableView().getAdapter().getCount() == likes);
		Store.User wang = store.userByAccount("13800000004");
		// The seed data must not already hold this follow, or the click would unfollow and the
		// wait would never end.
		assertFalse(store.follows(ming.id, wang.id));
		View row = row(a.gridView, "老王");
		row.findViewById(R.id.btn_following).performClick();
		Waits.until(() -> store.follows(ming.id, wang.id));

		// another like moves every row on: the refreshed rows' toggles follow and unfollow no one
		Store.User old = store.userByAccount("olduser");
		// An extra like from another account shifts the rows on refresh; finally removes it, so
		// the shared store is left as it was.
		store.praise(7, old.id);
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// System.err is teed into a buffer so the test can count request lines in the output while
		// still printing them; with autoflush each line reaches the buffer at once.
		System.setErr(new PrintStream(new TeeOutputStream(err, log), true));
		try {
			a.onPullDownToRefresh(a.gridView);
			Waits.until(() -> a.gridView.getRefreshableView().getAdapter().getCount() == likes + 1);
			// No UI event follows when nothing should be sent, so the test lets 1.5 s of looper
			// time pass before checking that no follow request appeared.
			long settled = System.currentTimeMillis() + 1500;
			Waits.until(() -> System.currentTimeMillis() > settled);
			assertFalse(log.toString().contains("/iphoneapi/follow"));

			// following oneself is refused: one request, the toggle set back
			intent.putExtra("id", 1);
			ThumbsActivity_ one = Robolectric.buildActivity(ThumbsActivity_.class, intent).setup().get();
			ToggleButton self = row(one.gridView, "小明").findViewById(R.id.btn_following);
			self.performClick();
			long end = System.currentTimeMillis() + 1500;
			Waits.until(() -> System.currentTimeMillis() > end);
			assertFalse(self.isChecked());
			// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
			// is the exact number of matches: one refused request gives two pieces, hence 1.
			assertEquals(1, log.toString().split("/iphoneapi/follow -> 403", -1).length - 1);
		} finally {
			// Restored in finally so that a failed assertion does not leave later tests writing
			// through the tee.
			System.setErr(err);
			store.unpraise(7, old.id);
		}
	}

	@Test
	@Config(shadows = {DeviceCamera.class, FileImageDecoder.class})
	public void takeEditAndUploadAPhoto() throws Exception {
		Store.User ming = logIn("13800000001");
		// Robolectric's camera has no cameras until one is registered; camera 0 is registered
		// facing back for the screen to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		CameraActivity_ camera = Robolectric.buildActivity(CameraActivity_.class).setup().get();
		// With DeviceCamera, focus succeeds at once and the picture callback gets a JPEG, so the
		// capture completes without a wait.
		camera.findViewById(R.id.btn_capture).performClick();
		ViewGroup filters = (ViewGroup) camera.findViewById(R.id.filter_container);
		// Filter 1 of the strip is the one whose name, 快拍, the next intent must carry as 'filter'.
		filters.getChildAt(1).performClick();
		camera.findViewById(R.id.btn_next).performClick();
		Intent edit = next(camera);
		assertEquals("快拍", edit.getStringExtra("filter"));

		EditorActivity_ editor = Robolectric.buildActivity(EditorActivity_.class, edit).setup().get();
		// The editor lists the store's recommended tags; a tap on the first appends it to the text
		// typed.
		Waits.until(() -> editor.gridView.getAdapter().getCount() == store.recommendedTags().size());
		editor.editText.setText("日落");
		editor.gridView.performItemClick(editor.gridView.getAdapter().getView(0, null, editor.gridView), 0, 0);
		// clickMenuItem runs the upload action as a tap on the menu would, and the screen answers
		// with an intent to the main screen.
		shadowOf(editor).clickMenuItem(R.id.action_upload);
		Intent upload = next(editor);

		// MainActivity is singleTask: the running one takes the intent
		ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
		// The count is taken first; newIntent hands the upload to the already created main
		// activity, which posts it to the server.
		int photos = store.photos().size();
		main.newIntent(upload);
		Waits.until(() -> store.photos().size() == photos + 1);
		Store.Photo p = store.photos().get(0);
		assertEquals(ming.id, p.userId);
		// The intro must be the editor's prefix, then the typed text, then the first recommended
		// tag with a trailing space.
		assertEquals(64, p.activityId);
		assertEquals("#手机快拍 日落#" + store.recommendedTags().get(0) + " ", p.intro);
		assertEquals("快拍", p.effect);
		// The image's file name is the part of its URL after the last '/', and the server must
		// hold a file by that name.
		assertNotNull(StubServer.start().file(p.img.substring(p.img.lastIndexOf('/') + 1)));
	}

	@Test
	@Config(shadows = {DeviceCamera.class, FileImageDecoder.class})
	public void aFilterWorksWithTheDeviceInTurkish() throws Exception {
		logIn("13800000001");
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Locale before = Locale.getDefault();
		// In the tr-TR locale, lower-casing 'I' gives a dotless 'ı', so 'KUAIPAI' lower-cased in
		// the default locale is not 'kuaipai'; the filter must still work and pass its name on.
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			CameraActivity_ camera = Robolectric.buildActivity(CameraActivity_.class).setup().get();
			camera.findViewById(R.id.btn_capture).performClick();
			// 快拍 is KUAIPAI, whose curve is the raw resource kuaipai
			((ViewGroup) camera.findViewById(R.id.filter_container)).getChildAt(1).performClick();
			camera.findViewById(R.id.btn_next).performClick();
			assertEquals("快拍", next(camera).getStringExtra("filter"));
		} finally {
			// The default locale is JVM-wide and later tests run in the same JVM, so it is
			// restored even when an assertion fails.
			Locale.setDefault(before);
		}
	}

	/** The device's camera: focuses at once and takes a JPEG picture. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * The Camera object being shadowed, handed to the callbacks as a device would hand it.
		 */
		@RealObject
		Camera real;

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			// Focus succeeds at once, so the capture flow goes on without a wait.
			callback.onAutoFocus(true, real);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A 64x64 picture filled with a single colour and compressed at quality 90; only the
			// JPEG callback is called, so shutter and raw get nothing.
			Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xff3366cc);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), real);
		}
	}

	/**
	 * Robolectric's image decoder lacks Android 15's decoding from a file descriptor, which
	 * ImageView.setImageURI uses: it reads the file as a stream, as the device decodes it.
	 */
	@Implements(ImageDecoder.class)
	public static class FileImageDecoder extends ShadowImageDecoder {
		@Implementation(minSdk = 35)
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
				throws IOException {
			// Wraps the descriptor in a stream with an 8 KB buffer and calls the stream overload
			// of the same native method, which Robolectric's decoder shadow does support.
			return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
		}
	}

	/** TabHost as on a device (Robolectric's shadow neither builds the tabs nor selects the first). */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// A shadow with no @Implementation methods replaces Robolectric's built-in shadow, so TabHost
	// and TabSpec run their own Android code.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// ---- helpers

	private static KPApplication app() {
		return (KPApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs in as a seed user (password 123456) the way LoginActivity leaves it. */
	private Store.User logIn(String account) {
		// The store supplies id, nickname and avatar; the auth string is built as Constants builds
		// it and goes both on the user and into SAVED_AUTH, as a real login leaves them.
		Store.User u = store.login(account, "123456");
		User user = new User();
		user.setUid(u.id);
		user.setUsername(u.nickname);
		user.setAvatar(u.avatar);
		user.setAuth(Constants.getAuthString(account, "123456"));
		Constants.SAVED_AUTH = user.getAuth();
		app().setCurrentUser(user);
		return u;
	}

	private static Intent next(Activity a) throws InterruptedException {
		// peek only looks, so the wait leaves the intent in place for getNextStartedActivity to
		// pop.
		Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The intent as the system hands it to the next activity: through a parcel. */
	private static Intent parcelled(Intent intent) {
		// Writing to a Parcel and reading back means an extra that cannot be parcelled fails here,
		// and the receiving screen gets copies rather than the sender's objects.
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// Rewinds to the start so createFromParcel reads what writeToParcel wrote, rather than
		// from the end of the data.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** The text of the latest card toast, or null. */
	private static String card(Activity a) {
		ViewGroup cards = a.findViewById(R.id.card_container);
		// Walks from the last child so the newest card wins; children without the library's
		// message text view are skipped, and an empty container gives null.
		for (int i = cards.getChildCount() - 1; i >= 0; i--) {
			TextView text = cards.getChildAt(i).findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return null;
	}

	private static void fill(Activity a, String username, String password, String verify, String mobile, String email) {
		((EditText) a.findViewById(R.id.username)).setText(username);
		((EditText) a.findViewById(R.id.password)).setText(password);
		((EditText) a.findViewById(R.id.verify)).setText(verify);
		((EditText) a.findViewById(R.id.mobile)).setText(mobile);
		((EditText) a.findViewById(R.id.email)).setText(email);
	}

	private static View fragmentView(MainActivity_ a, String tab) {
		// Fragments are found by their tab tag, and a fragment without a view gives null as well.
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tab);
		return f == null ? null : f.getView();
	}

	private static int count(MainActivity_ a, String tab) {
		View v = fragmentView(a, tab);
		// -1 while the tab's fragment or view does not exist yet; no adapter count equals it, so a
		// wait on a count also covers the fragment being created.
		return v == null ? -1 : ((PullToRefreshGridView) v.findViewById(R.id.gridview)).getRefreshableView().getAdapter().getCount();
	}

	/** The grid's row (laid out) whose username is the given one. */
	private static View row(PullToRefreshGridView grid, String username) throws InterruptedException {
		AbsListView list = grid.getRefreshableView();
		// The one-element array carries the match out of the lambda, which may only capture
		// effectively final locals; the wait is needed because rows exist only once the grid is
		// laid out.
		View[] found = new View[1];
		Waits.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView name = list.getChildAt(i).findViewById(R.id.username);
				if (name != null && username.equals(name.getText().toString())) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static void clickItem(PullToRefreshGridView grid, int position) {
		AbsListView list = grid.getRefreshableView();
		// getView with a null convertView builds a fresh item view; the position is passed as both
		// the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
