package com.garvato.pipmirrorimageeffect.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

import com.garvato.pipmirrorimageeffect.R;
import com.garvato.pipmirrorimageeffect.effects.ImageFilters;

import java.io.File;
import java.io.IOException;

/**
 * Bitmap and screen helpers shared by the editor, the effects screen, the adapters and My Work.
 */
public class comman {

	public static int GetScreenWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size.x;
	}

	/**
	 * The centred square crop, as wide as the shorter side.
	 */
	public static Bitmap SquareBitmap(Bitmap bitmap, Context context) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}

	/**
	 * Scales to the screen width with the aspect ratio kept. scaleOnHeight means what it means in
	 * EditingActivity.getResizeBitmap: true fixes the height at the screen width, false the width.
	 */
	public static Bitmap getResizeBitmap(Bitmap bitmap, Context context, Activity activity, boolean scaleOnHeight) {
		int screen_width = GetScreenWidth(activity);
		if (scaleOnHeight) {
			return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * screen_width / bitmap.getHeight(), screen_width, true);
		}
		return Bitmap.createScaledBitmap(bitmap, screen_width, bitmap.getHeight() * screen_width / bitmap.getWidth(), true);
	}

	/**
	 * Scales so that the longer side is the screen width, ratio kept: 2160x1440 gives 1080x720 on
	 * a 1080 px screen.
	 */
	public static Bitmap getResizeBitmap2(Bitmap bitmap, Activity activity) {
		return getResizeBitmap(bitmap, activity, activity, bitmap.getHeight() > bitmap.getWidth());
	}

	/**
	 * Decodes a file under assets/, such as "shape/circle.png"; null when it cannot be read.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try {
			return BitmapFactory.decodeStream(context.getAssets().open(path));
		} catch (IOException e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	/**
	 * A bitmap of src's size that holds src where the mask, stretched over it, is opaque and is
	 * transparent where the mask is transparent.
	 */
	public static Bitmap getMaskBitmap(Bitmap src, Bitmap mask, Context context) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, null, new Rect(0, 0, src.getWidth(), src.getHeight()), paint);
		return result;
	}

	/**
	 * A blurred copy, scaled by scale first (1.0 keeps the size).
	 */
	public static Bitmap fastblur(Bitmap bitmap, float scale, int radius) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
		return new ImageFilters().applyGaussianBlurEffect(scaled, radius);
	}

	/**
	 * A small thumbnail for a grid cell.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
	}

	/**
	 * Deletes the files in <external storage>/<app_name>/temp, where ShareActivity writes the
	 * copy that it shares.
	 */
	public static void DeleteTempFolder(Context context) {
		File[] files = new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.app_name) + File.separator + "temp").listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
