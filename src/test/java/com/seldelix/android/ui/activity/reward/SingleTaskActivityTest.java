/*
 * Tests the task and station page. A page is opened with an activity id and name, and the test
 * waits for the header title to show. The photo grid is read through the adapter that the list's
 * HeaderViewListAdapter wraps, collecting the ids that the image views carry as tags. Expected ids
 * are the first ten matching photos in the StubServer store: a task (bizFlag 1) matches by
 * activityId, any other activity by stationId. The tests cover the tabs and the flows they open, a
 * page left below another, publishing into a task and joining its chat, a station's end of list,
 * and an unknown id.
 */
package com.seldelix.android.ui.activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.camera.NewImageGridActivity;
import com.seldelix.android.ui.activity.camera.PublishPhotoActivity;
import com.seldelix.android.ui.activity.message.WeChatActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivityTest;
import com.seldelix.android.ui.fragment.main.FindFragmentTest;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SingleTaskActivityTest extends AppTest {

	private SingleTaskActivity activity;

	static Store.Activity named(String name) {
		// get() throws when the store has no activity of that name.
		return StubServer.start().store().activities().stream().filter(a -> a.name.equals(name)).findFirst().get();
	}

	/** Opens the page of the task or station as the lists do, and waits for its header. */
	private void open(Store.Activity task) throws InterruptedException {
		Intent intent = new Intent().putExtra("activityId", task.id).putExtra("name", task.name);
		activity = Robolectric.buildActivity(SingleTaskActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.title_task);
		// The title changes when the page's data arrives, so a matching title marks the page as
		// loaded.
		Waits.until(() -> task.name.equals(title.getText().toString()));
	}

	private ListAdapter tab() {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The wrapped adapter counts grid rows rather than photos, and it leaves out the list's
		// header views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The photo ids the shown tab lists, two a row. */
	private List<Integer> shown() {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < tab().getCount(); i++) {
			View row = tab().getView(i, null, null);
			// A row with a visible ll shows two photos, in image_l and image_r; otherwise it shows
			// one, in image_d. E.g. three photos are read as two ids from one row and one from
			// another.
			boolean two = row.findViewById(R.id.ll).getVisibility() == View.VISIBLE;
			for (int id : two ? new int[] { R.id.image_l, R.id.image_r } : new int[] { R.id.image_d }) {
				ids.add((Integer) row.findViewById(id).getTag());
			}
		}
		return ids;
	}

	/** The first page (ten) of the ids of the task's or station's photos that keep the rule. */
	private static List<Integer> photos(Store.Activity task, java.util.function.Predicate<Store.Photo> rule) {
		// bizFlag 1 selects a task, matched on activityId; any other value selects a station,
		// matched on stationId.
		return StubServer.start().store().photos().stream().filter(p -> (task.bizFlag == 1 ? p.activityId : p.stationId) == task.id)
				.filter(rule).limit(10).map(p -> p.id).collect(Collectors.toList());
	}

	private Intent click(View view) {
		assertTrue(view.performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aTasksPageShowsItsHeaderAndItsTabsOpenTheirFlows() throws Exception {
		FindFragmentTest.logIn("13800000001", null);
		Store.Activity spring = named("春日踏青");
		open(spring);
		assertEquals("已结束", ((TextView) activity.findViewById(R.id.over_time)).getText().toString());
		assertEquals(photos(spring, p -> true).size() + "张照片", ((TextView) activity.findViewById(R.id.pic_num)).getText().toString());
		// Each tab's radio button paired with the flow type its photos open: newest 8, chosen 9,
		// rewarded 10.
		int[][] tabs = { { R.id.radio_new, 8 }, { R.id.radio_choose, 9 }, { R.id.radio_reward, 10 } };
		List<List<Integer>> expected = List.of(photos(spring, p -> true), photos(spring, p -> p.selection || p.choice),
				photos(spring, p -> p.award));
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i][0]).performClick();
			Waits.until(() -> tab().getCount() > 0);
			assertEquals(expected.get(i), shown());
			// Taps the left image of the first row, or image_d when the tab has only one photo;
			// the flow has to open at that photo, the first id of the tab.
			Intent intent = click(tab().getView(0, null, null).findViewById(expected.get(i).size() > 1 ? R.id.image_l : R.id.image_d));
			assertEquals(PhotoFlowActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(tabs[i][1], intent.getIntExtra("type", 0));
			assertEquals(spring.id, intent.getIntExtra("activityId", 0));
			assertEquals((int) expected.get(i).get(0), intent.getIntExtra("picId", 0));
		}
	}

	@Test
	public void aPhotoTappedOnATasksPageUnderAnotherOpensItsOwnTasksFlow() throws Exception {
		FindFragmentTest.logIn("13800000001", null);
		Store.Activity spring = named("春日踏青");
		open(spring);
		Waits.until(() -> tab().getCount() > 0);
		// A second page is opened on top of the first. The test then goes back to the first page
		// to check that its rows still open flows of the spring task, not of the later page's
		// task.
		SingleTaskActivity below = activity;
		open(named("城市夜景"));
		Waits.until(() -> tab().getCount() > 0);

		// Pointing the field back makes tab() and click() act on the page below.
		activity = below;
		Intent intent = click(tab().getView(0, null, null).findViewById(R.id.image_l));
		assertEquals(PhotoFlowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(spring.id, intent.getIntExtra("activityId", 0));
		assertEquals((int) photos(spring, p -> true).get(0), intent.getIntExtra("picId", 0));
	}

	@Test
	public void aPhotoPublishedIntoATaskShowsInItsNewestTabAndItsChatCanBeJoined() throws Exception {
		Store store = StubServer.start().store();
		Store.User me = FindFragmentTest.logIn("13900000101", "投稿人");
		// The home screen stays below: its feed uploads what is published.
		Robolectric.buildActivity(MainActivity.class).setup();
		Store.Activity night = named("城市夜景");
		open(night);

		// Publishing starts at the picker, which has to receive the task's id.
		Intent pick = click(activity.findViewById(R.id.btn_publish));
		assertEquals(NewImageGridActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(night.id, pick.getIntExtra("activityId", 0));
		// The picker and the filter hand the extras on to the publish screen with the picture.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "night.jpg");
		// A 64×48 JPEG is written to the app's files directory as the picked picture.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The publish intent copies every extra of the picker intent and adds the picture's path.
		Intent publish = new Intent(pick).setClass(activity, PublishPhotoActivity.class).putExtra("img_path", file.getPath());
		Robolectric.buildActivity(PublishPhotoActivity.class, publish).setup().get().findViewById(R.id.publish).performClick();
		// The upload is asynchronous, so the store is polled until this user has a photo in the
		// task.
		Waits.until(() -> !photos(night, p -> p.userId == me.id).isEmpty());
		((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).setRefreshing();
		Waits.until(() -> shown().equals(photos(night, p -> true)));

		Intent chat = click(activity.findViewById(R.id.btn_chat));
		assertEquals(night.id, chat.getIntExtra("activityId", 0));
		View join = Robolectric.buildActivity(WeChatActivity.class, chat).setup().get().findViewById(R.id.ll_join);
		// Waits for the join view to show before tapping it; membership is then checked in the
		// store's group.
		Waits.until(() -> join.getVisibility() == View.VISIBLE);
		join.performClick();
		Waits.until(() -> store.group(night.groupId).members.contains(me.id));

		// The "more" popup: share the task, throw a photo into it, join its chat.
		int[] items = { R.id.tv_share, R.id.tv_throw, R.id.tv_join_chat };
		List<Intent> opened = new ArrayList<>();
		for (int item : items) {
			// Opens the popup again for each item and reads the latest popup each time.
			activity.findViewById(R.id.more_single_task).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			opened.add(click(popup.getContentView().findViewById(item)));
		}
		// The share item starts a chooser whose wrapped intent carries text ending in the task's
		// share path.
		assertTrue(opened.get(0).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
				.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/activity/" + night.id));
		assertEquals(NewImageGridActivity.class.getName(), opened.get(1).getComponent().getClassName());
		// Throwing a photo in opens the picker with bizFlag 1, the flag of a task.
		assertEquals(1, opened.get(1).getIntExtra("bizFlag", 0));
		assertEquals(WeChatActivity.class.getName(), opened.get(2).getComponent().getClassName());
	}

	@Test
	public void aStationsPageListsItsPhotosAndTheEndAndAnUnknownTaskAreTold() throws Exception {
		FindFragmentTest.logIn("13800000001", null);
		Store.Activity hutong = named("胡同记忆");
		open(hutong);
		Waits.until(() -> tab().getCount() > 0);
		assertEquals(photos(hutong, p -> true), shown());
		// A pull up at the end of the station's photos gives the "no more photos" toast and leaves
		// the grid as it was.
		PhotoFlowActivityTest.pull((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list), true);
		Waits.until(() -> "没有更多照片了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(photos(hutong, p -> true), shown());

		// The page is opened with activityId 9999 and no name, and the test checks only the toast
		// that follows.
		Robolectric.buildActivity(SingleTaskActivity.class, new Intent().putExtra("activityId", 9999)).setup();
		Waits.until(() -> "已显示全部！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
