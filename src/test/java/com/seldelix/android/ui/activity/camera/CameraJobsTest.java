/*
 * Covers the newer photo flow under Robolectric. Taking or picking a photo opens FilterActivity,
 * which rotates, crops, applies filters, adjustments, frames and stickers, and names the place
 * from the photo's EXIF GPS point. It then hands PublishPhotoActivity a saved image and a
 * URL-encoded JSON effect. Publishing uploads through MainActivity to the stub server, where the
 * tests check the stored photo. Test photos are JPEGs that photo() writes into the app's files
 * directory. JpegCamera and Media supply the camera's picture and the media store's images from
 * static fields that a test sets before it builds its screens.
 */
package com.seldelix.android.ui.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.Store;
import com.seldelix.android.stubs.server.StubServer;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.view.TagCloudView;
import com.seldelix.android.ui.activity.album.AlbumActivity;
import com.seldelix.android.ui.activity.album.ShowImageActivity;
import com.seldelix.android.ui.view.MyImageViewDrawableOverlay;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest extends AppTest {

	/** A 80x60 JPEG made here; with a GPS point in its EXIF when lat is not null. */
	static String photo(String name, String lat, String lng) throws Exception {
		// The same name overwrites the file, so each test starts from a freshly written image.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// EXIF is written after the JPEG exists because saveAttributes rewrites the file in place;
		// the values are EXIF rationals, degrees, minutes and seconds, with the references fixed
		// to N and E.
		if (lat != null) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lng);
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
			exif.saveAttributes();
		}
		return file.getPath();
	}

	/** The camera device: Robolectric's camera, whose picture is the test's JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static because Robolectric creates the shadow; a test sets it before pressing the
		 * shutter.
		 */
		static byte[] jpeg;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback picture) {
			// The camera argument is null, and the shutter and raw callbacks are not called.
			picture.onPictureTaken(jpeg, null);
		}
	}

	/** The device's media store: its images are the paths given. */
	public static class Media extends ContentProvider {
		/**
		 * Static so a test can set the images before the provider is queried; the empty default
		 * gives an empty cursor.
		 */
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single DATA column with one row per path, whatever the uri, projection, selection
			// or order asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void takeOrPickOpensTheEditor() throws Exception {
		String path = photo("taken.jpg", null, null);
		JpegCamera.jpeg = Files.readAllBytes(new File(path).toPath());
		// The effect extra is opaque here: the test only checks that it reaches the editor
		// unchanged.
		Intent same = new Intent().putExtra("effect", "%7B%22ft%22%3A%223%22%7D");
		TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, same).setup().get();
		camera.findViewById(R.id.take_photo_shutter).performClick();
		Intent edit = shadowOf(camera).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("%7B%22ft%22%3A%223%22%7D", edit.getStringExtra("effect"));
		// A width of 80 is what photo() made, so the path names the JPEG that the camera returned.
		assertEquals(80, BitmapFactory.decodeFile(edit.getStringExtra("path")).getWidth());

		Media.paths = new String[] { path, photo("other.jpg", null, null) };
		// Registered under the MediaStore authority, so the screens' image queries are answered by
		// Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Intent task = new Intent().putExtra("activityId", 1).putExtra("bizFlag", 1).putExtra("name", "城市夜景");
		NewImageGridActivity grid = Robolectric.buildActivity(NewImageGridActivity.class, task).setup().get();
		GridView images = grid.findViewById(R.id.image_grid);
		assertEquals(2, images.getAdapter().getCount());
		// The view passed is null; position 1 is the second path, other.jpg.
		images.performItemClick(null, 1, 1);
		edit = shadowOf(grid).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getStringExtra("path").endsWith("other.jpg"));
		assertEquals(1, edit.getIntExtra("activityId", 0));

		// The album: one folder of both images, then an image, then its preview's next button.
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, task).setup().get();
		GridView folders = album.findViewById(R.id.album_grid);
		assertEquals(1, folders.getAdapter().getCount());
		// The same grid is tapped twice at position 0: first folder 0, then the first image now
		// shown in it, which starts the preview.
		folders.performItemClick(null, 0, 0);
		folders.performItemClick(null, 0, 0);
		Intent preview = shadowOf(album).getNextStartedActivity();
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, preview).setup().get();
		show.findViewById(R.id.show_image_next).performClick();
		edit = shadowOf(show).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), edit.getComponent().getClassName());
		// The first image of the folder is the first path given to Media.
		assertEquals(path, edit.getStringExtra("path"));
		assertEquals("城市夜景", edit.getStringExtra("name"));
	}

	@Test
	public void editRotatesCropsFiltersAndNamesThePlace() throws Exception {
		// 39°54'54" N 116°24'14.4" E: by 湖畔商店 of the stand-ins' places.
		String path = photo("edit.jpg", "39/1,54/1,54/1", "116/1,24/1,144/10");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
				.putExtra("path", path).putExtra("activityId", 1).putExtra("name", "城市夜景")
				.putExtra("bizFlag", 1);
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		GPUImageView gpu = activity.findViewById(R.id.gpuimage);
		// The photo loads into GPUImage asynchronously, so the steps below wait until its bitmap
		// is there.
		Waits.until(() -> gpu.getGPUImage().getCurrentBitmap() != null);
		assertEquals(View.VISIBLE, gpu.getVisibility());

		// A quarter turn, then the crop box (the middle 80%) of the turned photo.
		activity.findViewById(R.id.filter_1_rorate).performClick();
		activity.findViewById(R.id.filter_1_crop).performClick();
		activity.findViewById(R.id.crop_done).performClick();
		Bitmap cropped = gpu.getGPUImage().getCurrentBitmap();
		// 80% of 80x60 is 64x48: the bitmap in GPUImage keeps the unturned sides, while the file
		// saved at the end is 48x64, turned.
		assertEquals(64, cropped.getWidth());
		assertEquals(48, cropped.getHeight());
		// Adjustment 暗部 at 7, filter 荷赛黑 at its default 5, a frame and a sticker.
		((ViewGroup) activity.findViewById(R.id.filter_3_list)).getChildAt(3).performClick();
		((SeekBar) activity.findViewById(R.id.filter_3_seekbar)).setProgress(7);
		activity.findViewById(R.id.filter_3_done).performClick();
		((ViewGroup) activity.findViewById(R.id.filter_2_filterlist)).getChildAt(3).performClick();
		((ViewGroup) activity.findViewById(R.id.filter_2_tiezilist)).getChildAt(0).performClick();
		((ViewGroup) activity.findViewById(R.id.filter_2_tiezi2list)).getChildAt(0).performClick();
		List<GPUImageFilter> chain = ((GPUImageFilterGroup) gpu.getFilter()).getFilters();
		assertTrue(chain.get(0) instanceof GPUImageGrayscaleFilter);
		assertEquals(3, chain.size());
		assertEquals(1, ((MyImageViewDrawableOverlay) activity.findViewById(R.id.drawable_overlay))
				.getHighlightViews().size());

		// The place is looked up while the photo is edited: next is tapped once it is named.
		Field address = FilterActivity.class.getDeclaredField("sAddress");
		address.setAccessible(true);
		Waits.until(() -> {
			try {
				return !((String) address.get(activity)).isEmpty();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		activity.findViewById(R.id.filter_go).performClick();
		Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishPhotoActivity.class.getName(), next.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("img_path"));
		assertEquals(48, saved.getWidth());
		assertEquals(64, saved.getHeight());
		// The seekbar value is divided by 10: 'ft' is 3, 'fv' is 0.5 for the filter's default 5,
		// and 'tv' maps adjustment 203 to 0.7 for the 7 set above.
		JSONObject effect = new JSONObject(URLDecoder.decode(next.getStringExtra("effect"), "UTF-8"));
		assertEquals("3", effect.getString("ft"));
		assertEquals("0.5", effect.getString("fv"));
		assertEquals("0.7", effect.getJSONObject("tv").getString("203"));
		// Place and city come from the lookup of the EXIF point, while the activity id and bizFlag
		// pass through from the intent.
		assertEquals("北京市北京市东城区湖畔路1号", next.getStringExtra("place"));
		assertEquals("北京市", next.getStringExtra("city"));
		assertEquals(1, next.getIntExtra("activityId", 0));
		assertEquals(1, next.getIntExtra("bizFlag", 0));
	}

	@Test
	public void publishUploadsThePhotoWithItsTagPlaceTaskAndStation() throws Exception {
		Store store = StubServer.start().store();
		Store.User me = login("13800000003");
		// The stub location properties set the device's position, which the photo's latitude must
		// carry; AppTest.quit clears them after each test.
		System.setProperty("stub.location.lat", "39.9150");
		System.setProperty("stub.location.lng", "116.4040");
		// The feed's fragment takes the upload.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String path = photo("publish.jpg", null, null);
		PublishPhotoActivity publish = Robolectric.buildActivity(PublishPhotoActivity.class,
				new Intent().putExtra("img_path", path)).setup().get();
		TagCloudView tags = publish.findViewById(R.id.tag_view);
		// Tags load from the server, so the test waits for the first one before it searches by
		// text.
		Waits.until(() -> tags.getChildCount() > 0);
		EditText intro = publish.findViewById(R.id.photo_info);
		intro.setText("巷口的馄饨 ");
		int food = 0;
		// Finds the tag by its text; if it were absent, getTagView past the end would fail rather
		// than loop forever.
		while (!"美食".equals(((CheckBox) tags.getTagView(food)).getText().toString())) {
			food++;
		}
		// A tag tap appends '#' plus the tag and a space, so '巷口的馄饨 ' becomes '巷口的馄饨 #美食 '.
		tags.getTagView(food).performClick();
		assertEquals("巷口的馄饨 #美食 ", intro.getText().toString());

		publish.findViewById(R.id.place).performClick();
		// Each picker is built from the intent publish started; the asserts after the picks check
		// that the chosen names reached the publish screen's boxes.
		ChoiceAddressActivity address = Robolectric.buildActivity(ChoiceAddressActivity.class,
				shadowOf(publish).getNextStartedActivity()).setup().get();
		pick(address.findViewById(R.id.address_tag), "湖畔商店");
		publish.findViewById(R.id.job).performClick();
		AddTaskActivity task = Robolectric.buildActivity(AddTaskActivity.class,
				shadowOf(publish).getNextStartedActivity()).setup().get();
		pick(task.findViewById(R.id.ll_content), "城市夜景");
		publish.findViewById(R.id.job2).performClick();
		AddStationActivity station = Robolectric.buildActivity(AddStationActivity.class,
				shadowOf(publish).getNextStartedActivity()).setup().get();
		pick(station.findViewById(R.id.ll_content), "北京站");
		assertEquals("湖畔商店", ((CheckBox) publish.findViewById(R.id.place)).getText().toString());
		assertEquals("城市夜景", ((CheckBox) publish.findViewById(R.id.job)).getText().toString());

		int photos = store.photos().size();
		publish.findViewById(R.id.publish).performClick();
		// The publish screen finishes at once; the upload goes on in the main screen and ends with
		// the success toast.
		assertTrue(publish.isFinishing());
		Waits.until(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
		// One publish, one upload: one new photo, and no page that would send it again.
		assertEquals(photos + 1, store.photos().size());
		// The main screen must start nothing once the upload is done.
		assertNull(shadowOf(main).getNextStartedActivity());
		Store.Photo p = store.photos().get(0);
		assertEquals(me.id, p.userId);
		assertEquals("巷口的馄饨 #美食 ", p.intro);
		assertEquals(Arrays.asList("美食"), p.tags);
		assertEquals("湖畔商店", p.location);
		assertEquals("北京市", p.city);
		// 39.9150 comes from the stub location property, compared to within 1e-6.
		assertEquals(39.915, p.latitude, 1e-6);
		// The task and the station both resolve through store.activity, by the photo's activityId
		// and stationId.
		assertEquals("城市夜景", store.activity(p.activityId).name);
		assertEquals("北京站", store.activity(p.stationId).name);
		assertNotNull(StubServer.start().file(p.img.substring(p.img.lastIndexOf('/') + 1)));
	}

	@Test
	public void publishTheServerRefusesIsNotAnnouncedAsPublished() throws Exception {
		Store store = StubServer.start().store();
		login("13800000003");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		File gone = new File(photo("gone.jpg", null, null));
		PublishPhotoActivity publish = Robolectric.buildActivity(PublishPhotoActivity.class,
				new Intent().putExtra("img_path", gone.getPath())).setup().get();
		// The photo is gone by the time of the tap: the upload goes without a file and is refused.
		assertTrue(gone.delete());

		int photos = store.photos().size();
		publish.findViewById(R.id.publish).performClick();
		// The upload bar is shown while the request runs and hidden when it ends, whether or not
		// the server accepted it.
		View upload = main.findViewById(R.id.upload_layout);
		assertEquals(View.VISIBLE, upload.getVisibility());
		Waits.until(() -> upload.getVisibility() == View.GONE);
		// A refused upload must not announce success, nor add a photo.
		assertNotEquals("发布成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(photos, store.photos().size());
	}

	@Test
	public void publishChecksTheIntroLengthAndTagsToggle() throws Exception {
		PublishPhotoActivity publish = Robolectric.buildActivity(PublishPhotoActivity.class,
				new Intent().putExtra("img_path", photo("long.jpg", null, null))).setup().get();
		TagCloudView tags = publish.findViewById(R.id.tag_view);
		// More than one tag is needed because the test uses tag 1.
		Waits.until(() -> tags.getChildCount() > 1);
		EditText intro = publish.findViewById(R.id.photo_info);
		// The first tap adds '#tag ' and the second removes it again, leaving the intro empty as
		// it began.
		tags.getTagView(1).performClick();
		tags.getTagView(1).performClick();
		assertEquals("", intro.getText().toString());
		// No place was given: the place box offers one.
		assertEquals("添加地点", ((CheckBox) publish.findViewById(R.id.place)).getText().toString());
		// new char[301] is all '\0', and each one is replaced, giving 301 characters, one over the
		// limit of 300.
		intro.setText(new String(new char[301]).replace('\0', '字'));
		assertEquals("301/300", ((TextView) publish.findViewById(R.id.info_des_num)).getText().toString());
		publish.findViewById(R.id.publish).performClick();
		// Over the limit, publishing only shows the toast, and the screen stays open.
		assertEquals("字数不能超过300字！", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
	}

	@Test
	public void editTakesTheGivenEffectOnAndNamesNoPlaceWithoutGps() throws Exception {
		// An effect whose 'fv' of 0.8 must set the filter seekbar to 8, that is, value times 10.
		String effect = URLEncoder.encode("{\"ft\":\"5\",\"fv\":\"0.8\",\"tv\":{\"201\":\"0.3\"}}", "UTF-8");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
				.putExtra("path", photo("same.jpg", null, null)).putExtra("effect", effect);
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		GPUImageView gpu = activity.findViewById(R.id.gpuimage);
		Waits.until(() -> gpu.getGPUImage().getCurrentBitmap() != null);
		assertEquals(8, ((SeekBar) activity.findViewById(R.id.filter_2_seekbar)).getProgress());
		assertTrue(((GPUImageFilterGroup) gpu.getFilter()).getFilters().get(0) instanceof GPUImageGrayscaleFilter);
		activity.findViewById(R.id.filter_go).performClick();
		Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		JSONObject kept = new JSONObject(URLDecoder.decode(next.getStringExtra("effect"), "UTF-8"));
		assertEquals("5", kept.getString("ft"));
		assertEquals("0.8", kept.getString("fv"));
		// Without a GPS point in the photo there is no place to name, so no 'place' extra is sent.
		assertFalse(next.hasExtra("place"));
	}

	@Test
	public void editTakesAnEffectOfAdjustmentsOnlyOn() throws Exception {
		// Only 'tv', with adjustment 201 at 0.3; adjustment list child 1 must then show its
		// seekbar at 3.
		String effect = URLEncoder.encode("{\"tv\":{\"201\":\"0.3\"}}", "UTF-8");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
				.putExtra("path", photo("adjusted.jpg", null, null)).putExtra("effect", effect);
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		GPUImageView gpu = activity.findViewById(R.id.gpuimage);
		Waits.until(() -> gpu.getGPUImage().getCurrentBitmap() != null);
		((ViewGroup) activity.findViewById(R.id.filter_3_list)).getChildAt(1).performClick();
		assertEquals(3, ((SeekBar) activity.findViewById(R.id.filter_3_seekbar)).getProgress());
	}

	/** Taps the row of a picker screen's list that shows text. */
	private static void pick(ViewGroup rows, String text) throws Exception {
		// Picker rows load asynchronously; every row must have a tv_task view, and a missing text
		// fails the test.
		Waits.until(() -> rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView row = rows.getChildAt(i).findViewById(R.id.tv_task);
			if (text.equals(row.getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	/** Logs the seed account in as the login screen would have. */
	static Store.User login(String account) {
		// The store checks the seed password and returns the user, which AppTest.logIn then hands
		// to the user info bridge.
		return logIn(StubServer.start().store().login(account, "123456"));
	}
}
