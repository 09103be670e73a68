/*
 * Checks under Robolectric that bundled resources load. Each of the 37 numbered FontFace methods
 * must return a typeface. Each adapter must report as many items as its matching Constant array
 * and build a view for every position. A few built rows are spot-checked, and the sizes of several
 * Constant arrays are fixed.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvato.pipmirrorimageeffect.Adapters.ColorAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.StickersAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextGradientAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextPatternAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextStyleAdapter;
import com.garvato.pipmirrorimageeffect.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyFontFaceLoads() throws Exception {
		// The activity is only constructed, not moved through its lifecycle, and serves as the
		// Context for the fonts and adapters.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		for (int i = 1; i <= 37; i++) {
			// The methods are looked up by name, f1 to f37, and invoked with a null receiver, so
			// each must be public, static and take one Context.
			Typeface face = (Typeface) FontFace.class.getMethod("f" + i, android.content.Context.class).invoke(null, activity);
			assertNotNull("f" + i, face);
		}
	}

	@Test
	public void adaptersShowEachItemOfConstant() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		FrameLayout parent = new FrameLayout(activity);
		BaseAdapter[] adapters = { new ColorAdapter(activity, activity), new StickersAdapter(activity, Constant.sticker_emojis),
				new TextGradientAdapter(activity, activity), new TextPatternAdapter(activity), new TextStyleAdapter(activity, activity) };
		// These counts line up by index with the adapters array, so reordering one array means
		// reordering the other.
		int[] counts = { Constant.color.length, Constant.sticker_emojis.length, Constant.gradient.length, Constant.txt_pattern.length,
				Constant.font_name.length };
		for (int a = 0; a < adapters.length; a++) {
			assertEquals(counts[a], adapters[a].getCount());
			// Passing null as convertView makes each call build a fresh row instead of reusing
			// one.
			for (int i = 0; i < adapters[a].getCount(); i++)
				assertNotNull(adapters[a].getView(i, null, parent));
		}
		ImageView swatch = (ImageView) adapters[0].getView(2, null, parent).findViewById(R.id.img_color_box);
		assertEquals(Constant.color[2], ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor());
		assertNotNull(((ImageView) adapters[3].getView(0, null, parent).findViewById(R.id.img_txt_pattern)).getDrawable());
		// Position 36 exists only if Constant.font_name has at least 37 entries.
		assertNotNull(((TextView) adapters[4].getView(36, null, parent).findViewById(R.id.txt_style_sample)).getTypeface());
		assertEquals(13, Constant.mirror.length);
		assertEquals(Constant.shape.length + 1, Constant.shape_thumb.length);
		assertEquals(8, Constant.txt_tools_icons.length);
	}
}
