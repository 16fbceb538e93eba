/*
 * Tests the reward tab's task and station lists against the Store. open() builds a new
 * MainActivity, switches to the reward tab and, for stations, to the station page, then waits
 * until the list has a data row. Row titles are compared with names that expected() filters from
 * the Store by bizFlag, city and state flag. The second test closes the first-use card, pages past
 * the end, and reopens the tab to see the card stays closed. After each test any location set by
 * FindFragmentTest.locate() is cleared.
 */
package com.seldelix.android.ui.fragment.main.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivityTest;
import com.seldelix.android.ui.fragment.main.FindFragmentTest;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest extends AppTest {

	/**
	 * Set by each open() call; the tests read started activities from it, so it always refers to
	 * the latest opened screen.
	 */
	private MainActivity activity;

	@After
	public void noLocation() {
		FindFragmentTest.unlocate();
	}

	/** Opens the 悬赏 tab, and its 站点 page when station; waits for the list's first page. */
	private PullToRefreshListView open(boolean station) throws InterruptedException {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_tab_reward).performClick();
		// Idling runs the tab's fragment transaction, so the reward fragment and its child pages
		// exist before the lookups.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment reward = activity.getSupportFragmentManager().findFragmentByTag("reward");
		if (station) {
			reward.getView().findViewById(R.id.title_right).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		Fragment page = reward.getChildFragmentManager().findFragmentByTag(station ? "station" : "task");
		PullToRefreshListView pull = (PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list);
		// Positions 0 and 1 are not task rows, as names() and the close button at position 1 show.
		// A count above 2 means at least one row has loaded.
		Waits.until(() -> pull.getRefreshableView().getCount() > 2);
		return pull;
	}

	/** The names the rows show, after the first-use card (row 0). */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 2; i < list.getCount(); i++) {
			// getView with a null convertView builds a fresh row from the adapter, so rows off
			// screen are read too.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title_task)).getText().toString());
		}
		return names;
	}

	private static List<String> expected(int bizFlag, String city, int state) {
		List<String> names = new ArrayList<>();
		for (Store.Activity a : StubServer.start().store().activities()) {
			// A null city matches every activity, and an activity with an empty city matches any
			// city. The state must equal Store.stateFlag of the activity.
			if (a.bizFlag == bizFlag && (city == null || a.city.isEmpty() || a.city.equals(city)) && Store.stateFlag(a) == state) {
				names.add(a.name);
			}
		}
		return names;
	}

	@Test
	public void taskAndStationListsComeFromTheStoreAndOpenATask() throws Exception {
		// Only this test sets a device position. The station list needs it to filter by city.
		FindFragmentTest.locate();
		FindFragmentTest.logIn("13800000001", null);
		ListView tasks = open(false).getRefreshableView();
		// Running tasks first, then those not started, then the ended ones.
		List<String> names = expected(1, null, 2);
		names.addAll(expected(1, null, 1));
		names.addAll(expected(1, null, 3));
		assertEquals(names, names(tasks));
		// Position 2 holds the first task, so position 3 is names.get(1), the second running task.
		shadowOf(tasks).performItemClick(3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(names.get(1), intent.getStringExtra("name"));

		// The station list keeps the stations of the device's city (北京).
		ListView stations = open(true).getRefreshableView();
		// Stations are bizFlag 2 in state 2 whose city is 北京 or empty.
		names = expected(2, "北京", 2);
		assertEquals(names, names(stations));
	}

	@Test
	public void theFirstUseCardClosesForGoodAndTheListEndsAfterItsLastPage() throws Exception {
		FindFragmentTest.logIn("13800000001", null);
		PullToRefreshListView pull = open(false);
		ListView tasks = pull.getRefreshableView();
		int rows = tasks.getCount();
		// The close button sits in the card at position 1; closing it takes one row off the list.
		tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.btn_close).performClick();
		assertEquals(rows - 1, tasks.getCount());
		// With the card gone, position 1 now holds the first running task, expected(1, null,
		// 2).get(0).
		shadowOf(tasks).performItemClick(1);
		assertEquals(expected(1, null, 2).get(0), shadowOf(activity).getNextStartedActivity().getStringExtra("name"));

		// Pulling up past the last page adds nothing and stops further pulls up; a pull down
		// loads page 1 again in place of the rows.
		PhotoFlowActivityTest.pull(pull, true);
		// After the last page the mode drops to PULL_FROM_START, which blocks further pulls up.
		Waits.until(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(rows - 1, tasks.getCount());
		PhotoFlowActivityTest.pull(pull, false);
		// A pull down brings the mode back to BOTH, and the row count stays the same.
		Waits.until(() -> pull.getMode() == PullToRefreshBase.Mode.BOTH);
		assertEquals(rows - 1, tasks.getCount());

		// The closed card stays closed.
		assertEquals(rows - 1, open(false).getRefreshableView().getCount());
	}
}
