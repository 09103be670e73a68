/*
 * Runs ImageFilters on a 20x20 test picture and compares single pixels: greyscale keeps alpha,
 * brightness clamps at 0 and 255, shading ANDs the colour with its argument, a zero blur radius
 * changes nothing, and none of the filters writes into its source bitmap.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.garvato.pipmirrorimageeffect.effects.ImageFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	ImageFilters filters = new ImageFilters();

	/** Half-transparent stripes of colour, the left half bright, the right half dark. */
	static Bitmap picture() {
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				bitmap.setPixel(x, y, x < 10 ? Color.argb(128, 250, 200, 30 + y) : Color.argb(255, 20, 60, 100 + y));
		return bitmap;
	}

	@Test
	public void greysHaveEqualChannelsAndKeepAlpha() {
		for (Bitmap grey : new Bitmap[] { filters.applyGreyscaleEffect(picture()), filters.applyGrayScale(picture()) }) {
			int pixel = grey.getPixel(15, 5);
			assertEquals(Color.red(pixel), Color.green(pixel));
			assertEquals(Color.green(pixel), Color.blue(pixel));
			assertEquals(128, Color.alpha(grey.getPixel(2, 2)));
		}
	}

	@Test
	public void brightnessClampsAndShadingAndsTheColour() {
		// At (15, 0) the source is 20, 60, 100; adding 80 gives red 100 and blue 180, the left
		// half's red 250 clamps to 255, and 20 minus 80 clamps to 0.
		int bright = filters.applyBrightnessEffect(picture(), 80).getPixel(15, 0);
		assertEquals(100, Color.red(bright));
		assertEquals(180, Color.blue(bright));
		assertEquals(255, Color.red(filters.applyBrightnessEffect(picture(), 80).getPixel(0, 0)));
		assertEquals(0, Color.red(filters.applyBrightnessEffect(picture(), -80).getPixel(15, 0)));

		// -0xff0001 is 0xFF00FFFF as a 32-bit int, so ANDing it with 20, 60, 100 clears only red
		// and gives 0, 60, 100, while the left half keeps alpha 128.
		Bitmap shaded = filters.applyShadingFilter(picture(), -0xff0001);
		assertEquals(Color.argb(255, 0, 60, 100), shaded.getPixel(15, 0));
		assertEquals(128, Color.alpha(shaded.getPixel(0, 0)));
	}

	@Test
	public void blurOfRadiusZeroChangesNothingAndNoFilterTouchesItsSource() {
		Bitmap source = picture();
		assertTrue(filters.applyGaussianBlurEffect(source, 0).sameAs(source));
		assertFalse(filters.applyGaussianBlurEffect(source, 3).sameAs(source));
		filters.applyContrastEffect(source, 70);
		filters.applyMeanRemovalEffect(source);
		filters.applyMarbelFilter(source);
		filters.applyFleaEffect(source);
		filters.applyTintEffect(source, 100);
		// Comparing with a freshly built picture shows that none of the five filters above changed
		// the bitmap passed in.
		assertTrue(source.sameAs(picture()));
	}
}
