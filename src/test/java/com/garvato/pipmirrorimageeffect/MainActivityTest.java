/*
 * Covers the launcher: its manifest launch intent and buttons, the photo pick that opens the
 * editor, what happens when a pick is cancelled or returns a file that is not a picture, and the
 * My Work button with storage mounted and unmounted. Picks are simulated by taking the started
 * pick intent and feeding a result back with receiveResult.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsStartAndMyWork() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's MAIN/LAUNCHER entry must resolve to MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
		assertEquals("Start", ((Button) main.findViewById(R.id.btn_start)).getText().toString());
		assertEquals("My Work", ((Button) main.findViewById(R.id.btn_my_work)).getText().toString());
		assertTrue(main.findViewById(R.id.btn_start).isShown());
	}

	@Test
	public void pickedPhotoOpensTheEditorOnIt() throws Exception {
		EditingActivity red = Jobs.openEditor(Jobs.photo(Color.RED));
		EditingActivity blue = Jobs.openEditor(Jobs.photo(Color.BLUE));
		// Two editors opened one after the other each hold their own photo, whose gradient starts
		// at its colour at (0, 0), and a width of 400 shows the photo is kept at full size.
		assertEquals(Color.RED, red.bit_original.getPixel(0, 0));
		assertEquals(Color.BLUE, blue.bit_original.getPixel(0, 0));
		assertEquals(400, blue.bit_original.getWidth());
	}

	@Test
	public void cancelledOrUndecodablePickStaysOnTheLauncher() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_start).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		File text = File.createTempFile("note", ".txt");
		try (FileWriter writer = new FileWriter(text)) {
			writer.write("not a picture");
		}
		// A text file returned as the pick must not open the editor and must raise the toast
		// below.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myWorkOpensTheSavedWorkList() {
		MainActivity main = Jobs.launcher();
		main.findViewById(R.id.btn_my_work).performClick();
		MyWorkActivity myWork = Jobs.next(main, MyWorkActivity.class);
		// Nothing has been saved yet, so My Work shows its empty view.
		assertEquals(View.VISIBLE, myWork.findViewById(R.id.empty_list_item).getVisibility());

		// With storage unmounted My Work still opens but raises the SD card toast and shows the
		// empty view.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		main.findViewById(R.id.btn_my_work).performClick();
		myWork = Jobs.next(main, MyWorkActivity.class);
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, myWork.findViewById(R.id.empty_list_item).getVisibility());
	}
}
