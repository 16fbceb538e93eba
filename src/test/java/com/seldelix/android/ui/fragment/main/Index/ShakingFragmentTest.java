/*
 * Checks that shaking the phone opens the nearby photo flow at the device's position. The device
 * position is set through system properties before the class runs and cleared after it. The test
 * logs in and seeds a photo close to that position, then adds an accelerometer to the shadow
 * sensor manager. It opens the shake screen from the index title's right button and feeds two
 * readings. It then expects a PhotoFlowActivity intent carrying type 3 and the set coordinates,
 * and a flow that lists the seeded photo.
 */
package com.seldelix.android.ui.fragment.main.Index;

import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.list;
import static com.seldelix.android.ui.fragment.main.Index.IndexJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Shake: a shake opens the nearby photo flow at the device's place. */
@RunWith(RobolectricTestRunner.class)
public class ShakingFragmentTest extends AppTest {

	/**
	 * Property suffixes and their values, flattened as key, value, key, value. Both loops step by
	 * 2 and read i + 1, so the array must keep an even length.
	 */
	private static final String[] PLACE = { "lat", "30.5", "lng", "100.5", "city", "理塘", "address", "理塘县" };

	/** The device stands here: the Baidu location stand-in reads these when the app starts. */
	@BeforeClass
	public static void place() {
		for (int i = 0; i < PLACE.length; i += 2) {
			System.setProperty("stub.location." + PLACE[i], PLACE[i + 1]);
		}
	}

	@AfterClass
	public static void leave() {
		// System properties are shared by the whole JVM, so they must be cleared here or later
		// test classes in the same run would still see a position.
		for (int i = 0; i < PLACE.length; i += 2) {
			System.clearProperty("stub.location." + PLACE[i]);
		}
	}

	@Test
	public void shakeOpensTheNearbyFlowAtTheDevicesPlace() throws Exception {
		IndexJobsTest.login("摇摇");
		Store.Photo near = IndexJobsTest.photo(IndexJobsTest.user("当地"), "高原");
		// The photo is 0.01 degree off the device on each axis (30.51 against 30.5, 100.49 against
		// 100.5), which keeps it close to the device.
		near.latitude = 30.51;
		near.longitude = 100.49;
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before the shake screen is opened, so the sensor manager
		// already has one when the screen looks for it.
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity main = IndexJobsTest.main();
		main.getSupportFragmentManager().findFragmentByTag("index").getView()
				.findViewById(R.id.title_right).performClick();

		// A first reading at x 0 and a second at x 60 give the change between readings that this
		// test relies on to count as a shake. A single reading has nothing to compare against.
		shake(sensors, accelerometer, 0f);
		shake(sensors, accelerometer, 60f);
		// The flow is started asynchronously after the shake, so the test polls until an intent is
		// queued.
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent nearby = IndexJobsTest.started(main, PhotoFlowActivity.class);
		assertEquals(3, nearby.getIntExtra("type", 0));
		// The coordinates come back as the property strings, "30.5" and "100.5". They are the
		// device's position, not the photo's 30.51 and 100.49.
		assertEquals("30.5", nearby.getStringExtra("lat"));
		assertEquals("100.5", nearby.getStringExtra("lng"));
		PullToRefreshListView list = list(IndexJobsTest.open(PhotoFlowActivity.class, nearby));
		Waits.until(() -> rows(list) == 1);
		assertEquals("高原", IndexJobsTest.text(list, 0, R.id.PhotoFlowActivity));
	}

	/** One accelerometer reading (x given), 100 ms after the last: the listener times by the clock. */
	private static void shake(SensorManager sensors, Sensor accelerometer, float x) throws InterruptedException {
		// Idling first runs anything already posted to the main thread, such as the location
		// delivery, before the new reading arrives.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, 0f, 9.8f }).build());
	}
}
