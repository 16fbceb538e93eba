/*
 * Opens the picture screen with a stub server file URL as its 'path' extra, waits for the bitmap,
 * checks it has the served file's own width, then checks that a tap on it finishes the screen.
 */
package com.seldelix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.seldelix.android.AppTest;
import com.seldelix.android.R;
import com.seldelix.android.Waits;
import com.seldelix.android.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest extends AppTest {

	@Test
	public void thePhotoFromItsUrlFillsTheScreenAndATapCloses() throws Exception {
		String url = StubServer.start().store().fileUrl("photo3.png");
		PicActivity activity = Robolectric.buildActivity(PicActivity.class, new Intent().putExtra("path", url)).setup().get();
		ImageView pic = (ImageView) activity.findViewById(R.id.pic_image);
		Waits.until(() -> pic.getDrawable() instanceof BitmapDrawable);
		// The picture the server serves, at its own size.
		BitmapFactory.Options served = new BitmapFactory.Options();
		// Only the bounds are decoded, no pixels, which is enough to read the served picture's
		// width.
		served.inJustDecodeBounds = true;
		// A path relative to the working directory, where the server's cover files are kept.
		BitmapFactory.decodeFile("stubs/server/covers/photo3.png", served);
		assertEquals(served.outWidth, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		pic.performClick();
		assertTrue(activity.isFinishing());
	}
}
