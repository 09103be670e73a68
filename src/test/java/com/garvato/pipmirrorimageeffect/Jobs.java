package com.garvato.pipmirrorimageeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Drives the app as a user would: a photo file to pick, the launcher's pick flow into the editor,
 * and the activity that a screen started.
 */
class Jobs {

	/** A 400x300 PNG, a gradient from the given colour with a green disc, as the gallery would hand it over. */
	static Uri photo(int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 400, 300, colour, Color.YELLOW, Shader.TileMode.CLAMP));
		canvas.drawPaint(paint);
		paint.setShader(null);
		paint.setColor(Color.GREEN);
		canvas.drawCircle(100, 150, 60, paint);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** From the launcher: Start, the picker hands back the photo, and the editor opens on it. */
	static EditingActivity openEditor(Uri photo) {
		MainActivity main = launcher();
		main.findViewById(R.id.btn_start).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		return next(main, EditingActivity.class);
	}

	/** The launcher, with external storage mounted as on a phone. */
	static MainActivity launcher() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Builds and shows the activity that from started last, which must be of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("started " + intent);
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int[] pixels(Bitmap bitmap) {
		int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return px;
	}
}
