/*
 * Checks the newer main screen against the stub server. Two private messages to the logged-in user
 * must show 2 on the index tab's badge, and opening messages must hide it. The tab buttons and
 * changeFragment must show one tab fragment while hiding the others. Exiting from the settings
 * screen, confirmed in its dialog, must finish the main screen and open login.
 */
package com.seldelix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.ui.activity.login.LoginActivity;
import com.seldelix.android.ui.activity.message.MessageActicity;
import com.seldelix.android.ui.activity.setting.SettingsActivity;
import com.seldelix.android.ui.fragment.main.FindFragment;
import com.seldelix.android.ui.fragment.main.Index.IndexFragment;
import com.seldelix.android.ui.fragment.main.Index.IndexJobsTest;
import com.seldelix.android.ui.fragment.main.personal.MeFragment;
import com.seldelix.android.ui.fragment.main.reward.RewardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	@Test
	public void tabsSwitchBadgeShowsAndClearsUnreadLogoutClosesIt() throws Exception {
		Store store = StubServer.start().store();
		Store.User me = IndexJobsTest.login("main");
		store.addPrivateMessage(store.userByNickname("阿杰").id, me.id, "你好");
		store.addPrivateMessage(store.userByNickname("小美").id, me.id, "在吗");
		MainActivity main = IndexJobsTest.main();
		assertTrue(tab(main, "index") instanceof IndexFragment);

		TextView badge = (TextView) tab(main, "index").getView().findViewById(R.id.msg_counts);
		Waits.until(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());
		tab(main, "index").getView().findViewById(R.id.right_button).performClick();
		IndexJobsTest.started(main, MessageActicity.class);
		Waits.until(() -> badge.getVisibility() == View.GONE);
		// The badge is hidden while every session in the store still has one unread message, so
		// clearing it must not change the server's unread counts.
		assertTrue(store.privateSessions(me.id).stream().allMatch(x -> x.unreads == 1));

		main.findViewById(R.id.main_tab_find).performClick();
		assertTrue(tab(main, "find") instanceof FindFragment);
		assertTrue(tab(main, "index").isHidden());
		main.findViewById(R.id.main_tab_me).performClick();
		assertTrue(tab(main, "me") instanceof MeFragment);
		// changeFragment(3) shows the reward tab and changeFragment(1) the index tab again, each
		// hiding the one shown before.
		main.changeFragment(3);
		assertTrue(tab(main, "reward") instanceof RewardFragment);
		assertFalse(tab(main, "reward").isHidden());
		main.changeFragment(1);
		assertTrue(tab(main, "reward").isHidden());
		assertFalse(tab(main, "index").isHidden());

		SettingsActivity settings = IndexJobsTest.open(SettingsActivity.class, null);
		settings.findViewById(R.id.btn_exit).performClick();
		// The exit asks for confirmation; only the dialog's positive button finishes the main
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertTrue(main.isFinishing());
		IndexJobsTest.started(settings, LoginActivity.class);
	}

	private static Fragment tab(MainActivity main, String tag) {
		// Commits still queued are applied first, so a tab just shown can be found by its tag at
		// once.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}
}
