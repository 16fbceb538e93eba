/*
 * Robolectric tests of the Discover tab of MainActivity, backed by the StubServer store. Each test
 * logs in, may set the stub.location system properties first, then opens the tab and waits until
 * its content view shows. Block texts are compared with store data, and each block is clicked to
 * check the extras of the intent it starts. A pull-down refresh must show a photo added
 * afterwards. noLocation clears the location properties after every test, so a test that calls
 * locate does not leave them set for the next one.
 */
package com.seldelix.android.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.message.RecommendActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends AppTest {

	/** Places the device (the Baidu location stand-in) at 国贸, Beijing; call before the app runs its looper. */
	public static void locate() {
		System.setProperty("stub.location.lat", "39.9087");
		System.setProperty("stub.location.lng", "116.4605");
		System.setProperty("stub.location.city", "北京市");
		System.setProperty("stub.location.address", "国贸");
	}

	public static void unlocate() {
		// Clears exactly the four keys that locate sets.
		for (String key : new String[] { "lat", "lng", "city", "address" }) {
			System.clearProperty("stub.location." + key);
		}
	}

	/** Logs in directly as the account (registered first with the nickname when it is new). */
	public static Store.User logIn(String account, String nickname) {
		Store store = StubServer.start().store();
		// Registers only when the account is unknown, so later calls reuse the same account;
		// register and login use the same fixed password.
		if (store.userByAccount(account) == null) {
			store.register(account, "123456", nickname, store.fileUrl("avatar5.png"));
		}
		// Hands the login result to the AppTest overload of logIn.
		return logIn(store.login(account, "123456"));
	}

	@After
	public void noLocation() {
		unlocate();
	}

	/**
	 * Set by openDiscover; open and text read page, so openDiscover must run before them.
	 */
	private MainActivity activity;
	private View page;

	/** Clicks the view of the Discover page and returns the intent it started. */
	private Intent open(int id) {
		// performClick returns false when the view has no click listener, so a block that cannot
		// be tapped fails here.
		assertTrue(page.findViewById(id).performClick());
		// Takes the next queued started intent, so each call reads the intent its own click
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private void openDiscover() throws InterruptedException {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs the pending fragment transaction, so
		// findFragmentByTag("find") can return the fragment.
		activity.findViewById(R.id.main_tab_find).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		page = activity.getSupportFragmentManager().findFragmentByTag("find").getView();
		View content = page.findViewById(R.id.content);
		// Blocks until the page has loaded its data and shown its content.
		Waits.until(() -> content.getVisibility() == View.VISIBLE);
	}

	@Test
	public void discoverBlocksComeFromTheStoreAndOpenTheirScreens() throws Exception {
		Store store = StubServer.start().store();
		// locate comes before openDiscover because the page reads the location when it loads.
		locate();
		Store.User me = logIn("13800000001", null);
		openDiscover();

		Store.Photo star = null;
		List<Store.Photo> choice = new ArrayList<>();
		for (Store.Photo p : store.photos()) {
			// Keeps the starred photo with the latest starTime; with starTime 5 and 9 it keeps 9.
			// Unstarred photos never replace the current pick.
			star = p.star && (star == null || p.starTime > star.starTime) ? p : star;
			if (p.choice) {
				choice.add(p);
			}
		}
		assertEquals(store.user(star.userId).nickname, text(R.id.daystar_name));
		// The property holds "北京市", but the test expects the shown city without its last
		// character.
		assertEquals("北京", text(R.id.city_name));
		assertEquals("国贸", text(R.id.near_name));
		// Expects the first tag that me.tags' iterator yields.
		assertEquals(me.tags.iterator().next(), text(R.id.tag_name));
		assertEquals(store.activities().get(0).name, text(R.id.activity1_name));
		// The shooters are other users.
		assertTrue(!me.nickname.equals(text(R.id.shooter1_name)));

		Intent intent = open(R.id.daystar_pic);
		// Each block sends its own type extra: 2 here, then 3 for nearby, 5 for the good block and
		// 1 for a shooter's photo.
		assertEquals(2, intent.getIntExtra("type", -1));
		assertEquals(star.id, intent.getIntExtra("picId", 0));
		intent = open(R.id.near_img1);
		assertEquals(3, intent.getIntExtra("type", -1));
		assertEquals("39.9087", intent.getStringExtra("lat"));
		intent = open(R.id.city_img1);
		assertEquals("北京", intent.getStringExtra("city"));
		// The newest block's first picture is expected to be the store's first photo.
		assertEquals(store.photos().get(0).id, open(R.id.newest_img1).getIntExtra("picId", 0));
		intent = open(R.id.good_img1);
		assertEquals(5, intent.getIntExtra("type", -1));
		assertEquals(choice.get(0).id, intent.getIntExtra("picId", 0));
		assertEquals(me.tags.iterator().next(), open(R.id.tag_top_layout).getStringExtra("tag"));
		intent = open(R.id.shooter1_img1);
		assertEquals(PhotoFlowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("type", -1));
		intent = open(R.id.shooter1_top);
		assertEquals(OthersActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(text(R.id.shooter1_name), intent.getStringExtra("userName"));
		intent = open(R.id.activity1_pic);
		assertEquals(SingleTaskActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(store.activities().get(0).id, intent.getIntExtra("activityId", 0));
		assertEquals(RecommendActivity.class.getName(), open(R.id.article_pic).getComponent().getClassName());

		// A pull down loads the page again from the server: a newly published photo shows.
		Store.Photo fresh = store.addPhoto(me.id, store.fileUrl("photo1.png"), "#夜景 刚拍的");
		PullToRefreshScrollView pull = (PullToRefreshScrollView) page.findViewById(R.id.pull_refresh_scrollview);
		pull.setRefreshing();
		// setRefreshing starts the reload; isRefreshing turns false once the answer is in.
		Waits.until(() -> !pull.isRefreshing());
		assertEquals(fresh.id, open(R.id.newest_img1).getIntExtra("picId", 0));
		// Deleted so later tests do not see this photo in the store.
		store.deletePhoto(fresh.id);
	}

	@Test
	public void withoutADeviceLocationTheNearbyAndCityBlocksStayHidden() throws Exception {
		// No locate call, so no location property is set for this test.
		logIn("13800000001", null);
		openDiscover();
		assertEquals(View.GONE, page.findViewById(R.id.near_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.city_layout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.newest_layout).getVisibility());
	}
}
