/*
 * Holds bitmaps and photo counters in public fields, reachable from any activity through
 * getApplication().
 */
package com.garvato.pipmirrorimageeffect;

import android.app.Application;
import android.graphics.Bitmap;

public class PixelEffectApplication extends Application {

	public Bitmap selected_bitmap,bit_effect,bit_final;
	public int  PhotoIndex,PhotoCount;

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
