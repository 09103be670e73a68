/*
 * Drives the editor, opened on a generated red photo, through its tool strips: shape, background,
 * frame and mirror entries, then stickers and text added through FrameActivity and
 * TextDemoActivity and moved, scaled, turned and deleted by touches sent through the window.
 * choose, shown, addSticker, addText, touch and backOut wrap the click, started-activity and
 * result steps so each test reads as user actions. The last test follows Done into ShareActivity
 * and checks the captured collage held by the application. Expected sizes rest on the 320-pixel
 * collage the editor builds on the emulated screen.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

	/**
	 * Both fields are set again before each test, so no state carries between tests.
	 */
	EditingActivity editor;
	FrameLayout collage;

	@Before
	public void openEditor() throws Exception {
		editor = Jobs.openEditor(Jobs.photo(Color.RED));
		collage = editor.findViewById(R.id.fl_collage);
	}

	/** Opens a tool tab and taps entry i of its strip. */
	void choose(int tab, int strip, int i) {
		editor.findViewById(tab).performClick();
		((LinearLayout) editor.findViewById(strip)).getChildAt(i).performClick();
	}

	Bitmap shown(int id) {
		// Returns null rather than failing when the ImageView has no drawable, which is how the
		// tests see that entry 0 of a strip cleared a layer.
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void shapeSetsTheMirrorInItOverTheBlurredPhoto() {
		// Entry 1 of the shape strip: the blur layer is 320 wide, opaque at its corner and
		// transparent at the centre, where the mirrored photo shows through, and the shadow layer
		// is opaque at (160, 43).
		choose(R.id.img_shape, R.id.ll_scroll_shape, 1);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.include_shapes).getVisibility());
		Bitmap blur = shown(R.id.img_blur);
		assertEquals(320, blur.getWidth());
		assertEquals(255, Color.alpha(blur.getPixel(2, 2)));
		assertEquals(0, Color.alpha(blur.getPixel(160, 160)));
		assertEquals(255, Color.alpha(shown(R.id.img_mask_shadow).getPixel(160, 160 - 121 + 4)));
		assertEquals(320, shown(R.id.img_photo).getWidth());

		// A background pattern replaces the blurred photo but keeps the same transparent hole;
		// entry 0 brings back pixels identical to the first blur.
		choose(R.id.img_background, R.id.ll_scroll_background, 1);
		Bitmap pattern = shown(R.id.img_blur);
		assertFalse(blur.sameAs(pattern));
		assertEquals(0, Color.alpha(pattern.getPixel(160, 160)));
		choose(R.id.img_background, R.id.ll_scroll_background, 0);
		assertTrue(blur.sameAs(shown(R.id.img_blur)));

		// Shape entry 0 clears both the blur and shadow layers, and while no shape is chosen a
		// background choice leaves the blur layer empty.
		choose(R.id.img_shape, R.id.ll_scroll_shape, 0);
		assertNull(shown(R.id.img_blur));
		assertNull(shown(R.id.img_mask_shadow));
		choose(R.id.img_background, R.id.ll_scroll_background, 1);
		assertNull(shown(R.id.img_blur));
	}

	@Test
	public void frameCoversTheCollageAndEntryZeroRemovesIt() {
		// The frame overlay spans the 320-pixel collage, coloured 0xFFFFB300 at its corner and
		// transparent in the middle.
		choose(R.id.img_frame, R.id.ll_scroll_frame, 1);
		Bitmap frame = shown(R.id.img_frame_overlay);
		assertEquals(320, frame.getWidth());
		assertEquals(0xFFFFB300, frame.getPixel(3, 3));
		assertEquals(0, Color.alpha(frame.getPixel(160, 160)));
		choose(R.id.img_frame, R.id.ll_scroll_frame, 0);
		assertNull(shown(R.id.img_frame_overlay));
	}

	@Test
	public void fourWayMirrorsFillTheCollage() {
		// Strip entries 8 to 12 are expected each to give a 320x320 picture with every pixel fully
		// opaque, so no part of the collage is left uncovered.
		for (int style = 8; style <= 12; style++) {
			choose(R.id.img_mirror, R.id.ll_scroll_mirror, style);
			Bitmap mirror = shown(R.id.img_photo);
			assertEquals(320, mirror.getWidth());
			assertEquals(320, mirror.getHeight());
			for (int pixel : Jobs.pixels(mirror))
				assertEquals(255, Color.alpha(pixel));
		}
	}

	StickerImageView addSticker(int position) {
		editor.findViewById(R.id.img_stickers).performClick();
		// The request is peeked, not taken, because Jobs.next then consumes it, and receiveResult
		// needs this same intent to route the result to the editor's request.
		Intent request = shadowOf(editor).peekNextStartedActivity();
		FrameActivity picker = Jobs.next(editor, FrameActivity.class);
		GridView grid = picker.findViewById(R.id.grid_stickers);
		// The picker finishes at once and its result goes back with no data intent; the chosen
		// sticker is read from FrameActivity.stickerAllId, which the sticker test checks after the
		// second pick.
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertTrue(picker.isFinishing());
		shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), null);
		Jobs.idle();
		// The sticker just added is expected to be the collage's last child.
		return (StickerImageView) collage.getChildAt(collage.getChildCount() - 1);
	}

	StickerImageView addText(String text) {
		editor.findViewById(R.id.img_text).performClick();
		Intent request = shadowOf(editor).peekNextStartedActivity();
		TextDemoActivity typing = Jobs.next(editor, TextDemoActivity.class);
		((EditText) typing.findViewById(R.id.edt_text)).setText(text);
		// Idling after setText lets posted work from the edit run before Done is tapped.
		Jobs.idle();
		typing.findViewById(R.id.btn_text_done).performClick();
		shadowOf(editor).receiveResult(request, shadowOf(typing).getResultCode(), null);
		Jobs.idle();
		return (StickerImageView) collage.getChildAt(collage.getChildCount() - 1);
	}

	/** A gesture through the window, at points relative to the collage's top-left. */
	void touch(float... xy) {
		// Points are offset by the collage's place in the window so the decor view hit-tests them
		// as a real finger would.
		int[] at = new int[2];
		collage.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is the down, the last pair the up, and any pairs between are moves;
			// event times rise by i only to keep them ordered.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + i, action, at[0] + xy[i], at[1] + xy[i + 1], 0);
			editor.getWindow().getDecorView().dispatchTouchEvent(event);
		}
		Jobs.idle();
	}

	@Test
	public void stickersAndTextAreMovedTurnedAndRemovedOneByOne() {
		// Seven children after three additions means the collage holds four other views beneath
		// the stickers and text.
		StickerImageView first = addSticker(0), second = addSticker(1), text = addText("Hi");
		assertEquals(FrameActivity.stickerAllId, com.garvato.pipmirrorimageeffect.Utils.Constant.sticker_emojis[1]);
		assertEquals(7, collage.getChildCount());
		assertTrue(text.getWidth() > 0);

		// The text was added last and so sits on top at (75, 75); dragging by (100, 40) moves it
		// from (0, 0) to (100, 40) while the sticker underneath stays put.
		touch(75, 75, 100, 85, 175, 115, 175, 115);
		assertEquals(100, text.getX(), 0.5);
		assertEquals(40, text.getY(), 0.5);
		assertEquals(0, second.getX(), 0);

		// Tapping the photo hides every handle; tapping a sticker shows its own only.
		touch(300, 300, 300, 300);
		assertEquals(View.INVISIBLE, text.img_delete.getVisibility());
		touch(75, 75, 75, 75);
		assertEquals(View.VISIBLE, second.img_delete.getVisibility());
		assertEquals(View.INVISIBLE, first.img_delete.getVisibility());
		assertEquals(View.INVISIBLE, text.img_delete.getVisibility());
		// Tapping the text at its new place selects it again so its scale handle can be dragged
		// next.
		touch(175, 115, 175, 115);

		// The scale handle's corner, dragged twice as far from the centre and a quarter turn on.
		float cx = text.getX() + text.getWidth() / 2f, cy = text.getY() + text.getHeight() / 2f, r = 63;
		touch(cx + r, cy + r, cx + 2 * r, cy + 2 * r, cx + 2 * r, cy + 2 * r);
		assertEquals(2, text.getScaleX(), 0.01);
		touch(cx + 2 * r, cy + 2 * r, cx - 2 * r, cy + 2 * r, cx - 2 * r, cy + 2 * r);
		assertEquals(2, text.getScaleX(), 0.01);
		assertEquals(90, text.getRotation(), 0.5);

		// Deleting the text leaves six children, and the second sticker moves up to the last
		// index, 5.
		text.img_delete.performClick();
		assertEquals(6, collage.getChildCount());
		assertEquals(second, collage.getChildAt(5));
	}

	/** Opens a tool's screen from its tab and backs out of it without choosing. */
	void backOut(int tab, Class<? extends Activity> type) {
		// Backing out sends whatever result code the screen set with no data intent, and the
		// editor must add nothing for it.
		editor.findViewById(tab).performClick();
		Intent request = shadowOf(editor).peekNextStartedActivity();
		Activity screen = Jobs.next(editor, type);
		screen.onBackPressed();
		shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), null);
		Jobs.idle();
	}

	@Test
	public void backingOutOfTheStickerOrTextScreenAddsNothing() {
		addSticker(0);
		int children = collage.getChildCount();
		backOut(R.id.img_stickers, FrameActivity.class);
		assertEquals(children, collage.getChildCount());
		backOut(R.id.img_text, TextDemoActivity.class);
		assertEquals(children, collage.getChildCount());
	}

	@Test
	public void doneCapturesTheCollageWithStickersAndWithoutHandles() {
		// Before Done the new sticker shows its delete handle; the capture must still show the
		// sticker colour at (75, 75) and lack the colour 0xFFD32F2F at (12, 12).
		StickerImageView sticker = addSticker(2);
		assertEquals(View.VISIBLE, sticker.img_delete.getVisibility());
		editor.findViewById(R.id.img_done).performClick();
		ShareActivity share = Jobs.next(editor, ShareActivity.class);
		// The capture is read from the application's bit_effect field, and the share screen must
		// show that very bitmap.
		Bitmap capture = ((PixelEffectApplication) editor.getApplication()).bit_effect;
		assertEquals(capture, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share_preview)).getDrawable()).getBitmap());
		assertEquals(0xFF26A69A, capture.getPixel(75, 75));
		assertNotEquals(0xFFD32F2F, capture.getPixel(12, 12));
		assertArrayEquals(new int[] { 320, 320 }, new int[] { capture.getWidth(), capture.getHeight() });
	}
}
