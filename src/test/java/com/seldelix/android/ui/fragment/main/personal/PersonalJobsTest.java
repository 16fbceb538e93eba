/*
 * Covers my page, another user's page, and the follow and fans lists. Each test logs in its own
 * user and seeds users, follows, photos and comments straight into the Store. It then drives the
 * screens by clicks, popup menus and activity results, and polls until both the views and the
 * Store show the outcome. The helpers read my page from MainActivity's "me" fragment and build
 * OthersActivity directly. They also read text, pull the text out of the last share chooser, reach
 * views in the latest popup, and write a small JPEG for album and camera results. popup() only
 * sees the latest popup, so each menu item must be clicked right after the click that opens its
 * menu.
 */
package com.seldelix.android.ui.fragment.main.personal;

import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.list;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.login;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.main;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.open;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.photo;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.pull;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.row;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.rows;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.settle;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.started;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.text;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.toggle;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.index.AttentionfansListActivity;
import com.seldelix.android.ui.activity.index.CommentActivity;
import com.seldelix.android.ui.activity.message.PrivateChatActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.setting.UserInfoActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * My page, another user's page, the follow and fans lists, from the screens a user uses,
 * against the stand-in server (users of each test's own; helpers from IndexJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest extends AppTest {

	/**
	 * The same Store the IndexJobsTest helpers write to, so the test can seed data and check
	 * writes made through the screens.
	 */
	private final Store store = StubServer.start().store();

	@Test
	public void myPageHeaderGridPagesDetailFlowAndABackgroundFromTheAlbum() throws Exception {
		Store.User me = login("我自己");
		me.intro = "爱拍照";
		store.follow(me.id, user("偶像").id);
		store.follow(user("粉一").id, me.id);
		store.follow(user("粉二").id, me.id);
		for (int i = 1; i <= 13; i++) {
			// Raising each photo's time by its index makes 我的第13张 the newest and 我的第1张 the oldest,
			// which fixes the order the screens show.
			photo(me, "我的第" + i + "张").time += i;
		}
		MainActivity main = main();
		main.findViewById(R.id.main_tab_me).performClick();
		View page = myPage(main);
		PullToRefreshListView grid = list(page);
		// The header and grid fill in asynchronously, so the test waits for both the grid's row
		// count and the nickname.
		Waits.until(() -> rows(grid) == 4 && me.nickname.equals(shown(page, R.id.name_person)));
		assertEquals("爱拍照", shown(page, R.id.sign_person));
		// Each counter view holds a number, a newline and a label; the three are joined with
		// spaces. Here that reads 13 photos, 1 followed user and 2 fans.
		assertEquals("13\n照片 1\n关注 2\n粉丝", shown(page, R.id.photo_person) + " "
				+ shown(page, R.id.attention_person) + " " + shown(page, R.id.fins_person));
		// Pulling up loads the next page, which adds a fifth row to the grid.
		pull(grid, true);
		Waits.until(() -> rows(grid) == 5);
		row(grid, 0).findViewById(R.id.image2).performClick();
		PullToRefreshListView photos = list(open(PhotoFlowActivity.class, started(main, PhotoFlowActivity.class)));
		Waits.until(() -> rows(photos) == 10);
		// In the newest-first grid the second cell of row 0 holds 我的第12张, and the flow opened from
		// it starts at that photo.
		assertEquals("我的第12张", text(photos, 0, R.id.PhotoFlowActivity));

		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_set_bg).performClick();
		popup(R.id.tv_from_album).performClick();
		// The pick is started for a result, so the test answers that same intent with a file Uri.
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("bg.jpg"))));
		ImageView bg = (ImageView) page.findViewById(R.id.bg_person);
		// Waits for both the upload recorded in the Store and the image shown on the page.
		Waits.until(() -> me.bgImg != null && bg.getDrawable() != null);
		Drawable picked = bg.getDrawable();
		pull(grid, false);
		// The comparison is by object identity: a pull down must load the background again and
		// replace the drawable set after the pick.
		Waits.until(() -> bg.getDrawable() != picked);
	}

	@Test
	public void myPageMenuSharesEditsInfoACancelledPickUploadsNothingAndTheCameraWorks() throws Exception {
		Store.User me = login("菜单");
		me.intro = "简介";
		MainActivity main = main();
		main.changeFragment(MainActivity.TAB_ME);
		View page = myPage(main);
		// With no photos, the first load ends with this toast, so waiting for it keeps later
		// clicks from racing the initial load.
		Waits.until(() -> "没有更多照片了!".equals(ShadowToast.getTextOfLatestToast()));
		TextView sign = page.findViewById(R.id.sign_person);
		Waits.until(() -> "简介".equals(sign.getText().toString()));
		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_share).performClick();
		// The shared text is the intro, a space, then the server's base URL followed by
		// /share/user/ and the user id.
		assertEquals("简介 " + store.baseUrl() + "/share/user/" + me.id, shared(main));
		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_set_personal_info).performClick();
		started(main, UserInfoActivity.class);

		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_set_bg).performClick();
		popup(R.id.tv_from_album).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled pick comes back with null data; settle() lets any resulting work finish
		// before the test checks that no background was stored.
		settle();
		assertNull(me.bgImg);
		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_set_bg).performClick();
		popup(R.id.tv_take_photo).performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is expected to write to the EXTRA_OUTPUT path. The test does the same by
		// moving a JPEG there and then answers RESULT_OK with no data.
		assertTrue(picture("shot.jpg").renameTo(new File(output.getPath())));
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Waits.until(() -> me.bgImg != null);
	}

	@Test
	public void anotherUsersPageFollowChatShareAndUnfollow() throws Exception {
		Store.User me = login("访客");
		Store.User him = user("主人");
		him.intro = "街头";
		photo(him, "他的一张");
		photo(him, "他的两张");
		ActivityController<OthersActivity> others = others(him.id, him.nickname);
		View page = others.get().findViewById(R.id.container);
		// Two photos of his fill one grid row, and the counter must read 2 before the header is
		// checked.
		Waits.until(() -> rows(list(page)) == 1 && "2\n照片".equals(shown(page, R.id.photo_person)));
		// Before the follow he has 0 fans and the button reads 关注.
		assertEquals("街头 0\n粉丝 关注", shown(page, R.id.sign_person) + " " + shown(page, R.id.fins_person)
				+ " " + shown(page, R.id.add_attention));
		page.findViewById(R.id.add_attention).performClick();
		// The follow must land in the Store first; only then is the button's new text checked.
		Waits.until(() -> store.follows(me.id, him.id));
		assertEquals("取消关注", shown(page, R.id.add_attention));
		page.findViewById(R.id.btn_chat).performClick();
		Intent chat = started(others.get(), PrivateChatActivity.class);
		assertEquals(him.id, chat.getIntExtra("friendId", 0));
		assertEquals(him.nickname, chat.getStringExtra("friendName"));
		page.findViewById(R.id.more_person).performClick();
		popup(R.id.tv_share).performClick();
		assertEquals("街头 " + store.baseUrl() + "/share/user/" + him.id, shared(others.get()));
		// One page at a time: an open page takes another page's profile answer for its own.
		others.pause().stop().destroy();

		// Opening my own page through OthersActivity shows my 1 follow and hides the follow
		// button.
		ActivityController<OthersActivity> mine = others(me.id, me.nickname);
		View myPage = mine.get().findViewById(R.id.container);
		Waits.until(() -> "1\n关注".equals(shown(myPage, R.id.attention_person)));
		assertEquals(View.INVISIBLE, myPage.findViewById(R.id.add_attention).getVisibility());
		mine.pause().stop().destroy();
		// On a fresh screen, the fan count of 1 and the 取消关注 label can only come from the Store,
		// not from the earlier screen's state.
		View again = others(him.id, him.nickname).get().findViewById(R.id.container);
		Waits.until(() -> "1\n粉丝".equals(shown(again, R.id.fins_person)));
		assertEquals("取消关注", shown(again, R.id.add_attention));
		again.findViewById(R.id.add_attention).performClick();
		Waits.until(() -> !store.follows(me.id, him.id));
	}

	@Test
	public void aMentionOpensThatUsersPageByNicknameAndAnUnknownNameIsRefused() throws Exception {
		login("读者");
		Store.User named = user("被提");
		Store.Photo photo = photo(user("作者"), "看");
		photo(named, "被提的照片");
		// A comment starting with @ and a nickname is expected to render as a clickable span. The
		// test calls that span's onClick directly.
		store.addComment(photo.id, photo.userId, 0, "@" + named.nickname + " 快来看");
		CommentActivity comments = open(CommentActivity.class,
				new Intent().putExtra("photoId", photo.id).putExtra("topicId", photo.id));
		Waits.until(() -> rows(list(comments)) == 1);
		TextView word = (TextView) row(list(comments), 0).findViewById(R.id.content);
		((Spanned) word.getText()).getSpans(0, word.length(), ClickableSpan.class)[0].onClick(word);
		View page = open(OthersActivity.class, started(comments, OthersActivity.class)).findViewById(R.id.container);
		Waits.until(() -> rows(list(page)) == 1);
		assertEquals(named.nickname, shown(page, R.id.name_person));

		// With id 0 only a nickname is sent, and no user has it. The screen answers with the
		// 已显示全部！ toast.
		others(0, "没有这个人");
		Waits.until(() -> "已显示全部！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fansAndFollowListsToggleFollowsAndOpenAUsersPage() throws Exception {
		Store.User me = login("人气");
		Store.User friend = user("互粉");
		Store.User fan = user("单粉");
		store.follow(friend.id, me.id);
		store.follow(fan.id, me.id);
		store.follow(me.id, friend.id);
		store.follow(me.id, user("明星").id);
		MainActivity main = main();
		main.changeFragment(MainActivity.TAB_ME);
		View page = myPage(main);
		Waits.until(() -> "2\n粉丝".equals(shown(page, R.id.fins_person)));

		page.findViewById(R.id.fins_person).performClick();
		AttentionfansListActivity fans = open(AttentionfansListActivity.class, started(main, AttentionfansListActivity.class));
		PullToRefreshListView list = list(fans);
		Waits.until(() -> rows(list) == 2);
		assertEquals("粉丝(2)人", shown(fans.findViewById(R.id.titlebar), R.id.title));
		assertTrue(toggle(list, friend).isSelected());
		assertFalse(toggle(list, fan).isSelected());
		// Clicking twice follows fan and then unfollows him. After each click both the Store and
		// the toggle state are checked.
		toggle(list, fan).performClick();
		Waits.until(() -> store.follows(me.id, fan.id) && toggle(list, fan).isSelected());
		toggle(list, fan).performClick();
		Waits.until(() -> !store.follows(me.id, fan.id) && !toggle(list, fan).isSelected());

		page.findViewById(R.id.attention_person).performClick();
		AttentionfansListActivity follows = open(AttentionfansListActivity.class, started(main, AttentionfansListActivity.class));
		PullToRefreshListView followed = list(follows);
		Waits.until(() -> rows(followed) == 2);
		// In the follow list the follow toggle is hidden.
		assertEquals(View.INVISIBLE, row(followed, 0).findViewById(R.id.cb_attention).getVisibility());
		row(followed, 0).findViewById(R.id.tv_user_name).performClick();
		Intent user = started(follows, OthersActivity.class);
		// The id the intent carries must belong to the user whose name was clicked.
		assertEquals(text(followed, 0, R.id.tv_user_name), store.user(user.getIntExtra("userId", 0)).nickname);
	}

	// ---- helpers

	static View myPage(MainActivity main) {
		// A tab change may leave its fragment transaction pending. Running it now ensures
		// findFragmentByTag("me") finds the fragment.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag("me").getView();
	}

	/** A user's page as a user's avatar opens it; by nickname only when userId is 0. */
	static ActivityController<OthersActivity> others(int userId, String userName) {
		Intent intent = new Intent().putExtra("userName", userName);
		// An id of 0 or below is left out of the intent, so the screen has only the nickname to go
		// by.
		if (userId > 0) {
			intent.putExtra("userId", userId);
		}
		// setup() takes the activity through create, start and resume, so its view is ready when
		// this returns.
		return Robolectric.buildActivity(OthersActivity.class, intent).setup();
	}

	static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text handed to the system share chooser the screen opened last. */
	static String shared(Activity from) {
		// getNextStartedActivity removes the intent it returns from the queue. Each call therefore
		// reads a newer chooser, and other started activities must be taken off the queue first.
		Intent chooser = shadowOf(from).getNextStartedActivity();
		// The chooser wraps the actual send intent under EXTRA_INTENT, and the text sits on that
		// inner intent.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The view of that id in the popup window shown last. */
	static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** A small JPEG, as a gallery or the camera would give. */
	static File picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		// A 64 by 48 bitmap filled with one color and compressed as JPEG at quality 90. Calling
		// again with the same name overwrites the file in the app's files directory.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff884422);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
