/*
 * Exercises Settings persistence and the Logger's console and file output under Robolectric.
 * Settings is reset by reflection on its private static store field. System.out is swapped so the
 * printed log text can be captured.
 */
package com.garvato.pipmirrorimageeffect;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.garvato.pipmirrorimageeffect.Utils.Logger;
import com.garvato.pipmirrorimageeffect.Utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoggerTest {

	@Test
	public void openCounterReadsOneUntilSavedAndASavedValueOutlivesTheInstance() throws Exception {
		Field store = Settings.class.getDeclaredField("store");
		store.setAccessible(true);
		// Clearing the cached store forces getInstance to build a new one, so later reads must
		// come from saved data rather than the old object.
		store.set(null, null);
		Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(1, settings.getAppOpenCounter());
		settings.setAppOpenCounter(7);
		settings.setNoThanks(true);

		store.set(null, null);
		Settings fresh = Settings.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(7, fresh.getAppOpenCounter());
		assertEquals(true, fresh.getNoThanks());
		assertEquals(false, fresh.getIsPermissionGranted());
	}

	@Test
	public void fullsystemLogPrintsIn4000CharacterSlices() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// A 9000-character input should print as slices of 4000, 4000 and 1000 characters.
			Logger.fullsystemLog(new String(new char[9000]).replace('\0', 'x'));
			Logger.fullsystemLog("");
		} finally {
			System.setOut(out);
		}
		// String.split drops trailing empty strings, so the empty call can add no counted line.
		String[] lines = printed.toString().split(System.lineSeparator());
		assertEquals(3, lines.length);
		assertEquals(4000, lines[0].length());
		assertEquals(4000, lines[1].length());
		assertEquals(1000, lines[2].length());
	}

	@Test
	public void writetofileAppends() throws Exception {
		Logger.writetofile("first");
		Logger.writetofile("second");
		// Exactly one matching file must exist, so both writes land in the same file, each
		// prefixed by a newline, a carriage return and a space.
		File[] logs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("Trailerpop_"));
		assertEquals(1, logs.length);
		assertEquals("\n\r first\n\r second", new String(Files.readAllBytes(logs[0].toPath())));
	}
}
