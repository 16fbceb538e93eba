/*
 * Tests the photo flow screen against the StubServer store. The flow lists photos for a type extra
 * in pages of ten and loads the next page when pulled up. Expected lists are built from the store
 * with the same filters and orderings, cut into pages by page(), and compared by intro text with
 * the rows the adapter builds. The first test also acts on one row (praise, follow, link buttons,
 * the more popup) and polls the store until each effect is recorded.
 */
package com.seldelix.android.ui.activity.photoflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.PicActivity;
import com.seldelix.android.ui.activity.camera.TakePhotoActivity;
import com.seldelix.android.ui.activity.index.CommentActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.fragment.main.FindFragmentTest;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowActivityTest extends AppTest {

	/** Drags the pull-to-refresh view down from its top or up from its end, past the threshold. */
	public static void pull(PullToRefreshBase<?> view, boolean up) {
		// For a list, selecting the far end and scrolling hard past it puts the list at that edge
		// first, so the view takes the drag as a pull from there; idling the main looper lets each
		// step settle before the next.
		if (view.getRefreshableView() instanceof ListView) {
			ListView list = (ListView) view.getRefreshableView();
			list.setSelection(up ? list.getCount() - 1 : 0);
			shadowOf(Looper.getMainLooper()).idle();
			list.scrollListBy(up ? 100000 : -100000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// The drag moves 40 px, then 1500 px from the middle, far past the threshold. A pull up
		// has y falling and a pull down has y rising; e.g. a height of 800 gives 400, 360, -1100
		// going up.
		float[] path = up ? new float[] { y, y - 40, y - 1500 } : new float[] { y, y + 40, y + 1500 };
		// All four events share the down time t and x = 10, and their event times step by 10 ms,
		// so they form one gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, path[0], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, path[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, path[2], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, path[2], 0));
	}

	private static ListView list(PhotoFlowActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** A row of the flow as the adapter makes it. */
	private static View row(PhotoFlowActivity activity, int position) {
		ListView list = list(activity);
		// getView counts the header rows, so position 0 here is the first photo after any headers;
		// a null convertView makes a new row on each call.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** The intros of the photos the flow shows, in order. */
	private static List<String> shown(PhotoFlowActivity activity) {
		List<String> intros = new ArrayList<>();
		for (int i = 0; i < list(activity).getCount() - list(activity).getHeaderViewsCount(); i++) {
			// Trims the text as page() trims the intros, so the two lists compare equal.
			intros.add(((TextView) row(activity, i).findViewById(R.id.PhotoFlowActivity)).getText().toString().trim());
		}
		return intros;
	}

	/** The intros of a page of the photos, from the one with id start (0: from the first). */
	private static List<String> page(List<Store.Photo> photos, int start, int page) {
		int from = 0;
		// Finds the index of the start photo; with start 0 the search is skipped and from stays 0.
		while (start != 0 && photos.get(from).id != start) {
			from++;
		}
		// Skips to the start photo plus ten per earlier page and takes ten, with a null intro read
		// as "". E.g. a start photo at index 3 and page 2 skip 13 and take indices 13 to 22.
		return photos.stream().skip(from + 10L * (page - 1)).limit(10).map(p -> p.intro == null ? "" : p.intro.trim()).collect(Collectors.toList());
	}

	private static Intent click(PhotoFlowActivity activity, View row, int id) {
		// performClick returns true only when the view has a click listener, so this also checks
		// that the button is wired.
		assertTrue(row.findViewById(id).performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theFlowOpensAtThePhotoPagesOnAndActsOnAPhoto() throws Exception {
		Store store = StubServer.start().store();
		Store.User me = FindFragmentTest.logIn("13900000061", "流里的人");
		List<Store.Photo> newest = store.photos();
		// A photo in a task, made with an effect ("same effect" shows only then).
		Store.Photo photo = newest.stream().filter(p -> p.activityId != 0 && p.effect != null && !p.effect.isEmpty()).findFirst().get();
		// Type 11 is compared with store.photos() in its own order, from the photo with the given
		// id.
		Intent intent = new Intent().putExtra("type", 11).putExtra("picId", photo.id);
		PhotoFlowActivity activity = Robolectric.buildActivity(PhotoFlowActivity.class, intent).setup().get();
		ListAdapter adapter = list(activity).getAdapter();
		// The adapter's count includes any header rows. Waiting for more than one, and for more
		// than 11 after the pull, lets the page's photo rows arrive first.
		Waits.until(() -> adapter.getCount() > 1);
		assertEquals(page(newest, photo.id, 1), shown(activity));

		// A pull up from the end asks for page 2, which has to be appended after page 1.
		pull((PullToRefreshBase<?>) activity.findViewById(R.id.pull_refresh_list), true);
		List<String> both = page(newest, photo.id, 1);
		both.addAll(page(newest, photo.id, 2));
		Waits.until(() -> adapter.getCount() > 11);
		assertEquals(both, shown(activity));

		View row = row(activity, 0);
		row.findViewById(R.id.photofolow_add_parse).performClick();
		// Each tap reaches the server asynchronously, so the store is polled instead of the view.
		Waits.until(() -> store.praised(photo.id, me.id));
		row.findViewById(R.id.photofolow_attention).performClick();
		Waits.until(() -> store.follows(me.id, photo.userId));
		// Each entry holds the view to tap, the screen it must start, the extra's key, and that
		// extra's expected value taken from the photo.
		Object[][] links = { { R.id.photofolow_message, CommentActivity.class, "photoId", photo.id },
				{ R.id.photofolow_filter, TakePhotoActivity.class, "effect", photo.effect },
				{ R.id.photofolow_pic, PicActivity.class, "path", photo.img },
				{ R.id.photofolow_activity, SingleTaskActivity.class, "activityId", photo.activityId } };
		for (Object[] link : links) {
			intent = click(activity, row, (Integer) link[0]);
			assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
			// The extra is compared as a boxed object, so its type must match too: Integer for
			// ids, String for the effect and the image path.
			assertEquals(link[3], intent.getExtras().get((String) link[2]));
		}

		// "More" lists what the server allows on the photo; 举报 files a report.
		row.findViewById(R.id.photofolow_more).performClick();
		// The popup may only appear after the tap has been handled, so the test waits for it.
		Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.popup_list_items);
		// Clicks each item whose text is 举报. The wait below passes only once the store holds a
		// report by this user.
		for (int i = 0; i < items.getChildCount(); i++) {
			if ("举报".equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		Waits.until(() -> store.reports().stream().anyMatch(r -> r.userId == me.id));
	}

	@Test
	public void eachTypeOfTheFactoryListsItsPhotosFromTheStore() throws Exception {
		Store store = StubServer.start().store();
		// A seed account; the photos it has praised make the type 12 list.
		Store.User me = FindFragmentTest.logIn("13800000001", null);
		List<Store.Photo> all = store.photos();
		Store.User jie = store.userByNickname("阿杰");
		// The second of 阿杰's photos is used as picId, so the type 1 list starts mid-way and page()
		// has to skip to it.
		Store.Photo jies = all.stream().filter(p -> p.userId == jie.id).skip(1).findFirst().get();
		int night = store.activities().stream().filter(a -> a.name.equals("城市夜景")).findFirst().get().id;
		int spring = store.activities().stream().filter(a -> a.name.equals("春日踏青")).findFirst().get().id;
		Map<String, Integer> heat = new LinkedHashMap<>();
		// Heat adds one for each praise and one for each comment of a photo, keyed by the id as a
		// string. The sort below is stable, so photos with equal heat keep the store order. E.g. 2
		// praises and 1 comment give 3, which is placed before a photo with 2.
		store.praises().forEach(x -> heat.merge("" + x.photoId, 1, Integer::sum));
		store.comments().forEach(c -> heat.merge("" + c.photoId, 1, Integer::sum));
		List<Store.Photo> hot = new ArrayList<>(all);
		hot.sort((a, b) -> heat.getOrDefault("" + b.id, 0) - heat.getOrDefault("" + a.id, 0));
		List<Store.Photo> stars = select(all, p -> p.star);
		// Starred photos, the latest starTime first.
		stars.sort((a, b) -> Long.compare(b.starTime, a.starTime));
		// Near 外滩 (31.24, 121.49): within 10 km, nearest first.
		List<Store.Photo> near = select(all, p -> km(p) <= 10);
		near.sort((a, b) -> Double.compare(km(a), km(b)));
		List<Store.Photo> liked = new ArrayList<>();
		// In the order the store lists the praises, not the order of the photos.
		store.praises().stream().filter(x -> x.userId == me.id).forEach(x -> liked.add(store.photo(x.photoId)));

		// A LinkedHashMap runs the cases in insertion order, so the first failure reported is the
		// lowest type that breaks.
		Map<Intent, List<Store.Photo>> cases = new LinkedHashMap<>();
		cases.put(flow(0).putExtra("tag", "风景"), select(all, p -> p.tags.contains("风景")));
		cases.put(flow(1).putExtra("picId", jies.id).putExtra("userId", jie.id).putExtra("title", "阿杰的照片"),
				select(all, p -> p.userId == jie.id));
		cases.put(flow(2), stars);
		cases.put(flow(3).putExtra("lat", "31.24").putExtra("lng", "121.49").putExtra("loc", "外滩"), near);
		cases.put(flow(4).putExtra("city", "上海"), select(all, p -> "上海".equals(p.city)));
		cases.put(flow(5), select(all, p -> p.choice));
		cases.put(flow(6), hot);
		cases.put(flow(7).putExtra("loc", "南锣鼓巷"), select(all, p -> "南锣鼓巷".equals(p.location)));
		cases.put(flow(8).putExtra("activityId", night), select(all, p -> p.activityId == night));
		// Types 9 and 10 both use the spring task: type 9 keeps photos with selection or choice,
		// type 10 keeps awarded ones.
		cases.put(flow(9).putExtra("activityId", spring), select(all, p -> p.activityId == spring && (p.selection || p.choice)));
		cases.put(flow(10).putExtra("activityId", spring), select(all, p -> p.activityId == spring && p.award));
		cases.put(flow(11), all);
		cases.put(flow(12), liked);
		for (Map.Entry<Intent, List<Store.Photo>> c : cases.entrySet()) {
			// Each case builds its own screen and tears it down at the end of the loop, so the
			// screens do not pile up.
			ActivityController<PhotoFlowActivity> controller = Robolectric.buildActivity(PhotoFlowActivity.class, c.getKey()).setup();
			PhotoFlowActivity activity = controller.get();
			Waits.until(() -> list(activity).getAdapter().getCount() > 1);
			String type = "type " + c.getKey().getIntExtra("type", -1);
			// Only the first page is compared. Type 1 is the only case with a picId, so every
			// other case reads page() from the first photo.
			assertEquals(type, page(c.getValue(), c.getKey().getIntExtra("picId", 0), 1), shown(activity));
			// Only the type 1 intent carries a title, and the title bar has to show it.
			if (c.getKey().hasExtra("title")) {
				TextView title = (TextView) activity.findViewById(R.id.titlebar).findViewById(R.id.title);
				assertEquals(type, c.getKey().getStringExtra("title"), title.getText().toString());
			}
			controller.pause().stop().destroy();
		}
	}

	private static Intent flow(int type) {
		return new Intent().putExtra("type", type);
	}

	private static List<Store.Photo> select(List<Store.Photo> all, Predicate<Store.Photo> rule) {
		return all.stream().filter(rule).collect(Collectors.toList());
	}

	/** About how far (km) the photo is from 外滩, Shanghai. */
	private static double km(Store.Photo p) {
		// Flat approximation: 111.2 km per degree, with the longitude difference shrunk by cos
		// 31.24° ≈ 0.855. E.g. a photo 0.05° east is about 0.05 × 0.855 × 111.2 ≈ 4.75 km away.
		return 111.2 * Math.hypot(p.latitude - 31.24, (p.longitude - 121.49) * Math.cos(Math.toRadians(31.24)));
	}
}
