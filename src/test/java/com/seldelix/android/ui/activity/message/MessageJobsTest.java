/*
 * Exercises the message screens against StubServer's store: the tab badges on MainActivity, the
 * message centre, the notice and recommendation lists, and group and private chats. Tests put
 * messages straight into the store and then wait with Waits.until for the screens' requests to
 * show them. Each test makes new accounts through fresh, so the unread counts start from what that
 * test adds. The helpers read rows and badges back as text. Read-at fields on Store.User are set
 * directly to make items count as unread, and paging is driven by IndexJobsTest.pull.
 */
package com.seldelix.android.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.biz.message.Cmd7002Biz;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.setting.WebInfoActivity;
import com.seldelix.android.ui.fragment.main.Index.IndexJobsTest;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTest {

	/**
	 * Static, because JUnit makes a new instance for each test while phone numbers must not
	 * repeat.
	 */
	private static int accounts;

	private final Store store = StubServer.start().store();

	/** A new account, with nothing read or unread yet. */
	private Store.User fresh(String nickname) {
		// The counter is added to 1000 and appended: 0 gives 13911111000, 1 gives 13911111001.
		return store.register("1391111" + (1000 + accounts++), "123456", nickname, store.fileUrl("avatar1.png"));
	}

	/** The texts of the view id in each row of a screen's pull-to-refresh list. */
	private static List<String> rows(Activity activity, int id) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		List<String> texts = new ArrayList<String>();
		// Each position is asked of the adapter, so rows that are not laid out are read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = row.findViewById(id);
			// Text that is hidden, or whose container is hidden, is left out. A badge hidden at
			// zero therefore yields no entry.
			if (text != null && row.findViewById(id).getVisibility() == View.VISIBLE
					&& ((View) text.getParent()).getVisibility() == View.VISIBLE) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The group chat of the task 城市夜景, where 阿杰 (seed) talks. */
	private Store.Group night() {
		for (Store.Activity a : store.activities()) {
			if (a.name.equals("城市夜景")) {
				// A group is looked up by the id of its activity.
				return store.group(a.id);
			}
		}
		// Thrown when the store has no activity of that name.
		throw new AssertionError("no 城市夜景");
	}

	/** A page of words, 第1条 to 第10条, in the order said. */
	private static List<String> tenSaid() {
		List<String> said = new ArrayList<String>();
		for (int i = 1; i <= 10; i++) {
			said.add("第" + i + "条");
		}
		return said;
	}

	private static TextView badge(MainActivity main, String tab) {
		// Each tab's fragment, found by its tag, has its own msg_counts badge.
		return main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.msg_counts);
	}

	@Test
	public void unreadTotalShowsOnTheTabsAndOpeningTheMessagesClearsIt() throws Exception {
		Store.User me = fresh("收信人");
		Store.User sender = fresh("来信人");
		// One message is already waiting before this user logs in.
		store.addPrivateMessage(sender.id, me.id, "在吗");
		logIn(me);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView index = badge(main, "index");
		Waits.until(() -> index.getVisibility() == View.VISIBLE);
		assertEquals("1", index.getText().toString());
		// Visiting every tab creates its fragment, so each one has a badge to read.
		main.findViewById(R.id.main_tab_reward).performClick();
		main.findViewById(R.id.main_tab_me).performClick();
		main.findViewById(R.id.main_tab_find).performClick();
		Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("find") != null);
		for (String tab : new String[] { "reward", "me", "find" }) {
			assertEquals(tab, "1", badge(main, tab).getText().toString());
		}

		// The find tab's right button opens the message centre, which clears the badge on every
		// tab.
		main.getSupportFragmentManager().findFragmentByTag("find").getView().findViewById(R.id.right_button).performClick();
		assertEquals(MessageActicity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Waits.until(() -> index.getVisibility() == View.GONE);
		assertEquals(View.GONE, badge(main, "reward").getVisibility());
		// The badge counts only what came after; the session keeps its unreads for the centre.
		store.addPrivateMessage(sender.id, me.id, "还在吗");
		// Pausing and resuming makes main fetch the count again.
		controller.pause().resume();
		Waits.until(() -> index.getVisibility() == View.VISIBLE);
		assertEquals("1", index.getText().toString());
		assertEquals(2, store.privateSessions(me.id).get(0).unreads);
	}

	@Test
	public void messageCentreCountsEachKindAndOpensItsLists() throws Exception {
		Store.User me = fresh("中心");
		Store.User friend = fresh("朋友");
		store.addPrivateMessage(friend.id, me.id, "周末拍照吗");
		Store.Group night = night();
		store.joinGroup(night.id, me.id);
		// The sender is the existing account 13800000002; logging it in gives its id.
		store.addGroupMessage(night.id, store.login("13800000002", "123456").id, "今晚见");
		logIn(me);
		// A tab's message button clears the badge before the centre opens; the centre's counts stay.
		new Cmd7002Biz(RuntimeEnvironment.getApplication()).clear();
		Waits.until(() -> me.badgeReadAt > 0);
		ActivityController<MessageActicity> controller = Robolectric.buildActivity(MessageActicity.class).setup();
		MessageActicity centre = controller.get();
		TextView groups = centre.findViewById(R.id.msg_count_group);
		Waits.until(() -> groups.getVisibility() == View.VISIBLE);
		assertEquals("1", groups.getText().toString());
		// No notice is unread for a new account here, so its count stays hidden.
		assertEquals(View.GONE, centre.findViewById(R.id.msg_count_notice).getVisibility());
		ViewGroup privates = centre.findViewById(R.id.msg_private_list);
		Waits.until(() -> privates.getChildCount() == 1);
		View row = privates.getChildAt(0);
		assertEquals("朋友", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("周末拍照吗", ((TextView) row.findViewById(R.id.word)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.msg_counts)).getText().toString());

		row.performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(PrivateChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(friend.id, open.getIntExtra("friendId", 0));
		Robolectric.buildActivity(PrivateChatActivity.class, open).setup();
		// The rows and the lists they open are paired by index, so both arrays must stay in the
		// same order.
		int[] rows = { R.id.msg_row_notice, R.id.msg_row_news, R.id.msg_row_group };
		Class<?>[] lists = { PublicNoticeActivity.class, RecommendActivity.class, ChatGroupActivity.class };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			assertEquals(lists[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
		// Opening the private chat and the group list cleared their unreads: back in the centre.
		Robolectric.buildActivity(ChatGroupActivity.class).setup();
		Waits.until(() -> store.groupSession(night.id, me.id).unreads == 0 && store.privateSessions(me.id).get(0).unreads == 0);
		// On resume the centre fetches its counts again and hides those that are now zero.
		controller.pause().resume();
		Waits.until(() -> groups.getVisibility() == View.GONE
				&& privates.getChildAt(0).findViewById(R.id.msg_counts).getVisibility() == View.GONE);
	}

	@Test
	public void noticesAndRecommendationsListAndClear() throws Exception {
		Store.User me = fresh("读者");
		// Zeroing both read-at fields lets the later checks prove that opening each list sets
		// them.
		me.noticesReadAt = 0;
		me.newsReadAt = 0;
		logIn(me);
		PublicNoticeActivity notices = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
		Waits.until(() -> rows(notices, R.id.content).contains("欢迎使用快拍，请遵守社区规范。"));
		assertTrue(me.noticesReadAt > 0);
		RecommendActivity news = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		Waits.until(() -> rows(news, R.id.content).size() > 0);
		assertTrue(rows(news, R.id.content).get(0).startsWith("本周精选：城市夜景"));
		assertTrue(me.newsReadAt > 0);
		ListView list = ((PullToRefreshListView) news.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Header views come first, so the first item is the child right after them.
		Waits.until(() -> list.getChildCount() > list.getHeaderViewsCount());
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(WebInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("本周精选：城市夜景", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/news/1"));
	}

	@Test
	public void groupChatsOpenClearJoinSendAndQuit() throws Exception {
		Store.User me = fresh("群友");
		Store.Group night = night();
		List<String> said = tenSaid();
		for (String word : said) {
			// Ten messages from the existing account 13800000002, said before this user joins.
			store.addGroupMessage(night.id, store.login("13800000002", "123456").id, word);
		}
		logIn(me);
		// Not a member yet: the chat shows its messages and the join bar.
		WeChatActivity chat = Robolectric.buildActivity(WeChatActivity.class,
				new Intent().putExtra("activityId", night.id).putExtra("name", night.name)).setup().get();
		// The join bar shows for someone not yet a member; joining swaps it for the talk bar.
		Waits.until(() -> chat.findViewById(R.id.ll_join).getVisibility() == View.VISIBLE);
		chat.findViewById(R.id.ll_join).performClick();
		Waits.until(() -> chat.findViewById(R.id.ll_talk).getVisibility() == View.VISIBLE);
		assertTrue(night.members.contains(me.id));
		((EditText) chat.findViewById(R.id.content_we_chat)).setText("我也来拍夜景");
		chat.findViewById(R.id.btn_send).performClick();
		// Messages the user sends show in the right-hand bubble.
		Waits.until(() -> rows(chat, R.id.content_item_we_chat_right).contains("我也来拍夜景"));
		// Page 2 holds the older messages: they go above, so the list reads in time order.
		IndexJobsTest.pull((PullToRefreshListView) chat.findViewById(R.id.pull_refresh_list), true);
		// More than ten left-hand rows means the second page has arrived.
		Waits.until(() -> rows(chat, R.id.content_item_we_chat_left).size() > 10);
		List<String> left = rows(chat, R.id.content_item_we_chat_left);
		// The last ten left rows are the ten words, oldest first.
		assertEquals(said, left.subList(left.size() - 10, left.size()));

		store.addGroupMessage(night.id, store.login("13800000002", "123456").id, "欢迎");
		ChatGroupActivity groups = Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
		// The only group row; its badge counts the one message said after joining.
		Waits.until(() -> rows(groups, R.id.name).size() == 1);
		assertEquals("1", rows(groups, R.id.msg_counts).get(0));
		ListView list = ((PullToRefreshListView) groups.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, 0);
		Intent open = shadowOf(groups).getNextStartedActivity();
		assertEquals(night.id, open.getIntExtra("activityId", 0));
		// The badge hides as soon as the row is opened, and the server's unreads are then awaited.
		assertTrue(rows(groups, R.id.msg_counts).isEmpty());
		Waits.until(() -> store.groupSession(night.id, me.id).unreads == 0);
		// A long press asks to quit; confirming removes the row and the membership.
		list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		Waits.until(() -> rows(groups, R.id.name).isEmpty());
		assertFalse(night.members.contains(me.id));
	}

	@Test
	public void privateChatFromAUsersPageReachesTheOtherUser() throws Exception {
		Store.User me = fresh("甲");
		Store.User friend = fresh("乙");
		logIn(me);
		OthersActivity page = Robolectric.buildActivity(OthersActivity.class,
				new Intent().putExtra("userId", friend.id).putExtra("userName", friend.nickname)).setup().get();
		page.findViewById(R.id.btn_chat).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
		((EditText) chat.findViewById(R.id.content_we_chat)).setText("你好，乙");
		chat.findViewById(R.id.btn_send).performClick();
		Waits.until(() -> rows(chat, R.id.content_item_we_chat_right).contains("你好，乙"));

		logIn(friend);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The friend's badge counts the one greeting.
		Waits.until(() -> "1".equals(badge(main, "index").getText().toString()));
		List<String> said = tenSaid();
		for (String word : said) {
			store.addPrivateMessage(me.id, friend.id, word);
		}
		PrivateChatActivity reply = Robolectric.buildActivity(PrivateChatActivity.class,
				new Intent().putExtra("friendId", me.id).putExtra("friendName", me.nickname)).setup().get();
		// The first page holds the ten newest messages, so the greeting is left for page 2.
		Waits.until(() -> rows(reply, R.id.content_item_we_chat_left).size() == 10);
		// Page 2, the first message, goes above page 1.
		IndexJobsTest.pull((PullToRefreshListView) reply.findViewById(R.id.pull_refresh_list), true);
		Waits.until(() -> rows(reply, R.id.content_item_we_chat_left).size() == 11);
		// The greeting is the oldest message, so it heads the expected list.
		said.add(0, "你好，乙");
		assertEquals(said, rows(reply, R.id.content_item_we_chat_left));
		// Opening the chat cleared the friend's unreads on the server.
		assertEquals(0, store.privateSessions(friend.id).get(0).unreads);
	}

	@Test
	public void nothingEmptyIsSentAndTheClearButtonReadsTheEvents() throws Exception {
		Store.User me = fresh("规则");
		Store.User friend = fresh("对方");
		logIn(me);
		// Without a friendId the private chat closes itself.
		assertTrue(Robolectric.buildActivity(PrivateChatActivity.class).setup().get().isFinishing());
		PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class,
				new Intent().putExtra("friendId", friend.id).putExtra("friendName", friend.nickname)).setup().get();
		// Sending with an empty box; the last check shows that nothing was stored.
		chat.findViewById(R.id.btn_send).performClick();
		// With events read at zero, every activity counts, so the badge equals the number of
		// activities.
		me.eventsReadAt = 0;
		MessageActicity centre = Robolectric.buildActivity(MessageActicity.class).setup().get();
		TextView events = centre.findViewById(R.id.msg_count_event);
		Waits.until(() -> events.getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(store.activities().size()), events.getText().toString());
		centre.findViewById(R.id.msg_clear).performClick();
		Waits.until(() -> events.getVisibility() == View.GONE);
		assertTrue(store.privateMessages(me.id, friend.id).isEmpty());
	}
}
