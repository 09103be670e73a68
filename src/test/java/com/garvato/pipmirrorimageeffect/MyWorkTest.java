/*
 * Runs each test from the share screen reached by Done in the editor: Save writes into
 * Mirror/MyWork on external storage, Share sends a copy from the temp folder, and My Work lists
 * saved pictures and opens them in ImgViewActivity. There the popup menu shares or deletes the
 * picture, and the zoomable TouchImageView is pinched and dragged with built multi-pointer events
 * to check its zoom limit and edge clamping.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

	ShareActivity share;
	File myWork;

	@Before
	public void shareScreen() throws Exception {
		EditingActivity editor = Jobs.openEditor(Jobs.photo(Color.RED));
		editor.findViewById(R.id.img_done).performClick();
		share = Jobs.next(editor, ShareActivity.class);
		// The folder that Save is expected to write into.
		myWork = new File(Environment.getExternalStorageDirectory(), "Mirror/MyWork");
	}

	/** Save on the share screen, then My Work as the launcher opens it, kept for a later resume. */
	ActivityController<MyWorkActivity> saveAndOpenMyWork() {
		// After Save a fresh launcher opens My Work; the controller is returned instead of the
		// activity so a test can pause and resume the list later.
		share.findViewById(R.id.btn_save).performClick();
		MainActivity main = Jobs.launcher();
		main.findViewById(R.id.btn_my_work).performClick();
		return Robolectric.buildActivity(MyWorkActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/**
	 * Sharing goes through a chooser wrapping an ACTION_SEND intent, whose stream extra is the
	 * shared file.
	 */
	static Uri sharedFile(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void saveGoesToMyWorkAndShareSendsATempCopyThatMyWorkClears() {
		share.findViewById(R.id.btn_share).performClick();
		// Sharing before saving writes the picture into a folder named temp.
		File temp = new File(sharedFile(shadowOf(share).getNextStartedActivity()).getPath());
		assertTrue(temp.exists());
		assertEquals("temp", temp.getParentFile().getName());

		MyWorkActivity list = saveAndOpenMyWork().get();
		assertEquals("Saved to " + myWork.getPath(), ShadowToast.getTextOfLatestToast());
		// Opening My Work is expected to have cleared the temp copy, and the list shows just the
		// one saved picture.
		assertFalse(temp.exists());
		assertEquals(1, ((GridView) list.findViewById(R.id.grid_my_work)).getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.empty_list_item).getVisibility());
	}

	ImgViewActivity openSaved(MyWorkActivity list) {
		GridView grid = list.findViewById(R.id.grid_my_work);
		// Idling lets the grid lay out its children before the first one is taken.
		Jobs.idle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return Jobs.next(list, ImgViewActivity.class);
	}

	@Test
	public void savedPictureSharesAndIsDeletedOnlyOnYes() {
		ActivityController<MyWorkActivity> list = saveAndOpenMyWork();
		// Only one picture has been saved, so the first listed file is it.
		File saved = myWork.listFiles()[0];
		ImgViewActivity viewer = openSaved(list.get());
		assertNotNull(((TouchImageView) viewer.findViewById(R.id.img_del_share)).getDrawable());

		viewer.findViewById(R.id.img_pop_up).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share));
		// The popup's share item must send the saved file itself, not a temp copy.
		assertEquals(saved.getPath(), sharedFile(shadowOf(viewer).getNextStartedActivity()).getPath());

		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog's positive button is labelled No and its negative Yes, so No keeps the file
		// and the viewer open, while Yes deletes the file and finishes the viewer.
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Jobs.idle();
		assertTrue(saved.exists());
		assertFalse(viewer.isFinishing());

		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Jobs.idle();
		assertFalse(saved.exists());
		assertTrue(viewer.isFinishing());

		// Pausing and resuming the list reloads it, which now finds no files and shows the empty
		// view.
		list.pause().resume();
		assertEquals(0, ((GridView) list.get().findViewById(R.id.grid_my_work)).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_list_item).getVisibility());
	}

	/** One touch event with a pointer at each x, y pair. */
	static MotionEvent event(long time, int action, float... xy) {
		// Each pointer gets id i and a finger tool type; the remaining obtain arguments give no
		// meta or button state, a precision of 1 and device, flags and source of 0.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float[] pinch(TouchImageView view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - from, cy));
		// The second finger's down carries pointer index 1 in the action's index bits.
		view.dispatchTouchEvent(event(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - from, cy, cx + from, cy));
		for (int step = 1; step <= 10; step++) {
			// The half-span moves in ten even steps, for example 100 to 800 gives 170, 240 and so
			// on up to 800, an eightfold spread of the fingers.
			float span = from + (to - from) * step / 10;
			view.dispatchTouchEvent(event(t + 10 + 20 * step, MotionEvent.ACTION_MOVE, cx - span, cy, cx + span, cy));
		}
		// The second finger lifts first, then the first one, closing the gesture.
		view.dispatchTouchEvent(event(t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - to, cy, cx + to, cy));
		view.dispatchTouchEvent(event(t + 310, MotionEvent.ACTION_UP, cx - to, cy));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	static float[] drag(TouchImageView view, float dx) {
		long t = SystemClock.uptimeMillis();
		// A one-finger drag by dx along y 100, returning the image matrix afterwards.
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(event(t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 100));
		view.dispatchTouchEvent(event(t + 40, MotionEvent.ACTION_UP, 100 + dx, 100));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void pinchZoomsUpToFourTimesAndTheZoomedPictureNeverLeavesItsEdges() {
		TouchImageView image = openSaved(saveAndOpenMyWork().get()).findViewById(R.id.img_del_share);
		float[] fitted = new float[9];
		image.getImageMatrix().getValues(fitted);
		// The saved picture is 320 pixels square, so 320 times the fitted scale matching the view
		// width shows it starts fitted to the width.
		float side = 320 * fitted[Matrix.MSCALE_X];
		assertEquals(image.getWidth(), side, 1);

		// An eightfold pinch is expected to stop at four times the fitted scale.
		assertEquals(4 * fitted[Matrix.MSCALE_X], pinch(image, 100, 800)[Matrix.MSCALE_X], 0.01);
		// At four times zoom the picture's left edge stops at 0 when dragged right, and its right
		// edge stops at the view edge, width minus 4 * side, when dragged left.
		assertEquals(0, drag(image, 2000)[Matrix.MTRANS_X], 0.5);
		assertEquals(image.getWidth() - 4 * side, drag(image, -2000)[Matrix.MTRANS_X], 0.5);

		// Pinching back in returns to the fitted scale and the fitted vertical offset.
		float[] out = pinch(image, 800, 100);
		assertEquals(fitted[Matrix.MSCALE_X], out[Matrix.MSCALE_X], 0.01);
		assertEquals(fitted[Matrix.MTRANS_Y], out[Matrix.MTRANS_Y], 0.5);
	}
}
