/*
 * Drives the search screen under Robolectric. Each search types a word into the box, clicks the
 * search button, waits for the box to clear, and then lays out the list. The first test checks the
 * rows a word returns, tag strings first and a SearchUser last, and the screens their clicks
 * start. The second checks the toast for an empty word and that a word without matches empties the
 * list.
 */
package com.seldelix.android.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.bridge.eventbus.events.message.SearchUser;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

	private SearchActivity activity;
	private ListView list;

	/** Types the word, taps 搜索 and waits for the answer (a success clears the box). */
	private void search(String word) throws InterruptedException {
		EditText box = (EditText) activity.findViewById(R.id.content_search);
		box.setText(word);
		activity.findViewById(R.id.search).performClick();
		// The cleared box is the signal that the answer arrived; waiting on the list instead could
		// pass on rows left by an earlier search.
		Waits.until(() -> box.getText().length() == 0);
		// Builds the row views so that performItemClick has children to click.
		shadowOf(list).populateItems();
	}

	private void open() {
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
	}

	@Test
	public void aWordFindsTagsAndUsersThatOpenTheirPages() throws Exception {
		open();
		search("美");
		// Tags come first: the seed store has the tag 美食 and the user 小美.
		assertEquals("美食", list.getItemAtPosition(0));
		// If the last row were a tag string, this cast would throw.
		SearchUser user = (SearchUser) list.getItemAtPosition(list.getCount() - 1);
		assertEquals(StubServer.start().store().userByNickname("小美").id, user.getUserId());

		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoFlowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("type", -1));
		assertEquals("美食", intent.getStringExtra("tag"));
		shadowOf(list).performItemClick(list.getCount() - 1);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OthersActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(user.getUserId(), intent.getIntExtra("userId", 0));
	}

	@Test
	public void anEmptyWordIsRefusedAndAWordWithoutMatchesEmptiesTheList() throws Exception {
		open();
		activity.findViewById(R.id.search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		search("小");
		assertTrue(list.getCount() > 0);
		search("没有这个词");
		assertEquals(0, list.getCount());
		// No row was clicked in this test, so no screen has been started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
