/*
 * Opens the effects screen from an editor on a blue photo and checks its preset strip, its Done,
 * Cancel and Back paths and its five sliders. Presets run on a worker thread, so preset polls the
 * shown bitmap while advancing the paused main looper; sliders act when a drag is released, so
 * release calls the listener's onStopTrackingTouch directly. finish taps a button and hands the
 * screen's result code and intent back to the editor through the request kept in openEffects.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FXActivityTest {

	EditingActivity editor;
	/**
	 * Kept from openEffects so finish can deliver the result to the editor's original request.
	 */
	Intent request;
	FXActivity fx;

	@Before
	public void openEffects() throws Exception {
		editor = Jobs.openEditor(Jobs.photo(Color.BLUE));
		editor.findViewById(R.id.img_effects).performClick();
		request = shadowOf(editor).peekNextStartedActivity();
		fx = Jobs.next(editor, FXActivity.class);
		// Frames then come only as the clock moves on: idling a frozen clock would run the
		// progress ring's frames forever.
		ShadowChoreographer.setPaused(true);
	}

	Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) fx.findViewById(R.id.img_fx_applied)).getDrawable()).getBitmap();
	}

	Bitmap thumbnail(int i) {
		View item = ((LinearLayout) fx.findViewById(R.id.ll_fx_effect)).getChildAt(i);
		return ((BitmapDrawable) ((ImageView) item.findViewById(R.id.img_layout)).getDrawable()).getBitmap();
	}

	/** Taps preset i and waits for its worker thread to hand the picture back. */
	void preset(int i) throws InterruptedException {
		// Polls up to 250 times, sleeping 10 ms and advancing the main clock 20 ms each time,
		// until the shown bitmap is a different object; if it never changes the method returns
		// after about 2.5 seconds without failing.
		Bitmap before = shown();
		((LinearLayout) fx.findViewById(R.id.ll_fx_effect)).getChildAt(i).performClick();
		for (int wait = 0; wait < 250 && shown() == before; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	void release(int id, int progress) {
		SeekBar seekBar = fx.findViewById(id);
		seekBar.setProgress(progress);
		// setProgress alone does not trigger the effect, since the screen reacts on release, so
		// the stop-tracking callback is called by hand.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	void finish(int button) {
		fx.findViewById(button).performClick();
		assertTrue(fx.isFinishing());
		shadowOf(editor).receiveResult(request, shadowOf(fx).getResultCode(), shadowOf(fx).getResultIntent());
	}

	@Test
	public void presetShowsItsEffectAndDoneHandsItToTheEditor() throws Exception {
		LinearLayout presets = fx.findViewById(R.id.ll_fx_effect);
		// 26 presets, each of whose thumbnails 1 to 25 must differ from thumbnail 0.
		assertEquals(26, presets.getChildCount());
		for (int i = 1; i < 26; i++)
			assertFalse("preset " + i, thumbnail(i).sameAs(thumbnail(0)));

		Bitmap original = shown();
		preset(2);
		// The progress bar is expected to be still visible after the result arrives.
		assertEquals(View.VISIBLE, fx.findViewById(R.id.progressbar_fx).getVisibility());
		assertNotSame(original, shown());
		preset(0);
		// Preset 0 must bring back the very bitmap object first shown, not a copy of it.
		assertSame(original, shown());

		preset(1);
		Bitmap grey = shown();
		Bitmap mirrorBefore = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_photo)).getDrawable()).getBitmap();
		finish(R.id.btn_fx_done);
		// Done must hand the greyscale bitmap itself to the editor, which rebuilds its mirror
		// picture, so a pixel there has equal red and blue.
		assertSame(grey, editor.bit_original);
		Bitmap mirror = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_photo)).getDrawable()).getBitmap();
		assertNotSame(mirrorBefore, mirror);
		int pixel = mirror.getPixel(100, 100);
		assertEquals(Color.red(pixel), Color.blue(pixel));
	}

	@Test
	public void cancelAndBackLeaveTheEditorsPicture() throws Exception {
		// Both Cancel and Back must leave the editor holding the same bitmap object it had before
		// the effects screen opened.
		Bitmap picture = editor.bit_original;
		preset(1);
		finish(R.id.btn_fx_cancel);
		assertSame(picture, editor.bit_original);

		editor.findViewById(R.id.img_effects).performClick();
		request = shadowOf(editor).peekNextStartedActivity();
		fx = Jobs.next(editor, FXActivity.class);
		preset(1);
		fx.onBackPressed();
		shadowOf(editor).receiveResult(request, shadowOf(fx).getResultCode(), shadowOf(fx).getResultIntent());
		assertSame(picture, editor.bit_original);
	}

	@Test
	public void eachSliderChangesThePictureAndKeepsTheEarlierOnes() {
		Bitmap original = shown();
		release(R.id.seekbar_contrast, 6);
		Bitmap contrast = shown();
		assertFalse(contrast.sameAs(original));

		// Saturation 0 makes a pixel grey; moving back to 4 must give exactly the contrast result,
		// so each slider works from the earlier sliders' output.
		release(R.id.seekbar_saturation, 0);
		int grey = shown().getPixel(200, 150);
		assertEquals(Color.red(grey), Color.blue(grey));
		release(R.id.seekbar_saturation, 4);
		assertTrue(shown().sameAs(contrast));

		release(R.id.seekbar_brightness, 60);
		int before = contrast.getPixel(200, 150), bright = shown().getPixel(200, 150);
		// Brightness 60 adds 60 to each channel of the earlier picture, clamped at 255.
		assertEquals(Math.min(255, Color.blue(before) + 60), Color.blue(bright));
		assertEquals(Math.min(255, Color.green(before) + 60), Color.green(bright));

		Bitmap brightened = shown();
		release(R.id.seekbar_tint, 180);
		Bitmap tinted = shown();
		assertFalse(tinted.sameAs(brightened));

		// Blur must change the pixels but keep the picture's width.
		release(R.id.seekbar_blur, 10);
		assertFalse(shown().sameAs(tinted));
		assertEquals(tinted.getWidth(), shown().getWidth());
	}
}
