/*
 * Checks that the welcome screen fills its pager and its row of dots from the cover slides the
 * server's store holds, one dot per slide.
 */
package com.seldelix.android.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.AppTest;
import com.seldelix.android.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginActivityTest extends AppTest {

	@Test
	public void coversFromTheServerFillThePagerAndDots() throws Exception {
		WelcomeLoginActivity activity = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		final LinearLayout dots = (LinearLayout) activity.findViewById(R.id.dian_viewroup);
		// The adapter is set only after the cover reply arrives, so the test waits for it.
		Waits.until(() -> pager.getAdapter() != null);
		// One dot for each slide in the store.
		assertEquals(StubServer.start().store().coverSlides().size(), dots.getChildCount());
		assertNotNull(pager.getChildAt(0));
	}
}
