/*
 * Checks the static helpers in comman against a MainActivity built under Robolectric: square
 * cropping and screen-width resizing, masking and blurring, and emptying the Mirror/temp folder on
 * mounted external storage. Each test builds solid-colour bitmaps with filled and compares sizes
 * and single pixels. Every expected size rests on the emulated screen being 320 pixels wide, which
 * the first test asserts through GetScreenWidth.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.garvato.pipmirrorimageeffect.Utils.comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommanTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
	 * activity, used only as the context the helpers take.
	 */
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	static Bitmap filled(int width, int height, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	@Test
	public void squareCropAndResizesFollowTheScreenWidth() {
		Bitmap wide = filled(400, 300, Color.RED);
		// The lone blue pixel at x 50 shows where the crop falls: a 400x300 picture cut to 300x300
		// with the pixel landing at x 0 means 50 columns are dropped from each side.
		wide.setPixel(50, 0, Color.BLUE);
		Bitmap square = comman.SquareBitmap(wide, activity);
		assertEquals(300, square.getWidth());
		assertEquals(300, square.getHeight());
		assertEquals(Color.BLUE, square.getPixel(0, 0));

		assertEquals(320, comman.GetScreenWidth(activity));
		// With true the height is matched to the 320 screen width, so 300 becomes 320 and 400
		// scales by 320/300 to 426 after truncation; with false the width becomes 320 and the
		// height 300 * 320/400 = 240.
		Bitmap onHeight = comman.getResizeBitmap(wide, activity, activity, true);
		assertEquals(426, onHeight.getWidth());
		assertEquals(320, onHeight.getHeight());
		Bitmap onWidth = comman.getResizeBitmap(wide, activity, activity, false);
		assertEquals(320, onWidth.getWidth());
		assertEquals(240, onWidth.getHeight());
		// The 300x600 picture is expected to be fitted on its longer side, giving 160x320, while
		// the wide one stays 320 across and 240 high.
		Bitmap tall = comman.getResizeBitmap2(filled(300, 600, Color.RED), activity);
		assertEquals(160, tall.getWidth());
		assertEquals(320, tall.getHeight());
		assertEquals(240, comman.getResizeBitmap2(wide, activity).getHeight());
	}

	@Test
	public void maskKeepsThePictureWhereTheMaskIsOpaqueAndBlurChangesIt() {
		Bitmap picture = filled(100, 100, Color.RED);
		Bitmap mask = filled(50, 50, Color.TRANSPARENT);
		for (int x = 0; x < 25; x++)
			for (int y = 0; y < 50; y++)
				mask.setPixel(x, y, Color.BLACK);
		// The 50x50 mask is opaque only on its left half and the result keeps the picture's
		// 100x100 size, so red survives at x 10 and x 90 is fully transparent.
		Bitmap masked = comman.getMaskBitmap(picture, mask, activity);
		assertEquals(100, masked.getWidth());
		assertEquals(Color.RED, masked.getPixel(10, 50));
		assertEquals(0, Color.alpha(masked.getPixel(90, 50)));

		// The blur is expected to spread the transparent half into the red near the edge at x 50,
		// so red drops below 255 at x 45, while masked itself stays untouched; a scale of 0.5
		// halves the width to 50.
		Bitmap blurred = comman.fastblur(masked, 1.0f, 10);
		assertEquals(100, blurred.getWidth());
		assertFalse(blurred.sameAs(masked));
		assertTrue(Color.red(blurred.getPixel(45, 50)) < 255);
		assertEquals(Color.RED, masked.getPixel(10, 50));
		assertEquals(50, comman.fastblur(masked, 0.5f, 10).getWidth());
		assertEquals(100, comman.scaleBitmap(mask).getWidth());
	}

	@Test
	public void tempFolderIsEmptiedAndAMissingOneIsLeftAlone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File temp = new File(Environment.getExternalStorageDirectory(), "Mirror/temp");
		// The first call runs with no folder present and must neither fail nor create it; the
		// second must delete the file but keep the folder.
		comman.DeleteTempFolder(activity);
		assertFalse(temp.exists());
		temp.mkdirs();
		assertTrue(new File(temp, "IMG_1.jpg").createNewFile());
		comman.DeleteTempFolder(activity);
		assertEquals(0, temp.list().length);
	}
}
