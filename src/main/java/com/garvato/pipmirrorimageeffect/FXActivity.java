/*
 * Lets the user restyle a bitmap held on the application object with preset filters, a light
 * overlay and slider adjustments, then hands the result back. onCreate reads that picture, builds
 * a strip of 100x100 preset thumbnails and a strip of light thumbnails, and wires the tabs and
 * sliders. Tapping a preset runs the filter on the full picture on one background thread and
 * stores it in thePic. Each slider release, each light tap and the end of each preset job call
 * applyAllEffects, which rebuilds the preview from stored values and flags. Done writes the
 * previewed bitmap back to the application object; Done, Cancel and back all finish with result
 * code 2 and an isSave extra.
 */
package com.garvato.pipmirrorimageeffect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.comman;
import com.garvato.pipmirrorimageeffect.effects.ImageFilters;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles taps on its tab, Done and Cancel buttons through onClick; thumbnail rows and sliders use
 * the inner listener classes instead.
 */
public class FXActivity extends Activity implements OnClickListener {

	ImageView img_fx_applied;
	/**
	 * Full-size picture taken from the application object; every rebuild without a preset starts
	 * from it, and preset index 0 restores it.
	 */
	Bitmap bitmap_original;
	/**
	 * Both start as the same reference as bitmap_original; bitmap_effect is the input handed to
	 * every preset job, so presets never stack on one another.
	 */
	Bitmap bitmap_effect, bit_light;
	/**
	 * Small copy that every thumbnail in effect_bitmaps is filtered from.
	 */
	Bitmap bit0;
	String index;
	LinearLayout ll_fx_effect, ll_fx_light;
	/**
	 * Decode options reused for every light resource decoded in applyAllEffects.
	 */
	Options options;
	ImageFilters imgFilter;
	/**
	 * Last blur slider position, copied unchanged from the progress value.
	 */
	float blur = 0;
	SeekBar seekbar_blur, seekbar_brightness, seekbar_contrast, seekbar_hue,
			seekbar_saturation, seekbar_tint;
	int brightness = 0;
	
	/**
	 * Preset thumbnails in the same order as the index branches of applyEffects; the item at
	 * position i is tagged i in its row.
	 */
	private ArrayList<Bitmap> effect_bitmaps = null;
	float hue = 0.0f;
	/**
	 * These flags stay false until the first tap or slider release, so untouched adjustments are
	 * skipped in applyAllEffects.
	 */
	boolean isEffectApplied = false, isLightApplied = false;
	boolean isSaturation = false, iscontrast = false, ishue = false,
			isblur = false, istint = false, isbrightness = false;
	/**
	 * Tab button selected last; null until the first tab tap, while fx_effects is still the one
	 * selected in onCreate.
	 */
	View previous_btn = null;
	/**
	 * Index into Constant.effect_light, taken from the tapped light row's tag.
	 */
	int light_index;
	float saturation = 0;
	/**
	 * Result of the latest preset job; it becomes the rebuild base once isEffectApplied is true.
	 */
	Bitmap thePic = null;
	/**
	 * Tint value used until the tint slider reports progress.
	 */
	int tint = 55;
	boolean isSave;
	float contrast = 0;
	
	/**
	 * Contrast multiplier last computed by updateContrast.
	 */
	float scale;
	/**
	 * Static, so one thread serves every instance of this activity; jobs run one at a time in the
	 * order they are submitted.
	 */
	static final ExecutorService effect_worker = Executors.newSingleThreadExecutor();

	CircularProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fx);

		img_fx_applied = (ImageView) findViewById(R.id.img_fx_applied);

		options = new Options();
		options.inPurgeable = true;
		// A bitmap must already be held there; the thumbnail and preview steps below use it
		// directly.
		bitmap_original = ((PixelEffectApplication) getApplication()).bit_effect;

		// The working references alias the original at first, so a rebuild with no flags set shows
		// the picture unchanged.
		bitmap_effect = bitmap_original;
		thePic = bitmap_original;

		bit_light = bitmap_original;

		img_fx_applied.setImageBitmap(bitmap_original);
		imgFilter = new ImageFilters();

		progressBar = (CircularProgressBar) findViewById(R.id.progressbar_fx);
		// Spinner stroke is 4dp converted through dpToPx, with colors from a resource array.
		CircularProgressDrawable.Builder b = new CircularProgressDrawable.Builder(
				this)
				.colors(getResources().getIntArray(R.array.progressBar_colors))
				.sweepSpeed(1f).rotationSpeed(1f).strokeWidth(dpToPx(4));

		Interpolator mCurrentInterpolator = new LinearInterpolator();

		if (null != mCurrentInterpolator) {
			b.sweepInterpolator(mCurrentInterpolator);
		}
		// ShowProgressRunnable and ApplyEffectRunnable cast this drawable back to
		// CircularProgressDrawable, so another drawable type here breaks both.
		progressBar.setIndeterminateDrawable(b.build());

		ll_fx_effect = (LinearLayout) findViewById(R.id.ll_fx_effect);
		ll_fx_light = (LinearLayout) findViewById(R.id.ll_fx_light);

		findViewById(R.id.fx_blur).setOnClickListener(this);
		findViewById(R.id.fx_saturation).setOnClickListener(this);
		findViewById(R.id.fx_tint).setOnClickListener(this);
		findViewById(R.id.fx_contrast).setOnClickListener(this);

		findViewById(R.id.fx_effects).setOnClickListener(this);
		findViewById(R.id.fx_light).setOnClickListener(this);
		findViewById(R.id.fx_brightness).setOnClickListener(this);

		// The effects tab starts selected with its strip visible, which the null previous_btn
		// branch in onClick relies on.
		findViewById(R.id.fx_effects).setSelected(true);
		findViewById(R.id.scroll_fx_effect).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_fx_cancel).setOnClickListener(this);
		findViewById(R.id.btn_fx_done).setOnClickListener(this);

		seekbar_blur = (SeekBar) findViewById(R.id.seekbar_blur);
		seekbar_brightness = (SeekBar) findViewById(R.id.seekbar_brightness);
		
		seekbar_contrast = (SeekBar) findViewById(R.id.seekbar_contrast);
		seekbar_saturation = (SeekBar) findViewById(R.id.seekbar_saturation);
		seekbar_tint = (SeekBar) findViewById(R.id.seekbar_tint);

		// Thumbnails have to exist before fillUpEffects, which iterates effect_bitmaps and would
		// fail on the null list.
		fillEffectBitmaps();

		fillUpEffects();
		fillUpLights();

		seekbar_blur.setOnSeekBarChangeListener(new BlurSeekBarListener());
		seekbar_brightness
				.setOnSeekBarChangeListener(new BrightnessSeekBarListener());

		seekbar_contrast.setOnSeekBarChangeListener(new ContrastSeekBarListener());
		
		seekbar_saturation
				.setOnSeekBarChangeListener(new SaturationSeekBarListener());

		seekbar_tint.setOnSeekBarChangeListener(new TintSeekBarListener());

	}

	/**
	 * Rebuilds the preview from a base picture on every call instead of stacking onto the last
	 * result. The base is the chosen preset (thePic) once one has been picked, otherwise the
	 * original. Adjustments then run in a fixed order: saturation, tint, the contrast value,
	 * brightness, light overlay, blur. Each flag stays true once set, so moving one slider
	 * re-applies every earlier adjustment too. This sets the ImageView, so call it on the UI
	 * thread only.
	 */
	public void applyAllEffects() {
		Bitmap temp;
		if (isEffectApplied) {
			temp = thePic;
		} else {
			temp = bitmap_original;
		}

		if (isSaturation) {
			temp = updateSaturation(temp, saturation);
		}
		if (istint) {
			temp = imgFilter.applyTintEffect(temp, tint);
		}
		if (iscontrast) {
			temp = updateContrast(temp,contrast);
		}
		if (isbrightness) {
			temp = imgFilter.applyBrightnessEffect(temp, brightness);
		}
		if (isLightApplied) {
			// The light resource is decoded again on every rebuild and then stretched to the
			// working picture's size.
			temp = applyLightEffect(temp, BitmapFactory.decodeResource(
					getResources(), Constant.effect_light[light_index],
					options));
		}
		if (isblur) {
			// Blur runs last, so the light overlay and every earlier adjustment are blurred
			// together.
			temp = imgFilter.applyGaussianBlurEffect(temp, blur);
		}
		img_fx_applied.setImageBitmap(temp);
	}
	
	/**
	 * Linear contrast around mid-gray: each RGB channel becomes c*(k+1) + (0.5 - 0.5*(k+1))*255,
	 * alpha is kept, and results clamp to 0..255. With k = 1 (slider progress 2), scale is 2 and
	 * translate is -127.5, so 100 becomes 72.5, 200 becomes 272.5 and clamps to 255, and 127.5
	 * stays fixed; k = 0 is the identity.
	 */
	private Bitmap updateContrast(Bitmap src, float settingSat) {
	    final int w = src.getWidth();
	    final int h = src.getHeight();
	    scale = settingSat + 1;
	    Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	    
	    Canvas c = new Canvas(dest);
	    final ColorMatrix cMatrix = new ColorMatrix();
	    final float translate = (-.5f * (settingSat + 1) + .5f) * 255f;
	    cMatrix.set(new float[] {
	        scale, 0, 0, 0, translate,
	        0, scale, 0, 0, translate,
	        0, 0, settingSat + 1, 0, translate,
	        0, 0, 0, 1, 0 });
	    Paint p = new Paint();
	    p.setColorFilter(new ColorMatrixColorFilter(cMatrix));

	    c.drawBitmap(src, 0, 0, p);
	    
	    return dest;
	}

	/**
	 * Draws src through a saturation matrix into a fresh same-size ARGB_8888 bitmap, leaving src
	 * untouched; 0 gives grayscale, 1 keeps colors as they are, larger values boost them. Slider
	 * progress 6 gives settingSat 1.5.
	 */
	private Bitmap updateSaturation(Bitmap src, float settingSat) {
		Bitmap bitmapResult = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvasResult = new Canvas(bitmapResult);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(settingSat);

		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		canvasResult.drawBitmap(src, 0, 0, paint);
		return bitmapResult;
	}

	/**
	 * Radius read by getBlurBitmap; it is clamped in place, so the clamped value persists in the
	 * field.
	 */
	private float r;

	/**
	 * Blurs with the RenderScript blur intrinsic: src backs the input allocation, a fresh
	 * same-size bitmap backs the output, forEach writes the blur into it and copyTo brings the
	 * pixels back. The annotation marks the API level the intrinsic requires.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private Bitmap getBlurBitmap(Bitmap src) {
		// ScriptIntrinsicBlur accepts radii in (0, 25]
		if (r <= 0.0f) {
			// For example r = 0 becomes 0.1 and r = 30 becomes 25.
			r = 0.1f;
		} else if (r > 25) {
			r = 25;
		}
		Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		RenderScript rs = RenderScript.create(this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, src);
		Allocation blurredAlloc = Allocation.createFromBitmap(rs, bitmap);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		blur.setInput(overlayAlloc);
		blur.setRadius(r);
		blur.forEach(blurredAlloc);
		blurredAlloc.copyTo(bitmap);
		// The context is destroyed only after copyTo, so the output pixels are already in bitmap.
		rs.destroy();
		return bitmap;
	}	
	
	/**
	 * Converts dp to pixels using the screen density and truncates the result; 4dp at a density of
	 * 2.0 gives 8.
	 */
	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Stores the value while dragging but rebuilds only on release, so a drag costs one
	 * full-picture rebuild instead of one per step.
	 */
	class SaturationSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			isSaturation = true;
			applyAllEffects();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Quarter steps: progress 4 gives 1.0, the unchanged picture, and 0 gives grayscale.
			saturation=(float)(progress/4.0);
		}
	}
	
	class ContrastSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			iscontrast = true;
			applyAllEffects();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Half steps: progress 0 gives 0, no change in updateContrast, and progress 2 gives 1,
			// doubling contrast.
			contrast = (float)(progress/2.0);
		}
	}

	class TintSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			istint = true;
			applyAllEffects();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Raw progress, passed to applyTintEffect on the next rebuild.
			tint = progress;
		}
	}

	class HueSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			ishue = true;
			applyAllEffects();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			hue = progress;
		}
	}

	class BlurSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			isblur = true;
			applyAllEffects();

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromTouch) {
			// Same value as progress, kept as a float for applyGaussianBlurEffect.
			blur = seekbar.getProgress();
		}
	}

	class BrightnessSeekBarListener implements OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			isbrightness = true;
			applyAllEffects();

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromTouch) {
			// Raw progress, passed to applyBrightnessEffect on the next rebuild.
			brightness = progress;

	
		}
	}

	class LightItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			
			// The tag is the boxed row index set in fillUpLights; toString then parseInt turns it
			// back into an int.
			light_index = Integer.parseInt(v.getTag().toString());
		
			isLightApplied = true;
			applyAllEffects();
		}
	}

	class EffectItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			int position = Integer.parseInt(v.getTag().toString());
		
			// Set before the job is queued, so a rebuild that runs in between already uses the
			// previous thePic as its base.
			isEffectApplied = true;
			// bitmap_effect is the full-size original, not the thumbnail, so the preset is
			// recomputed on the whole picture and never applied over an earlier preset.
			applyEffects(position, bitmap_effect);
		

		}
	}

	/**
	 * Builds 26 thumbnails, position 0 being the unfiltered copy, by running each preset on one
	 * small bitmap; the order and arguments match the index branches of applyEffects one to one,
	 * so adding a preset means adding it in both places at the same position.
	 */
	public void fillEffectBitmaps() {
			effect_bitmaps = new ArrayList<Bitmap>();

			bit0 = comman.SquareBitmap(bitmap_original, this);

			// Scaled to a fixed 100x100 with filtering; every preset below reads this one copy
			// rather than the full picture.
			bit0 = Bitmap.createScaledBitmap(bit0, 100,
					100, true);

			effect_bitmaps.add(bit0);

			effect_bitmaps.add(imgFilter.applyGreyscaleEffect(bit0));
			effect_bitmaps.add(imgFilter.applySepiaToningEffect(bit0, 10, 1.5,
					0.6, 0.12));
			effect_bitmaps.add(imgFilter.applySepiaToningEffect(bit0, 10, 0.88,
					2.45, 1.43));
			effect_bitmaps.add(imgFilter.applySepiaToningEffect(bit0, 10, 1.2,
					0.87, 2.1));

			// Contrast
			effect_bitmaps.add(imgFilter.applyContrastEffect(bit0, 70.0));
			// Brightness
			effect_bitmaps.add(imgFilter.applyBrightnessEffect(bit0, 80));
			// Gamma
			effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 1.8, 1.8, 1.8));

			// Blurred
			effect_bitmaps.add(imgFilter.applyGaussianBlurEffect(bit0));
			// Reduce Color Depth
			effect_bitmaps
					.add(imgFilter.applyDecreaseColorDepthEffect(bit0, 10));
			// Shading = Colorfilter
			effect_bitmaps.add(imgFilter.applyShadingFilter(bit0, -0xff0001));
			effect_bitmaps.add(imgFilter.applyShadingFilter(bit0, -0x100));
			effect_bitmaps.add(imgFilter.applyShadingFilter(bit0, -0xff0100));

			// Tint
			effect_bitmaps.add(imgFilter.applyTintEffect(bit0,
					100));

			// Meanremoval
			effect_bitmaps.add(imgFilter.applyMeanRemovalEffect(bit0));
			// Vignette
			effect_bitmaps.add(imgFilter.applyvignette(bit0));

			effect_bitmaps.add(imgFilter.applyQuantizeFilter(bit0));

			effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 2.0, 1.8, 3.0));

			effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 2.0, 2.5, 1.8));

			effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 3.0, 2.0, 1.8));

			effect_bitmaps.add(imgFilter.applyGammaEffect(bit0, 2.8, 3.0, 3.0));

			effect_bitmaps.add(imgFilter.setPopArtGradientFromBitmap(bit0));

			effect_bitmaps.add(imgFilter.applyGrayScale(bit0));

			effect_bitmaps.add(imgFilter.applyMarbelFilter(bit0));

			effect_bitmaps.add(imgFilter.applyBlackFilter(bit0));

			effect_bitmaps.add(imgFilter.applyFleaEffect(bit0));


	}

	private void fillUpEffects() {
		// The strip is cleared first, so calling this again rebuilds the rows instead of appending
		// to them.
		ll_fx_effect.removeAllViewsInLayout();
		for (int i = 0; i < effect_bitmaps.size(); i++) {
			// Inflated without a parent, so the item's root layout params are dropped and addView
			// gives it the strip's defaults.
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.scroll_layout_items, null);

			lst_item_view.setOnClickListener(new EffectItemClickListener());

			((ImageView) lst_item_view.findViewById(R.id.img_layout))
					.setImageBitmap(effect_bitmaps.get(i));
			// EffectItemClickListener parses this tag as the preset index for applyEffects.
			lst_item_view.setTag(i);
			ll_fx_effect.addView(lst_item_view);
		}
	}

	/**
	 * Same row pattern for lights: the row shows Constant.effect_light_thumb[i] while its tag
	 * later selects Constant.effect_light[i], so the two arrays must match by index and the thumb
	 * array must be at least as long.
	 */
	private void fillUpLights() {
		ll_fx_light.removeAllViewsInLayout();
		for (int i = 0; i < Constant.effect_light.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.scroll_layout_items, null);
			lst_item_view.setOnClickListener(new LightItemClickListener());
			((ImageView) lst_item_view.findViewById(R.id.img_layout))
					.setImageResource(Constant.effect_light_thumb[i]);
			lst_item_view.setTag(i);
			ll_fx_light.addView(lst_item_view);
		}
	}

	/**
	 * Composites into a new ARGB_8888 bitmap: the picture is drawn first, then the light,
	 * stretched without filtering to exactly the same size, is drawn over it with default
	 * source-over blending, so the picture shows only where the light is transparent.
	 */
	public Bitmap applyLightEffect(Bitmap back, Bitmap light) {
		Bitmap bitmap = Bitmap.createBitmap(back.getWidth(), back.getHeight(),
				Bitmap.Config.ARGB_8888);
		Bitmap resize_light_bitmap = Bitmap.createScaledBitmap(light,
				bitmap.getWidth(), bitmap.getHeight(), false);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(back, new Matrix(), null);
		canvas.drawBitmap(resize_light_bitmap, new Matrix(), null);
		return bitmap;
	}

	/**
	 * Runs the preset filter on the one worker thread, in the order the presets are tapped, so the
	 * UI stays responsive and the last tap's result is the one shown, then hops back to the UI
	 * thread for the progress bar and the final compose. The index must match the position in
	 * fillEffectBitmaps, because the thumbnail tag selects the branch here.
	 */
	public void applyEffects(final int index, final Bitmap bitmap) {

		effect_worker.execute(new Runnable() {
			@Override
			public void run() {
				// Posted before the filter starts, so the spinner appears while the worker
				// computes.
				runOnUiThread(new ShowProgressRunnable());

				// Index 0 restores the original instead of filtering; an index above 25 leaves
				// thePic unchanged, and the rebuild still runs.
				if (index == 0) {
					thePic = bitmap_original;
				} else if (index == 1) {
					thePic = imgFilter.applyGreyscaleEffect(bitmap);
				} else if (index == 2) {
					thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 1.5,
							0.6, 0.12);
				} else if (index == 3) {
					thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 0.88,
							2.45, 1.43);
				} else if (index == 4) {
					thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 1.2,
							0.87, 2.1);
				} else if (index == 5) {
					// Contrast
					thePic = imgFilter.applyContrastEffect(bitmap, 70.0);
				} else if (index == 6) {

					// Brightness
					thePic = imgFilter.applyBrightnessEffect(bitmap, 80);
				} else if (index == 7) {
					// Gamma
					thePic = imgFilter.applyGammaEffect(bitmap, 1.8, 1.8, 1.8);

				} else if (index == 8)
					// Blurred
					thePic = imgFilter.applyGaussianBlurEffect(bitmap);
				else if (index == 9) {
					// Reduce Color Depth
					thePic = imgFilter.applyDecreaseColorDepthEffect(bitmap, 10);

				} else if (index == 10) {
					// Shading = Colorfilter
					thePic = imgFilter.applyShadingFilter(bitmap, -0xff0001);
				} else if (index == 11) {
					thePic = imgFilter.applyShadingFilter(bitmap, -0x100);
				} else if (index == 12) {
					thePic = imgFilter.applyShadingFilter(bitmap, -0xff0100);
				} else if (index == 13) {
					// Tint
					thePic = imgFilter.applyTintEffect(bitmap,100);
				} else if (index == 14) {
					// Meanremoval
					thePic = imgFilter.applyMeanRemovalEffect(bitmap);

				} else if (index == 15) {
					// Vignette
					thePic = imgFilter.applyvignette(bitmap);

				} else if (index == 16) {
					thePic = imgFilter.applyQuantizeFilter(bitmap);

				} else if (index == 17) {

					thePic = imgFilter.applyGammaEffect(bitmap, 2.0, 1.8, 3.0);

				} else if (index == 18) {
					thePic = imgFilter.applyGammaEffect(bitmap, 2.0, 2.5, 1.8);

				} else if (index == 19) {
					thePic = imgFilter.applyGammaEffect(bitmap, 3.0, 2.0, 1.8);

				} else if (index == 20) {
					thePic = imgFilter.applyGammaEffect(bitmap, 2.8, 3.0, 3.0);

				} else if (index == 21) {
					thePic = imgFilter.setPopArtGradientFromBitmap(bitmap);
				} else if (index == 22) {
					thePic = imgFilter.applyGrayScale(bitmap);

				} else if (index == 23) {

					thePic = imgFilter.applyMarbelFilter(bitmap);

				} else if (index == 24) {

					thePic = imgFilter.applyBlackFilter(bitmap);

				} else if (index == 25) {
					thePic = imgFilter.applyFleaEffect(bitmap);
				}

				// The rebuild is posted to the UI thread because applyAllEffects sets the
				// ImageView; sliders and light already applied are redone over the new preset.
				runOnUiThread(new ApplyEffectRunnable());
			}

			class ShowProgressRunnable implements Runnable {
				@Override
				public void run() {
					progressBar.setVisibility(View.VISIBLE);
					((CircularProgressDrawable) progressBar
							.getIndeterminateDrawable()).start();
				}
			}

			// The spinner is stopped only after the preview has been replaced.
			class ApplyEffectRunnable implements Runnable {
				@Override
				public void run() {
					applyAllEffects();

					((CircularProgressDrawable) progressBar
							.getIndeterminateDrawable()).progressiveStop();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Each tab case deselects the previous button, selects the tapped one, and shows exactly
		// one panel while hiding the rest. A new panel has to be added to the hide list in every
		// case.
		switch (v.getId()) {
		case R.id.btn_fx_done:
			isSave = true;
			((PixelEffectApplication) getApplication()).bit_effect = ((BitmapDrawable) img_fx_applied
					.getDrawable()).getBitmap();
			Intent intent = new Intent();
			intent.putExtra("isSave", isSave);
			// Done, Cancel and back all use result code 2; the caller tells them apart by the
			// isSave extra.
			setResult(2, intent);
			finish();
			break;
		// Cancel leaves the application's bitmap as it was.
		case R.id.btn_fx_cancel:
			isSave = false;
			Intent intent1 = new Intent();
			intent1.putExtra("isSave", isSave);
			setResult(2, intent1);
			finish();
			break;
		case R.id.fx_blur:
			// On the first tab tap previous_btn is null, so the effects tab selected in onCreate
			// is the one cleared.
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			previous_btn = v;
			break;
		case R.id.fx_effects:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_effect).setVisibility(View.VISIBLE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			previous_btn = v;
			break;
		case R.id.fx_contrast:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			previous_btn = v;
			break;
		case R.id.fx_light:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.VISIBLE);
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);

			previous_btn = v;
			break;
		case R.id.fx_saturation:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);

			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);

			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);

			previous_btn = v;
			break;
		case R.id.fx_tint:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);

			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);

			previous_btn = v;
			break;

		case R.id.fx_brightness:

			if (previous_btn != null)
				previous_btn.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.VISIBLE);

			previous_btn = v;
			break;

		}
	}

	/**
	 * Handled like Cancel without calling super, so the result is set before the activity
	 * finishes.
	 */
	@Override
	public void onBackPressed() {

		isSave = false;
		Intent intent1 = new Intent();
		intent1.putExtra("isSave", isSave);
		setResult(2, intent1);
		finish();
	}
}
