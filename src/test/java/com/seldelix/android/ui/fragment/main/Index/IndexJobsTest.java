/*
 * Robolectric tests of MainActivity's home tab, driven through its views against the StubServer
 * store. Each test registers fresh users, sets photos, follows, flags and tokens directly on Store
 * objects, opens MainActivity and reaches the "attention" child fragment's pull-to-refresh list.
 * The test then waits on Waits.until for the app's requests to change the rows, the store or a
 * toast. The public static helpers at the end do this work: registering, starting screens,
 * counting and building rows, synthesizing pull gestures, and reading the action menu from the
 * latest PopupWindow.
 */
package com.seldelix.android.ui.fragment.main.Index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.index.AttentionUserlistActivity;
import com.seldelix.android.ui.activity.index.CommentActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home tab (feed, photo actions, likes, comments, subscriptions) from the screens a
 * user uses, against the stand-in server. Each test makes users of its own: the store lives for
 * the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest extends AppTest {

	/**
	 * Appended to every nickname and never reset, so names stay distinct across tests; the first
	 * user("好友") is "好友1".
	 */
	private static int users;
	private final Store store = StubServer.start().store();

	@Test
	public void feedShowsFollowedUsersNewestFirstAndPagesOnPullUp() throws Exception {
		Store.User me = login("看客");
		Store.User friend = user("好友");
		store.follow(me.id, friend.id);
		// This photo is made 60 s newer than the rest, so it would be row 0 if the feed wrongly
		// held unfollowed users.
		photo(user("路人"), "不关注的人").time += 60000;
		for (int i = 1; i <= 12; i++) {
			// Adding i to the time makes "第12张" the newest and "第1张" the oldest of the friend's
			// photos.
			photo(friend, "第" + i + "张").time += i;
		}
		PullToRefreshListView list = feed(main());
		// The first page holds 10 of the 12 photos; pulling up loads the other 2, and the oldest
		// ends at row 11.
		Waits.until(() -> rows(list) == 10);
		assertEquals("第12张", text(list, 0, R.id.PhotoFlowActivity));
		assertEquals(friend.nickname, text(list, 0, R.id.photofolow_name));
		pull(list, true);
		Waits.until(() -> rows(list) == 12);
		assertEquals("第1张", text(list, 11, R.id.PhotoFlowActivity));
	}

	@Test
	public void pushHeaderRoutesToAUserThenATagThenATask() throws Exception {
		Store.User me = login("推荐");
		photo(me, "自己的");
		MainActivity main = main();
		PullToRefreshListView list = feed(main);
		// The push button is a list header view, so rows() does not count it.
		View header = list.getRefreshableView().findViewById(R.id.btn_attention_push);
		Waits.until(() -> header.getVisibility() == View.VISIBLE);
		header.performClick();
		Intent user = started(main, OthersActivity.class);
		// The header first opens a user; the userId extra must belong to the store user named by
		// the userName extra.
		assertEquals(store.userByNickname(user.getStringExtra("userName")).id, user.getIntExtra("userId", 0));

		// Once every other user is followed, a pull-down turns the header into "订阅", which opens
		// the first recommended tag.
		store.users().stream().filter(u -> u != me).forEach(u -> store.follow(me.id, u.id));
		pull(list, false);
		TextView label = (TextView) header.findViewById(R.id.attention_btn_des);
		Waits.until(() -> "订阅".equals(label.getText().toString()));
		header.performClick();
		assertEquals(store.recommendedTags().get(0), started(main, PhotoFlowActivity.class).getStringExtra("tag"));

		// Subscribing to all recommended tags moves the header on to "投稿", which opens a task
		// whose bizFlag is 1.
		me.tags.addAll(store.recommendedTags());
		pull(list, false);
		Waits.until(() -> "投稿".equals(label.getText().toString()));
		header.performClick();
		Intent task = started(main, SingleTaskActivity.class);
		Store.Activity running = store.activity(task.getIntExtra("activityId", 0));
		assertEquals(1, running.bizFlag);
		assertEquals(running.name, task.getStringExtra("name"));
	}

	@Test
	public void anEmptyFeedStopsPagingAndARefusalShowsTheServersMessage() throws Exception {
		Store.User me = login("空空");
		Store.User friend = user("删光");
		store.follow(me.id, friend.id);
		Store.Photo only = photo(friend, "唯一");
		PullToRefreshListView list = feed(main());
		// Mode BOTH allows pulling both ways; after an empty answer the list drops to
		// PULL_FROM_START, which stops paging.
		Waits.until(() -> rows(list) == 1 && list.getMode() == PullToRefreshBase.Mode.BOTH);
		store.deletePhoto(only.id);
		pull(list, false);
		Waits.until(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(0, rows(list));
		// An unknown token makes the server refuse, and its message is shown as a toast.
		me.token = "expired";
		pull(list, false);
		Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moreMenuActionsDeleteChangeTheStoreAndShare() throws Exception {
		Store.User me = login("管理");
		Store.User friend = user("被管");
		store.follow(me.id, friend.id);
		Store.Photo his = photo(friend, "他的");
		Store.Photo mine = photo(me, "我的");
		// My photo gets the later time, so it is row 0: its menu ends with "删除" and his ends with
		// "举报".
		mine.time += 1000;
		MainActivity main = main();
		PullToRefreshListView list = feed(main);
		Waits.until(() -> rows(list) == 2);
		assertEquals(Arrays.asList("设为精选", "设为评选", "设为每日之星", "分享", "举报"), menu(list, 1));
		assertEquals(Arrays.asList("设为精选", "设为评选", "设为每日之星", "分享", "删除"), menu(list, 0));

		act(list, 0, "删除");
		Waits.until(() -> store.photo(mine.id) == null && rows(list) == 1);
		assertEquals("他的", text(list, 0, R.id.PhotoFlowActivity));

		// set, cancel and flags share indexes. Each turn reopens the menu, sets a flag, waits for
		// the store field, then cancels it through the label the menu now shows.
		String[] set = { "设为精选", "设为评选", "设为每日之星" }, cancel = { "取消精选", "取消评选", "取消每日之星" };
		List<BooleanSupplier> flags = Arrays.asList(() -> his.choice, () -> his.selection, () -> his.star);
		for (int k = 0; k < 3; k++) {
			BooleanSupplier flag = flags.get(k);
			act(list, 0, set[k]);
			Waits.until(flag);
			act(list, 0, cancel[k]);
			Waits.until(() -> !flag.getAsBoolean());
		}
		// The count is taken first, so the new report is the one at that index.
		int reports = store.reports().size();
		act(list, 0, "举报");
		Waits.until(() -> store.reports().size() == reports + 1);
		Store.Report report = store.reports().get(reports);
		assertEquals(Arrays.asList(me.id, his.id, friend.id), Arrays.asList(report.userId, report.photoId, report.toUserId));
		act(list, 0, "分享");
		// Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT; its text is
		// the intro, a space and the photo's share URL.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("他的 " + store.baseUrl() + "/share/photo/" + his.id, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreMenuActionsTheServerRefusesAreToldAsFailures() throws Exception {
		Store.User me = login("被拒");
		Store.User friend = user("拒绝");
		store.follow(me.id, friend.id);
		Store.Photo his = photo(friend, "他的");
		Store.Photo mine = photo(me, "我的");
		// These flags turn row 0's first action into "取消精选" and row 1's star action into "取消每日之星".
		his.star = true;
		mine.choice = true;
		mine.time += 1000;
		PullToRefreshListView list = feed(main());
		Waits.until(() -> rows(list) == 2);
		String token = me.token;
		// Row 0 is mine, row 1 his; the token runs out between opening the menu and the tap.
		String[][] refused = { { "0", "取消精选", "取消精选失败" }, { "1", "设为精选", "精选失败" }, { "1", "设为评选", "评选失败" },
				{ "1", "取消每日之星", "取消每日之星评选失败" }, { "1", "举报", "举报失败" }, { "0", "删除", "删除失败" } };
		for (String[] action : refused) {
			// The menu opens with a valid token, so the server still lists the action; only the
			// tap after it uses the expired token.
			int item = menu(list, Integer.parseInt(action[0])).indexOf(action[1]);
			me.token = "expired";
			items().get(item).performClick();
			Waits.until(() -> ShadowToast.showedToast(action[2]));
			me.token = token;
		}
		// No refused action changed the store.
		assertTrue(his.star && mine.choice && store.photo(mine.id) != null && !his.choice && !his.selection);
		for (String[] action : refused) {
			// Replacing "失败" with "成功" gives each action's success toast, for example "举报成功",
			// which must never show.
			assertFalse(ShadowToast.showedToast(action[2].replace("失败", "成功")));
		}
	}

	@Test
	public void likeUnlikeWhoLikedWithAFollowToggleAndALongPressLike() throws Exception {
		Store.User me = login("点赞");
		Store.User friend = user("摄影");
		Store.User fan = user("路过");
		store.follow(me.id, friend.id);
		Store.Photo photo = photo(friend, "赞我");
		store.praise(photo.id, fan.id);
		// Two earlier likes, so my tap makes three.
		store.praise(photo.id, friend.id);
		MainActivity main = main();
		PullToRefreshListView list = feed(main);
		Waits.until(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.photofolow_add_parse).performClick();
		Waits.until(() -> store.praised(photo.id, me.id));
		assertEquals("3个赞", text(list, 0, R.id.photofolow_praise));

		row(list, 0).findViewById(R.id.photofolow_praise).performClick();
		// The praise count starts AttentionUserlistActivity, and that intent is used to build the
		// liker list.
		PullToRefreshListView users = list(open(AttentionUserlistActivity.class, started(main, AttentionUserlistActivity.class)));
		Waits.until(() -> rows(users) == 3);
		// The friend is already followed, so his toggle starts selected.
		assertTrue(toggle(users, friend).isSelected());
		assertFalse(toggle(users, fan).isSelected());
		toggle(users, fan).performClick();
		Waits.until(() -> store.follows(me.id, fan.id) && toggle(users, fan).isSelected());
		toggle(users, fan).performClick();
		Waits.until(() -> !store.follows(me.id, fan.id) && !toggle(users, fan).isSelected());
		// Tapping my own row must not select it; the answer changes nothing on screen, so settle
		// waits for it.
		toggle(users, me).performClick();
		settle();
		assertFalse(toggle(users, me).isSelected());

		row(list, 0).findViewById(R.id.photofolow_add_parse).performClick();
		Waits.until(() -> !store.praised(photo.id, me.id));
		assertEquals("2个赞", text(list, 0, R.id.photofolow_praise));
		// A long press likes the photo; a second one only shows "已赞过啦！" and keeps the count at
		// three.
		assertTrue(row(list, 0).findViewById(R.id.photofolow_pic).performLongClick());
		Waits.until(() -> store.praised(photo.id, me.id));
		assertEquals("      点赞成功！    ", ShadowToast.getTextOfLatestToast());
		row(list, 0).findViewById(R.id.photofolow_pic).performLongClick();
		assertEquals("已赞过啦！", ShadowToast.getTextOfLatestToast());
		assertEquals("3个赞", text(list, 0, R.id.photofolow_praise));
	}

	@Test
	public void commentsListAndAReplyComeBackWithTheirAuthor() throws Exception {
		Store.User me = login("评论");
		Store.User friend = user("作者");
		store.follow(me.id, friend.id);
		Store.Photo photo = photo(friend, "说点什么");
		Store.Comment first = store.addComment(photo.id, friend.id, 0, "第一条");
		MainActivity main = main();
		PullToRefreshListView list = feed(main);
		Waits.until(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.photofolow_message).performClick();
		CommentActivity comments = open(CommentActivity.class, started(main, CommentActivity.class));
		PullToRefreshListView rows = list(comments);
		Waits.until(() -> rows(rows) == 1);
		assertEquals("第一条", text(rows, 0, R.id.content));

		// Reply prefills "@nickname ". Sending puts my comment at row 0, clears the input and
		// stores the first comment's id as replyId.
		row(rows, 0).findViewById(R.id.reply).performClick();
		EditText input = (EditText) comments.findViewById(R.id.content_we_chat);
		assertEquals("@" + friend.nickname + " ", input.getText().toString());
		input.append("同意");
		comments.findViewById(R.id.btn_send).performClick();
		Waits.until(() -> rows(rows) == 2);
		assertEquals(me.nickname, text(rows, 0, R.id.name));
		assertEquals("@" + friend.nickname + " 同意", text(rows, 0, R.id.content));
		assertEquals("", input.getText().toString());
		assertEquals(first.id, store.comments().stream().filter(c -> c.userId == me.id).findFirst().get().replyId);
	}

	@Test
	public void commentRulesNoCommentsYetEmptyInputAndAPhotoThatIsGone() throws Exception {
		Store.User me = login("无评");
		Store.Photo photo = photo(me, "安静");
		// Opened straight from an intent, with the photo id given as both photoId and topicId.
		CommentActivity comments = open(CommentActivity.class,
				new Intent().putExtra("photoId", photo.id).putExtra("topicId", photo.id));
		Waits.until(() -> "没有更多评论了!".equals(ShadowToast.getTextOfLatestToast()));
		comments.findViewById(R.id.btn_send).performClick();
		// The photo is gone before this send, so the text stays in the input and no comment of
		// mine is stored.
		store.deletePhoto(photo.id);
		EditText input = (EditText) comments.findViewById(R.id.content_we_chat);
		input.setText("还在吗");
		comments.findViewById(R.id.btn_send).performClick();
		settle();
		assertEquals("还在吗", input.getText().toString());
		assertTrue(store.comments().stream().noneMatch(c -> c.userId == me.id));
	}

	@Test
	public void subscribeARecommendedTagThenOpenItFromMyTags() throws Exception {
		Store.User me = login("订阅");
		MainActivity main = main();
		Fragment index = main.getSupportFragmentManager().findFragmentByTag("index");
		index.getView().findViewById(R.id.title_center).performClick();
		Fragment subscription = child(index, "subscription");
		PullToRefreshListView mine = list(child(subscription, "mysubscribe").getView());
		subscription.getView().findViewById(R.id.subscribe_recom).performClick();
		PullToRefreshListView recom = list(child(subscription, "recomsubscribe").getView());
		// The recommended list shows 8 tags.
		Waits.until(() -> rows(recom) == 8);
		String tag = text(recom, 0, R.id.tag_name);
		assertTrue(row(recom, 0).findViewById(R.id.image4).hasOnClickListeners());
		// The right button toggles the subscription; three taps leave the tag subscribed.
		row(recom, 0).findViewById(R.id.right).performClick();
		Waits.until(() -> me.tags.contains(tag));
		assertEquals("取消订阅", text(recom, 0, R.id.right));
		row(recom, 0).findViewById(R.id.right).performClick();
		Waits.until(() -> !me.tags.contains(tag));
		row(recom, 0).findViewById(R.id.right).performClick();
		Waits.until(() -> me.tags.contains(tag));

		subscription.getView().findViewById(R.id.subscribe_my).performClick();
		// My tags list stays empty until it is pulled down.
		assertEquals(0, rows(mine));
		pull(mine, false);
		Waits.until(() -> rows(mine) == 1);
		assertEquals(tag, text(mine, 0, R.id.tag_name));
		row(mine, 0).findViewById(R.id.image1).performClick();
		Intent flow = started(main, PhotoFlowActivity.class);
		assertEquals(tag, flow.getStringExtra("tag"));
		assertTrue(flow.getIntExtra("picId", 0) > 0);
	}

	// ---- helpers of the area (PersonalJobsTest uses them too)

	/** A new user of the stand-in server, named name plus a number. */
	public static Store.User user(String name) {
		Store store = StubServer.start().store();
		// The account is "t" plus System.nanoTime(), so every call registers a new account.
		return store.register("t" + System.nanoTime(), "123456", name + ++users, store.fileUrl("avatar1.png"));
	}

	/** A new photo of the user, newest of all. */
	public static Store.Photo photo(Store.User user, String intro) {
		Store store = StubServer.start().store();
		return store.addPhoto(user.id, store.fileUrl("photo1.png"), intro);
	}

	/** A new user, logged in on the app as the login screen would leave it. */
	public static Store.User login(String name) {
		return logIn(user(name));
	}

	public static MainActivity main() {
		// Starts MainActivity with a null intent.
		return open(MainActivity.class, null);
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the activity started last, checked to be of that type. */
	public static Intent started(Activity from, Class<? extends Activity> type) {
		// Takes the next queued intent, so each call checks a different started screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lets a request whose answer changes nothing on the screen come back (a second). */
	public static void settle() throws InterruptedException {
		// Waits one second of wall-clock time, so requests whose answers change nothing visible
		// can finish.
		long end = System.currentTimeMillis() + 1000;
		Waits.until(() -> System.currentTimeMillis() > end);
	}

	static PullToRefreshListView feed(MainActivity main) {
		return list(child(main.getSupportFragmentManager().findFragmentByTag("index"), "attention").getView());
	}

	static Fragment child(Fragment parent, String tag) {
		// Runs pending child transactions first, so a child fragment that was just committed can
		// be found by tag.
		parent.getChildFragmentManager().executePendingTransactions();
		return parent.getChildFragmentManager().findFragmentByTag(tag);
	}

	public static PullToRefreshListView list(Activity screen) {
		return list(screen.getWindow().getDecorView());
	}

	public static PullToRefreshListView list(View screen) {
		return (PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list);
	}

	/** Rows of the list, without its header views. */
	public static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// A list with no adapter yet counts 0. Header views are subtracted, so a count of 11 with
		// one header gives 10 rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** Row i (header views not counted) as the list would show it. */
	public static View row(PullToRefreshListView list, int i) {
		ListView lv = list.getRefreshableView();
		// Skips the header views and passes no convertView, so the adapter builds a fresh row from
		// its current data.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	public static String text(PullToRefreshListView list, int i, int id) {
		// Trimmed, so padded labels compare by their words.
		return ((TextView) row(list, i).findViewById(id)).getText().toString().trim();
	}

	/** The follow toggle on the user's row of a user list. */
	public static View toggle(PullToRefreshListView list, Store.User user) {
		// Scans rows from 0 until the nickname matches.
		for (int i = 0;; i++) {
			if (user.nickname.equals(text(list, i, R.id.tv_user_name))) {
				return row(list, i).findViewById(R.id.cb_attention);
			}
		}
	}

	/** A finger pull down (from the top) or up (at the end of the list). */
	public static void pull(PullToRefreshListView list, boolean up) {
		ListView lv = list.getRefreshableView();
		if (up) {
			// For a pull up, selects the last item so the list sits at its end.
			lv.setSelection(lv.getCount() - 1);
		}
		// Measuring and laying out at 480×800 puts the touch coordinates inside the list.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		// Sends eight events 10 ms apart: DOWN at y 400, six MOVEs of 60 px each, then UP at the
		// last MOVE's y. Down ends at 760, up at 40.
		for (int i = 0; i <= 7; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, 400 + Math.min(i, 6) * (up ? -60 : 60), 0));
		}
	}

	/** Taps row i's "more" button and gives the names of the actions the server allows. */
	static List<String> menu(PullToRefreshListView list, int i) throws InterruptedException {
		// Keeps the current popup so the wait below only ends when a new one appears.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		row(list, i).findViewById(R.id.photofolow_more).performClick();
		Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		List<String> names = new ArrayList<String>();
		for (View item : items()) {
			names.add(((TextView) item).getText().toString());
		}
		return names;
	}

	/** Taps row i's "more" button, then the action of that name. */
	static void act(PullToRefreshListView list, int i, String action) throws InterruptedException {
		// An action that is not listed gives -1, and get then throws.
		int at = menu(list, i).indexOf(action);
		items().get(at).performClick();
	}

	private static List<View> items() {
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popup_list_items);
		List<View> list = new ArrayList<View>();
		// Children are taken in order, so the indexes match the names menu returns.
		for (int k = 0; k < items.getChildCount(); k++) {
			list.add(items.getChildAt(k));
		}
		return list;
	}
}
