package com.garvato.pipmirrorimageeffect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garvato.pipmirrorimageeffect.Adapters.ColorAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.StickersAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextGradientAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextPatternAdapter;
import com.garvato.pipmirrorimageeffect.Adapters.TextStyleAdapter;
import com.garvato.pipmirrorimageeffect.Utils.Constant;
import com.garvato.pipmirrorimageeffect.Utils.TextDetails;
import com.garvato.pipmirrorimageeffect.Utils.comman;

import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the click listener for the buttons registered in onCreate and as the drag listener for
 * img_photo, so both switches below must know every id and gesture they handle.
 */
public class EditingActivity extends AppCompatActivity implements OnClickListener, OnTouchListener {

	/**
	 * Request code passed to startActivityForResult when the effects screen opens, and matched in
	 * onActivityResult to pick up the edited bitmap.
	 */
	public static final int FX_FILE = 2;
	public static final String FX_KEY = "index";

	/**
	 * img_photo shows the mirror composite and receives drags; img_blur holds the blurred or
	 * patterned masked background while a shape is active; img_mask_shadow holds the shape's frame
	 * image; img_frame_overlay holds the chosen frame.
	 */
	ImageView img_photo, img_blur, img_mask_shadow, img_frame_overlay;
	/**
	 * Source for every mirror and shape rebuild; it is replaced by the effects screen's bitmap
	 * when that screen returns isSave true.
	 */
	Bitmap bit_original;
	LinearLayout ll_scroll_background, ll_scroll_frame, ll_scroll_mirror,
			ll_scroll_shape, ll_scroll_sticker_category;
	/**
	 * Replaced by a fresh instance after each done tap, and its listener decides when the share
	 * screen opens.
	 */
	private InterstitialAd mInterstitialAd;
	FrameLayout fl_collage, fl_stickers_text;
	ViewGroup.LayoutParams params;
	GifImageView ads_gifview;
	Dialog dialog_ads;

	/**
	 * True only while a shape other than thumbnail 0 is chosen; background taps and effect results
	 * rebuild the shape layers only when it is set.
	 */
	boolean IsShape = false;

	// Mirror
	int MirrorIndex = 1, SBitLBoundry = 0, SBitRBoundry = 0;
	// MirrorEffect
	Bitmap resizeBitmap, firstBitmap, secondBitmap;
	/**
	 * In four-way mode these hold the first transformed pair before merging; the vertical branch
	 * of getMeargeBitmapOnTouch also reuses them as strip buffers.
	 */
	Bitmap firstTmpBitmap, secondTmpBitmap;
	/**
	 * Position of the chosen shape thumbnail, starting at 1; the shape asset arrays are read at
	 * ShapeIndex - 1.
	 */
	int ShapeIndex;

	// Stickers
	GridView grid_stickers;
	/**
	 * Ids of every sticker and text view added to fl_collage, so removeBorder can find each one
	 * again.
	 */
	ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
	private StickerImageView sticker;
	private Integer stickerId;
	private int view_id;
	StickersAdapter stickeradapter;

	int adsIdx = 0;

	// Effects
	float initialX, initialY, distance = 1;
	/**
	 * Output buffer for the stacked (vertical) branch of getMeargeBitmapOnTouch.
	 */
	private Bitmap resultBitmap;
	/**
	 * Canvases reused by the vertical branch of getMeargeBitmapOnTouch; c is also used by
	 * getResizeBitmap.
	 */
	private Canvas cf, cs, c;
	private Bitmap tmpresizeBitmap;

	// Textdraw
	EditText edt_txt_text;
	TextView txt_preview;

	LinearLayout ll_txt_tools;
	GridView grid_text_styles, grid_text_color, grid_text_shadow_color,
			grid_text_gradient, grid_text_pattern;
	SeekBar seekbar_txt_shadow, seekbar_txt_opacity, seekbar_txt_size;

	// Dimension
	int fBitLBoundry = 0, fBitRBoundry = 0;
	/**
	 * Indices into Constant.gradient, Constant.font_name and Constant.txt_pattern, plus the
	 * preview text size passed to setTextSize.
	 */
	int font_gradient = 0, font_index = 0, font_pattern = 0, font_size = 30;
	/**
	 * True when the two halves sit side by side and dragging moves them horizontally; false when
	 * they are stacked and dragging moves them vertically.
	 */
	boolean fxOnTouchWidth = true;

	// Selected View
	View grid_previous_sticker = null;
	/**
	 * Selection state for the sticker grid; the text pair below tracks the selected text tool
	 * icon.
	 */
	int grid_previous_sticker_index = 0;

	/**
	 * The text tool icon currently selected, deselected when another icon is tapped.
	 */
	View grid_previous_text = null;
	int grid_previous_text_index = 0;

	/**
	 * Alpha for the preview text, from 0 up; the opacity seek bar sets it to progress / 10, so
	 * progress 7 gives 0.7.
	 */
	float opacity = 1.0f;

	/**
	 * The currently selected tool tab and its visible panel, kept so the next tab can deselect and
	 * hide them.
	 */
	View previous_btn = null, previous_include = null;

	Random rand = new Random();
	/**
	 * openNextActivity proceeds only when this is 0; each assignment in this class sets it to 0
	 * right before calling it.
	 */
	int selectActivity = 0;
	int[] selected_stickers = Constant.sticker_emojis;
	/**
	 * textColor is "color", "gradient" or "pattern" and picks how displayPreviewText fills the
	 * text; a non-empty tag_edited makes createTextImage update a matching record instead of
	 * adding one.
	 */
	String textColor = "color", text_data, tag_edited;
	/**
	 * touchSensitivity is the number of pixels each offset moves per move event; the shadow color
	 * starts as white with alpha 0, so no shadow shows until a shadow color is picked.
	 */
	int touchSensitivity = 10, txt_added_color = Color.BLACK,
			txt_added_shadow_color = Color.argb(0, Color.red(Color.WHITE),
					Color.green(Color.WHITE), Color.blue(Color.WHITE));
	/**
	 * Offsets along the drag axis where the visible window starts inside firstBitmap and
	 * secondBitmap.
	 */
	int xyFBit = 0, xySBit = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);

		// Creating and loading the interstitial here gives it time to be ready before done is
		// tapped.
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();

		// --------------find View----------------------------------------
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_blur = (ImageView) findViewById(R.id.img_blur);
		img_mask_shadow = (ImageView) findViewById(R.id.img_mask_shadow);
		img_frame_overlay = (ImageView) findViewById(R.id.img_frame_overlay);

		// --------------initialize Variables----------------------------------------
		bit_original = ((PixelEffectApplication) getApplication()).selected_bitmap
				.copy(Bitmap.Config.ARGB_8888, true);

		// --------------View on Touch Listener----------------------------------------
		img_photo.setOnTouchListener(this);

		// Needs bit_original, set above, and draws style 1 so the image matches MirrorIndex's
		// starting value.
		ApplyMirrorStyle(1);

		// --------------initialize Variables----------------------------------------
		fl_collage = (FrameLayout) findViewById(R.id.fl_collage);
		// Hides sticker controls on any touch that reaches the frame itself; returning false
		// leaves the event unconsumed.
		fl_collage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removeBorder();
				return false;
			}
		});
		fl_stickers_text = (FrameLayout) findViewById(R.id.fl_stickers_text);

		// The collage is a square with the screen width as its side, matching getResizeBitmap,
		// which scales to the screen width.
		params = fl_collage.getLayoutParams();
		params.width = comman.GetScreenWidth(this);
		params.height = comman.GetScreenWidth(this);
		fl_collage.setLayoutParams(params);

		// This local shadows the params field and sizes the sticker layer to the same square.
		ViewGroup.LayoutParams params = fl_stickers_text.getLayoutParams();
		params.width = comman.GetScreenWidth(this);
		params.height = comman.GetScreenWidth(this);
		fl_stickers_text.setLayoutParams(params);

		fl_stickers_text.setOnTouchListener(new RemoveBorderTouchListener());

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.img_done).setOnClickListener(this);

		// --------------------Mirror-------------------------------
		findViewById(R.id.img_mirror).setOnClickListener(this);

		ll_scroll_mirror = (LinearLayout) findViewById(R.id.ll_scroll_mirror);
		findViewById(R.id.btn_cancel_mirror).setOnClickListener(this);

		// Each fillUp method builds one thumbnail strip; the thumbnail's index is stored as its
		// tag and read back on click.
		fillUpMirror();

		// --------------------Shape-------------------------------
		findViewById(R.id.img_shape).setOnClickListener(this);

		ll_scroll_shape = (LinearLayout) findViewById(R.id.ll_scroll_shape);
		findViewById(R.id.btn_cancel_shape).setOnClickListener(this);

		fillUpShape();

		// --------------------Effects-------------------------------
		findViewById(R.id.img_effects).setOnClickListener(this);

		// --------------------Frames-------------------------------
		findViewById(R.id.img_frame).setOnClickListener(this);

		ll_scroll_frame = (LinearLayout) findViewById(R.id.ll_scroll_frame);
		findViewById(R.id.btn_cancel_frame).setOnClickListener(this);

		fillUpFrame();

		// --------------------Background Pattern-------------------------------

		findViewById(R.id.img_background).setOnClickListener(this);

		ll_scroll_background = (LinearLayout) findViewById(R.id.ll_scroll_background);
		findViewById(R.id.btn_cancel_bg).setOnClickListener(this);

		fillUpBackground();

		// --------------------Stickers-------------------------------
		findViewById(R.id.img_stickers).setOnClickListener(this);

		ll_scroll_sticker_category = (LinearLayout) findViewById(R.id.ll_scroll_sticker_category);
		grid_stickers = (GridView) findViewById(R.id.grid_sticker);
		findViewById(R.id.btn_cancel_stickers).setOnClickListener(this);

		stickeradapter = new StickersAdapter(this, Constant.sticker_emojis);
		grid_stickers.setAdapter(stickeradapter);

		// --------------------Text-------------------------------
		findViewById(R.id.img_text).setOnClickListener(this);
		findViewById(R.id.btn_cancel_text).setOnClickListener(this);
		findViewById(R.id.txt_done).setOnClickListener(this);

		grid_text_styles = (GridView) findViewById(R.id.grid_text_styles);
		grid_text_color = (GridView) findViewById(R.id.grid_text_color);
		grid_text_shadow_color = (GridView) findViewById(R.id.grid_text_shadow_color);
		grid_text_gradient = (GridView) findViewById(R.id.grid_text_gradient);
		grid_text_pattern = (GridView) findViewById(R.id.grid_text_pattern);
		ll_txt_tools = (LinearLayout) findViewById(R.id.ll_txt_tools);

		seekbar_txt_shadow = (SeekBar) findViewById(R.id.seekbar_txt_shadow);
		seekbar_txt_opacity = (SeekBar) findViewById(R.id.seekbar_txt_opacity);
		seekbar_txt_size = (SeekBar) findViewById(R.id.seekbar_txt_size);

		seekbar_txt_shadow.setOnSeekBarChangeListener(new ShadowSeekBarListener());
		seekbar_txt_opacity.setOnSeekBarChangeListener(new OpacitySeekBarListener());
		seekbar_txt_size.setOnSeekBarChangeListener(new TextSizeSeekBarListener());

		edt_txt_text = (EditText) findViewById(R.id.edt_txt_text);
		txt_preview = (TextView) findViewById(R.id.txt_preview);
		edt_txt_text.addTextChangedListener(new PreviewTextWatcher());

		fillUpTextToolsIcons();

		grid_text_styles.setAdapter(new TextStyleAdapter(this, this));
		grid_text_styles.setOnItemClickListener(new FontStyleItemClickListener());

		// One adapter serves both color grids, so a position means the same Constant.color entry
		// for text and shadow.
		ColorAdapter color_adapter = new ColorAdapter(this, this);

		grid_text_color.setAdapter(color_adapter);
		grid_text_shadow_color.setAdapter(color_adapter);

		grid_text_color.setOnItemClickListener(new TextColorItemClickListener());
		grid_text_shadow_color.setOnItemClickListener(new ShadowColorItemClickListener());

		grid_text_gradient.setAdapter(new TextGradientAdapter(this, this));
		grid_text_gradient.setOnItemClickListener(new GradientItemClickListener());

		grid_text_pattern.setAdapter(new TextPatternAdapter(this));
		// Picking a pattern also switches the fill mode to "pattern", so a later solid color pick
		// is needed to leave it.
		grid_text_pattern.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				font_pattern = position;
				textColor = "pattern";
				displayPreviewText();
			}
		});
	}

	/**
	 * Hides sticker controls first so their handles are not drawn into the capture, then stores
	 * the capture in the application object for ShareActivity to read.
	 */
	private void openNextActivity() {
		if (selectActivity == 0) {
			removeBorder();
			((PixelEffectApplication) getApplication()).bit_effect = GetFinalBitmap();
			startActivity(new Intent(this, ShareActivity.class));
		}
	}

	/**
	 * Squares and resizes the tiled pattern, loads the mask for the current ShapeIndex from
	 * assets, and cuts the pattern to that shape; it only makes sense while a shape is active.
	 */
	private Bitmap getMaskOuterPatternBitmap(Bitmap bitmapOrg) {
		bitmapOrg = comman.getResizeBitmap(comman.SquareBitmap(bitmapOrg, this), this, this, true);
		Bitmap maskBitmap =
				comman.getResizeBitmap(comman.getBitmapFromAsset(this, "shape/" + Constant.shape[ShapeIndex - 1]), this, this, true);
		return comman.getMaskBitmap(bitmapOrg, maskBitmap, this);
	}

	/**
	 * Builds one thumbnail per Constant.pattern entry. Thumbnail 0 restores the blurred photo
	 * background; any other tiles that pattern inside the shape. Both do nothing unless a shape is
	 * active.
	 */
	private void fillUpBackground() {
		ll_scroll_background.removeAllViews();
		for (int i = 0; i < Constant.pattern.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
			lst_item_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the Integer set below; it is read back as text and parsed.
					int position = Integer.parseInt(v.getTag().toString());
					// Restoring the photo background rebuilds the blur, the shape frame and the
					// mirror, which also resets the pan offsets.
					if (position == 0) {
						if (IsShape) {
							img_blur.setImageBitmap(getMaskOuterBlurBitmap(bit_original, ShapeIndex - 1));
							img_mask_shadow.setImageBitmap(comman.getResizeBitmap(
									comman.getBitmapFromAsset(EditingActivity.this, "shape_frame/" + Constant.shape_frame[ShapeIndex - 1]),
									EditingActivity.this, EditingActivity.this, true));
							ApplyShapeMirrorStyle(ShapeIndex);
						}
					} else {
						if (IsShape) {
							// The pattern is tiled with REPEAT in both directions over a
							// screen-width square, then masked like the photo background.
							Bitmap result =
									Bitmap.createBitmap(comman.GetScreenWidth(EditingActivity.this),
											comman.GetScreenWidth(EditingActivity.this), Config.ARGB_8888);
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), Constant.pattern[position]);
							Canvas tempCanvas = new Canvas(result);
							Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
							paint.setShader(new BitmapShader(bmp, TileMode.REPEAT, TileMode.REPEAT));
							tempCanvas.drawPaint(paint);
							img_blur.setImageBitmap(getMaskOuterPatternBitmap(result));
						}
					}
				}
			});
			((ImageView) lst_item_view.findViewById(R.id.img_bg_pattern))
					.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.pattern[i]), 200, 200,
							true));
			// The tag is set after the listener is attached; it is only read on click, so the
			// order does not matter.
			lst_item_view.setTag(i);
			ll_scroll_background.addView(lst_item_view);
		}
	}

	/**
	 * Thumbnail 0 clears the overlay; any other index loads and resizes that frame from
	 * Constant.frames.
	 */
	private void fillUpFrame() {
		ll_scroll_frame.removeAllViews();
		for (int i = 0; i < Constant.frames.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
			lst_item_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					// Clearing the drawable leaves no frame rather than a blank bitmap.
					if (position == 0) {
						img_frame_overlay.setImageDrawable(null);
					} else {
						img_frame_overlay.setImageBitmap(
								comman.getResizeBitmap2(BitmapFactory.decodeResource(getResources(), Constant.frames[position]),
										EditingActivity.this));
					}
				}
			});
			((ImageView) lst_item_view.findViewById(R.id.img_bg_pattern))
					.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.frames[i]), 200, 200,
							true));
			lst_item_view.setTag(i);
			ll_scroll_frame.addView(lst_item_view);
		}
	}

	/**
	 * Thumbnail 0 removes the shape layers and clears IsShape but keeps the current img_photo
	 * image. Any other index sets IsShape and ShapeIndex, then rebuilds the blurred masked photo,
	 * the shape frame and the mirror. Constant.shape and Constant.shape_frame are read at position
	 * - 1, so thumbnail i pairs with shape entry i - 1.
	 */
	private void fillUpShape() {
		ll_scroll_shape.removeAllViews();
		for (int i = 0; i < Constant.shape_thumb.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
			lst_item_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					if (position == 0) {
						IsShape = false;
						img_blur.setImageDrawable(null);
						img_mask_shadow.setImageDrawable(null);
					} else {
						// ShapeIndex must be set before ApplyShapeMirrorStyle and any later
						// background or effect rebuild, since they read it.
						IsShape = true;
						ShapeIndex = position;
						img_blur.setImageBitmap(getMaskOuterBlurBitmap(bit_original, position - 1));
						img_mask_shadow.setImageBitmap(comman.getResizeBitmap(
								comman.getBitmapFromAsset(EditingActivity.this, "shape_frame/" + Constant.shape_frame[position - 1]),
								EditingActivity.this, EditingActivity.this, true));
						ApplyShapeMirrorStyle(position);
					}
				}
			});
			((ImageView) lst_item_view.findViewById(R.id.img_bg_pattern))
					.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.shape_thumb[i]), 200, 200,
							true));
			lst_item_view.setTag(i);
			ll_scroll_shape.addView(lst_item_view);
		}
	}

	/**
	 * Even indices flip the first half and keep the second plain; odd indices do the reverse. For
	 * example, shape 3 gives (0, 0, 0, 1), the same layout as mirror style 1.
	 */
	private void ApplyShapeMirrorStyle(int index) {
		if (index % 2 == 0)
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 1, 0, 0));
		else
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 0, 0, 1));

	}

	/**
	 * Each pair of arguments is the angle and flip for one half. Style 0 is the plain resized
	 * photo, 1 to 4 place halves side by side, 5 to 7 stack them, and 8 to 12 build four-way
	 * mirrors. Any other index leaves img_photo unchanged.
	 */
	private void ApplyMirrorStyle(int idx) {
		switch (idx) {
		// Style 0 leaves the previous pan state in place; onTouch still recomputes it but does not
		// show it, because MirrorIndex is 0.
		case 0:
			img_photo.setImageBitmap(getResizeBitmap(bit_original, true));
			break;
		case 1:
			// On a 1440-wide photo this shows columns 0 to 539 on the left and, on the right,
			// columns 900 to 1439 of the mirrored copy, which are original columns 539 down to 0,
			// so the right half reflects the left.
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 0, 0, 1));
			break;
		case 2:
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 1, 0, 0));
			break;
		case 3:
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 0, 0, 0));
			break;
		case 4:
			img_photo.setImageBitmap(getMirrorBitmapByWidth(0, 0, 180, 0));
			break;
		case 5:
			img_photo.setImageBitmap(getMirrorBitmapByHeight(0, 0, 180, 1));
			break;
		case 6:
			img_photo.setImageBitmap(getMirrorBitmapByHeight(180, 1, 0, 0));
			break;
		case 7:
			img_photo.setImageBitmap(getMirrorBitmapByHeight(0, 0, 180, 0));
			break;
		case 8:
			img_photo.setImageBitmap(getMirrorBitmapFour(0, 0, 0, 1, 0, 0, 0, 1));
			break;
		case 9:
			img_photo.setImageBitmap(getMirrorBitmapFour(0, 1, 0, 0, 0, 1, 180, 1));
			break;
		case 10:
			img_photo.setImageBitmap(getMirrorBitmapFour(0, 0, 0, 1, 0, 1, 180, 1));
			break;
		case 11:
			img_photo.setImageBitmap(getMirrorBitmapFour(180, 0, 180, 1, 0, 0, 180, 0));
			break;
		case 12:
			img_photo.setImageBitmap(getMirrorBitmapFour(180, 1, 180, 0, 0, 0, 180, 0));
			break;
		}

	}

	/**
	 * Picking a mirror style drops any shape layers and records MirrorIndex, so a later effect
	 * result rebuilds this style.
	 */
	private void fillUpMirror() {
		ll_scroll_mirror.removeAllViews();
		for (int i = 0; i < Constant.mirror.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
			lst_item_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					MirrorIndex = position;
					IsShape = false;

					img_blur.setImageDrawable(null);
					img_mask_shadow.setImageDrawable(null);
					ApplyMirrorStyle(position);
				}
			});
			((ImageView) lst_item_view.findViewById(R.id.img_bg_pattern))
					.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.mirror[i]), 200, 200,
							true));
			lst_item_view.setTag(i);
			ll_scroll_mirror.addView(lst_item_view);
		}
	}

	/**
	 * index starts at 0 here, unlike ShapeIndex. The photo is squared, resized and masked by that
	 * shape, then blurred with comman.fastblur.
	 */
	private Bitmap getMaskOuterBlurBitmap(Bitmap bitmapOrg, int index) {
		bitmapOrg = comman.getResizeBitmap(comman.SquareBitmap(bitmapOrg, this), this, this, true);
		Bitmap maskBitmap =
				comman.getResizeBitmap(comman.getBitmapFromAsset(this, "shape/" + Constant.shape[index]), this, this, true);
		return comman.fastblur(comman.getMaskBitmap(bitmapOrg, maskBitmap, this), 1.0f, 50);
	}

	/**
	 * Cancel buttons deselect the current tab and hide their panel. Stickers and text are chosen
	 * in other screens under request codes 100 and 101, and effects under FX_FILE.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_stickers:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_stickers).setVisibility(View.GONE);
			break;
		case R.id.img_stickers:
			// The chosen sticker comes back through onActivityResult and
			// FrameActivity.stickerAllId.
			startActivityForResult(new Intent(this, FrameActivity.class), 100);
			break;

		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_cancel_bg:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_backgrounds).setVisibility(View.GONE);
			break;
		case R.id.btn_cancel_frame:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_frame).setVisibility(View.GONE);
			break;
		case R.id.btn_cancel_shape:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_shapes).setVisibility(View.GONE);
			break;
		case R.id.btn_cancel_mirror:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_mirrors).setVisibility(View.GONE);
			break;
		case R.id.img_done:
			// showInterstitial opens the share screen either at once or after the ad is closed.
			showInterstitial();
			// A new ad object is loaded right after showing, so a later done tap has an ad to
			// show.
			mInterstitialAd = newInterstitialAd();
			loadInterstitial();

			break;
		case R.id.img_effects:
			((PixelEffectApplication) getApplication()).bit_effect = ((PixelEffectApplication) getApplication()).selected_bitmap;
			startActivityForResult(new Intent(this, FXActivity.class), FX_FILE);
			break;

		// Tool tabs deselect the previous button, select this one, hide the previous panel and
		// show this one, then remember both so the next tab or cancel can undo them.
		case R.id.img_mirror:
			// Tool tabs deselect the previous button, select this one, hide the previous panel and
			// show this one, then remember both.
			if (previous_btn != null)
				previous_btn.setSelected(false);
			v.setSelected(true);
			if (previous_include != null)
				previous_include.setVisibility(View.GONE);
			previous_include = findViewById(R.id.include_mirrors);
			findViewById(R.id.include_mirrors).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;
		case R.id.img_shape:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			v.setSelected(true);
			if (previous_include != null)
				previous_include.setVisibility(View.GONE);
			previous_include = findViewById(R.id.include_shapes);
			findViewById(R.id.include_shapes).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;
		case R.id.img_frame:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			v.setSelected(true);
			if (previous_include != null)
				previous_include.setVisibility(View.GONE);
			previous_include = findViewById(R.id.include_frame);
			findViewById(R.id.include_frame).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;
		case R.id.img_background:
			if (previous_btn != null)
				previous_btn.setSelected(false);
			v.setSelected(true);
			if (previous_include != null)
				previous_include.setVisibility(View.GONE);
			previous_include = findViewById(R.id.include_backgrounds);
			findViewById(R.id.include_backgrounds).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;

		case R.id.img_text:
			startActivityForResult(new Intent(this, TextDemoActivity.class), 101);
			break;

		case R.id.btn_cancel_text:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			findViewById(R.id.include_text).setVisibility(View.GONE);
			break;

		case R.id.txt_done:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			createTextImage(edt_txt_text.getText().toString());
			findViewById(R.id.include_text).setVisibility(View.GONE);

			break;
		}

	}

	/**
	 * Scales the photo to a height equal to the screen width and builds two transformed copies
	 * whose visible windows are each half the screen wide. The first window starts at its left
	 * edge and the second at its right part. For example, a 1600x1200 photo on a 1080-wide screen
	 * becomes 1440x1080, xyFBit starts at 0 and xySBit at 900, and both offsets range from 0 to
	 * 900.
	 */
	private Bitmap getMirrorBitmapByWidth(int AngleFirst, int FlipFirst, int AngleSecond, int FlipSecond) {
		int screenWidthHalf = comman.GetScreenWidth(this) / 2;

		fxOnTouchWidth = true;
		// fxOnTouchWidth is set before resizing because both getResizeBitmap's branch and
		// getMeargeBitmapOnTouch's layout depend on it.
		resizeBitmap = getResizeBitmap(bit_original, fxOnTouchWidth);

		firstBitmap = getFxBitmap(resizeBitmap, AngleFirst, FlipFirst);
		secondBitmap = getFxBitmap(resizeBitmap, AngleSecond, FlipSecond);

		// getResizeBitmap keeps the width at least half the screen, so every right bound here is 0
		// or more.
		xyFBit = 0;
		xySBit = firstBitmap.getWidth() - screenWidthHalf;
		fBitLBoundry = 0;
		fBitRBoundry = firstBitmap.getWidth() - screenWidthHalf;
		SBitLBoundry = 0;
		SBitRBoundry = secondBitmap.getWidth() - screenWidthHalf;

		return getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
	}

	/**
	 * The stacked version of getMirrorBitmapByWidth: the photo is scaled to the screen width, and
	 * the offsets and bounds run along the height. A 1200x1600 photo becomes 1080x1440, with
	 * offsets from 0 to 900.
	 */
	private Bitmap getMirrorBitmapByHeight(int AngleFirst, int FlipFirst, int AngleSecond, int FlipSecond) {
		int screenWidthHalf = comman.GetScreenWidth(this) / 2;

		fxOnTouchWidth = false;
		resizeBitmap = getResizeBitmap(bit_original, fxOnTouchWidth);

		firstBitmap = getFxBitmap(resizeBitmap, AngleFirst, FlipFirst);
		secondBitmap = getFxBitmap(resizeBitmap, AngleSecond, FlipSecond);

		xyFBit = 0;
		xySBit = firstBitmap.getHeight() - screenWidthHalf;
		fBitLBoundry = 0;
		fBitRBoundry = firstBitmap.getHeight() - screenWidthHalf;
		SBitLBoundry = 0;
		SBitRBoundry = secondBitmap.getHeight() - screenWidthHalf;

		return getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
	}

	/**
	 * Merges the first pair into one image twice as tall (landscape) or twice as wide (portrait or
	 * square), then applies the second pair to that merged image as a two-way mirror. The result
	 * is four copies, with dragging along the axis the second pair splits. For example, if
	 * resizeBitmap is 1600x1200, the stacked image is 1600x2400, scaled to 720x1080, with offsets
	 * from 0 to 180.
	 */
	private Bitmap getMirrorBitmapFour(int AngleFirst, int FlipFirst, int AngleSecond, int FlipSecond, int AngleThird, int FlipThird,
			int AngleFour, int FlipFour) {
		int screenWidthHalf = comman.GetScreenWidth(this) / 2;

		resizeBitmap = comman.getResizeBitmap2(bit_original, this);

		// A square photo takes the else branch and is merged side by side.
		if (resizeBitmap.getWidth() > resizeBitmap.getHeight()) {
			fxOnTouchWidth = true;
		} else {
			fxOnTouchWidth = false;
		}

		if (fxOnTouchWidth) {

			firstTmpBitmap = getFxBitmap(resizeBitmap, AngleFirst, FlipFirst);
			secondTmpBitmap = getFxBitmap(resizeBitmap, AngleSecond, FlipSecond);

			// Stacking two landscape copies makes a taller image, which is then scaled to a height
			// equal to the screen width.
			resizeBitmap = getMeargeBitmapInHeight(firstTmpBitmap, secondTmpBitmap);
			resizeBitmap = getResizeBitmap(resizeBitmap, fxOnTouchWidth);
			firstBitmap = getFxBitmap(resizeBitmap, AngleThird, FlipThird);
			secondBitmap = getFxBitmap(resizeBitmap, AngleFour, FlipFour);

			xyFBit = 0;
			xySBit = firstBitmap.getWidth() - screenWidthHalf;
			fBitLBoundry = 0;
			fBitRBoundry = firstBitmap.getWidth() - screenWidthHalf;
			SBitLBoundry = 0;
			SBitRBoundry = secondBitmap.getWidth() - screenWidthHalf;

		} else {

			firstTmpBitmap = getFxBitmap(resizeBitmap, AngleFirst, FlipFirst);
			secondTmpBitmap = getFxBitmap(resizeBitmap, AngleSecond, FlipSecond);

			resizeBitmap = getMeargeBitmapInWidth(firstTmpBitmap, secondTmpBitmap);
			resizeBitmap = getResizeBitmap(resizeBitmap, fxOnTouchWidth);
			firstBitmap = getFxBitmap(resizeBitmap, AngleThird, FlipThird);
			secondBitmap = getFxBitmap(resizeBitmap, AngleFour, FlipFour);

			xyFBit = 0;
			xySBit = firstBitmap.getHeight() - screenWidthHalf;
			fBitLBoundry = 0;
			fBitRBoundry = firstBitmap.getHeight() - screenWidthHalf;
			SBitLBoundry = 0;
			SBitRBoundry = secondBitmap.getHeight() - screenWidthHalf;

		}

		return getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
	}

	/**
	 * The result is twice the first bitmap's width; the second bitmap starts at its own width,
	 * which lines up because the 0 and 180 degree transforms keep both copies the same size.
	 */
	Bitmap getMeargeBitmapInWidth(Bitmap firstBit, Bitmap secondBit) {
		Bitmap resultBitmap = Bitmap.createBitmap(firstBit.getWidth() * 2, firstBit.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(resultBitmap);
		c.drawBitmap(firstBit, 0, 0, null);
		// Any part of the result not covered by either bitmap stays transparent.
		c.drawBitmap(secondBit, secondBit.getWidth(), 0, null);
		c.save();
		return resultBitmap;
	}

	/**
	 * Vertical version of getMeargeBitmapInWidth: the second bitmap is drawn starting at its own
	 * height.
	 */
	Bitmap getMeargeBitmapInHeight(Bitmap firstBit, Bitmap secondBit) {
		Bitmap resultBitmap = Bitmap.createBitmap(firstBit.getWidth(), firstBit.getHeight() * 2, Config.ARGB_8888);
		Canvas c = new Canvas(resultBitmap);
		c.drawBitmap(firstBit, 0, 0, null);
		c.drawBitmap(secondBit, 0, secondBit.getHeight(), null);
		c.save();
		return resultBitmap;

	}

	/**
	 * Scales a bitmap so one side equals the screen width while keeping the aspect ratio, but
	 * never lets the other side fall below half the screen width. Which side is fixed comes from
	 * scaleOnHeight.
	 */
	Bitmap getResizeBitmap(Bitmap bitOrg, boolean scaleOnHeight) {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screen_width = size.x;
		int screen_height = size.y;

		// All sizes are integers, so every proportional side is truncated.
		int expactSize = screen_width;
		Bitmap bitmap;

		// Fixed height: 1600x1200 on a 1080 screen gives width 1600 * 1080 / 1200 = 1440.
		if (scaleOnHeight) {
			int newheight = expactSize;
			int newwidth = bitOrg.getWidth() * expactSize / bitOrg.getHeight();
			// If the proportional width is under half the screen, the width is set to half and the
			// height grows instead. For example, 400x1600 gives 270, below 540, so the result is
			// 540 wide and 540 * 1600 / 400 = 2160 tall.
			if (newwidth >= expactSize / 2) {
				bitmap = Bitmap.createScaledBitmap(bitOrg, newwidth, newheight, true);
			} else {
				newwidth = expactSize / 2;
				newheight = expactSize / 2 * bitOrg.getHeight() / bitOrg.getWidth();
				bitmap = Bitmap.createScaledBitmap(bitOrg, newwidth, newheight, true);

				Canvas c = new Canvas(Bitmap.createBitmap(newwidth, expactSize, Config.ARGB_8888));
				c.drawBitmap(bitmap, 0, (newheight - expactSize) / 2, null);
				c.save();
			}
		} else {
			int newwidth = expactSize;
			int newheight = bitOrg.getHeight() * expactSize / bitOrg.getWidth();
			if (newheight >= expactSize / 2) {
				bitmap = Bitmap.createScaledBitmap(bitOrg, newwidth, newheight, true);
			} else {
				// Fixed width: a 1600x400 photo would be 270 tall, below 540, so it is scaled to
				// 540 * 1600 / 400 = 2160 wide and 540 tall; that scaled bitmap is the one
				// returned.
				newwidth = expactSize / 2 * bitOrg.getWidth() / bitOrg.getHeight();
				tmpresizeBitmap = Bitmap.createScaledBitmap(bitOrg, newwidth, expactSize / 2, true);

				c = new Canvas(Bitmap.createBitmap(newwidth, expactSize, Config.ARGB_8888));
				c.drawBitmap(tmpresizeBitmap, (newwidth - expactSize) / 2, 0, null);
				c.save();

				bitmap = tmpresizeBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * Builds a rotation of angle degrees when it is positive, then pre-applies a flip: hfv 1
	 * mirrors horizontally, 2 vertically, and anything else adds no flip. Because the flip is
	 * pre-applied, it acts before the rotation. For example, (180, 1) gives a vertical flip and
	 * (0, 1) a plain horizontal mirror.
	 */
	Bitmap getFxBitmap(Bitmap bitOrg, int angle, int hfv) {
		Matrix matrixMirror = new Matrix();

		if (angle > 0) {
			matrixMirror.postRotate(angle);
		}
		if (hfv == 1) {
			matrixMirror.preScale(-1.0f, 1.0f);
		} else if (hfv == 2) {
			matrixMirror.preScale(1.0f, -1.0f);
		}
		// With the 0 and 180 degree angles used in this class, the output keeps the source's width
		// and height, which the offset bounds rely on.
		return Bitmap.createBitmap(bitOrg, 0, 0, bitOrg.getWidth(), bitOrg.getHeight(), matrixMirror, true);
	}

	/**
	 * Crops a half-size window from each bitmap at the current offsets and places the two windows
	 * side by side or stacked, depending on fxOnTouchWidth. Drawing at a negative offset shifts
	 * the source so that only the window lands inside the buffer. For example, with offsets 0 and
	 * 900, columns 0 to 539 of the first bitmap fill the left half and columns 900 to 1439 of the
	 * second fill the right half.
	 */
	Bitmap getMeargeBitmapOnTouch(Bitmap firstBit, Bitmap secondBit) {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screen_width = size.x;
		Bitmap bitmap;

		// The horizontal output is one screen width wide and as tall as firstBit; these local
		// buffers shadow the fields of the same names.
		if (fxOnTouchWidth) {
			bitmap = Bitmap.createBitmap(screen_width, firstBit.getHeight(), Config.ARGB_8888);

			Bitmap firstTmpBitmap = Bitmap.createBitmap(screen_width / 2, firstBit.getHeight(), Config.ARGB_8888);
			Canvas cf = new Canvas(firstTmpBitmap);
			cf.drawBitmap(firstBit, -xyFBit, 0, null);
			cf.save();

			Bitmap secondTmpBitmap = Bitmap.createBitmap(screen_width / 2, secondBit.getHeight(), Config.ARGB_8888);
			Canvas cs = new Canvas(secondTmpBitmap);
			cs.drawBitmap(secondBit, -xySBit, 0, null);
			cs.save();

			Canvas c = new Canvas(bitmap);
			c.drawBitmap(firstTmpBitmap, 0, 0, null);
			c.drawBitmap(secondTmpBitmap, screen_width / 2, 0, null);
			c.save();
		} else {
			// The vertical output is as wide as firstBit and one screen width tall, and it writes
			// into the shared fields.
			resultBitmap = Bitmap.createBitmap(firstBit.getWidth(), screen_width, Config.ARGB_8888);

			firstTmpBitmap = Bitmap.createBitmap(firstBit.getWidth(), screen_width / 2, Config.ARGB_8888);
			cf = new Canvas(firstTmpBitmap);
			cf.drawBitmap(firstBit, 0, -xyFBit, null);
			cf.save();

			secondTmpBitmap = Bitmap.createBitmap(secondBit.getWidth(), screen_width / 2, Config.ARGB_8888);
			cs = new Canvas(secondTmpBitmap);
			cs.drawBitmap(secondBit, 0, -xySBit, null);
			cs.save();

			c = new Canvas(resultBitmap);
			c.drawBitmap(firstTmpBitmap, 0, 0, null);
			c.drawBitmap(secondTmpBitmap, 0, screen_width / 2, null);
			c.save();
			bitmap = resultBitmap;
		}
		return bitmap;
	}

	/**
	 * Returning true for every event keeps the move events coming after ACTION_DOWN.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getActionMasked()) {

		// Only the down position is stored, so each move is compared with where the finger
		// started, not with the previous move event.
		case MotionEvent.ACTION_DOWN:

			initialX = event.getX();
			initialY = event.getY();

			break;

		// While the finger stays on one side of its start point, every move event shifts both
		// offsets by touchSensitivity in opposite directions, clamped to their bounds, and the
		// composite is rebuilt.
		case MotionEvent.ACTION_MOVE:

			float newX = event.getX();
			float newY = event.getY();
			Bitmap getMirrorBitmap;

			// Moving right (or down in stacked mode) moves the first window toward its start and
			// the second toward its end. From offsets 10 and 890, one event gives 0 and 900, which
			// are also the clamp limits.
			if ((initialX < newX) && fxOnTouchWidth) {
				xyFBit = xyFBit - touchSensitivity;
				xySBit = xySBit + touchSensitivity;
				if (xyFBit <= fBitLBoundry)
					xyFBit = fBitLBoundry;
				if (xySBit >= SBitRBoundry)
					xySBit = SBitRBoundry;
				// The composite is always recomputed, but it is only shown for mirror styles above
				// 0, since style 0 is the plain photo.
				getMirrorBitmap = getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
				if (MirrorIndex > 0)
					img_photo.setImageBitmap(getMirrorBitmap);
			}
			// Moving left from offsets 0 and 900 gives 10 and 890, then 20 and 880. Because the
			// windows move toward each other, style 1 stays a true reflection: columns 10 to 549
			// against mirrored original columns 549 down to 10.
			if ((initialX > newX) && fxOnTouchWidth) {
				xyFBit = xyFBit + touchSensitivity;
				xySBit = xySBit - touchSensitivity;
				if (xyFBit >= fBitRBoundry)
					xyFBit = fBitRBoundry;
				if (xySBit <= SBitLBoundry)
					xySBit = SBitLBoundry;
				getMirrorBitmap = getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
				if (MirrorIndex > 0)
					img_photo.setImageBitmap(getMirrorBitmap);
			}

			// The stacked layout uses the same offset rules along the y axis.
			if ((initialY < newY) && !fxOnTouchWidth) {
				xyFBit = xyFBit - touchSensitivity;
				xySBit = xySBit + touchSensitivity;
				if (xyFBit <= fBitLBoundry)
					xyFBit = fBitLBoundry;
				if (xySBit >= SBitRBoundry)
					xySBit = SBitRBoundry;

				getMirrorBitmap = getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
				if (MirrorIndex > 0)
					img_photo.setImageBitmap(getMirrorBitmap);

			}
			if ((initialY > newY) && !fxOnTouchWidth) {
				xyFBit = xyFBit + touchSensitivity;
				xySBit = xySBit - touchSensitivity;
				if (xyFBit >= fBitRBoundry)
					xyFBit = fBitRBoundry;
				if (xySBit <= SBitLBoundry)
					xySBit = SBitLBoundry;

				getMirrorBitmap = getMeargeBitmapOnTouch(firstBitmap, secondBitmap);
				if (MirrorIndex > 0)
					img_photo.setImageBitmap(getMirrorBitmap);

			}

			break;

		}

		return true;
	}

	/**
	 * Draws fl_collage, including every sticker and text view added to it, into a bitmap of its
	 * laid-out size. Bitmap.createBitmap throws IllegalArgumentException if the frame has not been
	 * laid out yet and is still zero in size.
	 */
	public Bitmap GetFinalBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(fl_collage.getWidth(), fl_collage.getHeight(), Config.ARGB_8888);

		Canvas c = new Canvas(bitmap);
		fl_collage.draw(c);
		return bitmap;
	}

	/**
	 * For the effects screen, only when the extra isSave is true does the edited bitmap replace
	 * bit_original and the current shape or mirror style get rebuilt from it, which also resets
	 * the pan offsets. Codes 100 and 101 add a sticker or text only when that screen returns
	 * RESULT_OK, reading a static field of the screen that was opened.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FX_FILE) {
			if (data.getBooleanExtra("isSave", false)) {
				// Replacing bit_original means later mirror, shape and background taps also start
				// from the edited image.
				bit_original = ((PixelEffectApplication) getApplication()).bit_effect;
				if (IsShape) {
					img_blur.setImageBitmap(getMaskOuterBlurBitmap(bit_original, ShapeIndex - 1));
					img_mask_shadow.setImageBitmap(comman.getResizeBitmap(
							comman.getBitmapFromAsset(this, "shape_frame/" + Constant.shape_frame[ShapeIndex - 1]), this, this, true));
					ApplyShapeMirrorStyle(ShapeIndex);
				} else {
					// Rebuilding the style resets the pan offsets to their starting values.
					ApplyMirrorStyle(MirrorIndex);
				}
			}
		}
		// Codes 100 and 101 match the startActivityForResult calls for stickers and text in
		// onClick.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			addSticker();

		}
		if (requestCode == 101 && resultCode == RESULT_OK) {

			addtext();

		}

	}

	/**
	 * Looks up each recorded id inside fl_collage and hides its controls; ids that are not found,
	 * or that are not StickerImageView views, are skipped.
	 */
	private void removeBorder() {
		for (int i = 0; i < stickerviewId.size(); i++) {
			View view = fl_collage.findViewById(stickerviewId.get(i));
			if (view instanceof StickerImageView) {
				((StickerImageView) view).setControlItemsHidden(true);
			}
		}
	}

	/**
	 * The image resource comes from FrameActivity.stickerAllId, so this must run only after that
	 * screen has set it, as onActivityResult ensures.
	 */
	private void addSticker() {
		sticker = new StickerImageView(this, onTouchSticker);
		stickerId = FrameActivity.stickerAllId;

		sticker.setImageResource(stickerId);

		// The id is random and then made non-negative; for example, -42 becomes -42 - (-84) = 42.
		// For Integer.MIN_VALUE the subtraction overflows and the id stays negative.
		view_id = new Random().nextInt();
		if (view_id < 0)
			view_id = view_id - (view_id * 2);
		sticker.setId(view_id);

		stickerviewId.add(view_id);
		// Tapping a sticker shows its controls; touching the frame or another sticker hides them
		// again through removeBorder.
		sticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StickerImageView) v).setControlItemsHidden(false);
			}
		});

		fl_collage.addView(sticker);

	}

	/**
	 * Same steps as addSticker, but the image is the bitmap left in
	 * TextDemoActivity.finalBitmapText and the view is built with the application context.
	 */
	private void addtext() {

		sticker = new StickerImageView(getApplicationContext(), onTouchSticker);

		sticker.setImageBitmap(TextDemoActivity.finalBitmapText);

		view_id = new Random().nextInt();
		if (view_id < 0)
			view_id = view_id - (view_id * 2);
		sticker.setId(view_id);

		stickerviewId.add(view_id);
		sticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StickerImageView) v).setControlItemsHidden(false);
			}
		});

		fl_collage.addView(sticker);

	}

	/**
	 * Passed to every sticker and text view, so touching any of them hides the controls of all
	 * views recorded in stickerviewId.
	 */
	private StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {

		@Override
		public void onTouchedSticker() {
			removeBorder();
		}
	};

	/**
	 * Rebuilds the whole preview from the fields on every call, so each listener only updates its
	 * own field and then calls this.
	 */
	private void displayPreviewText() {
		txt_preview.setText(edt_txt_text.getText().toString());

		txt_preview.setAlpha(opacity);
		txt_preview.setTypeface(Typeface.createFromAsset(getAssets(), Constant.font_name[font_index]));
		// Shadow radius 4, moved by distance pixels on both axes; with the starting transparent
		// shadow color, nothing shows.
		txt_preview.setShadowLayer(4, distance, distance, txt_added_shadow_color);
		txt_preview.setTextSize(font_size);

		// Solid mode clears any shader before setting the color, because a paint shader takes over
		// from the text color.
		if (textColor.equals("color")) {
			txt_preview.getPaint().setShader(null);
			txt_preview.setTextColor(txt_added_color);

		} else if (textColor.equals("gradient")) {
			// Gradient and pattern modes tile the chosen image under the glyphs with a repeating
			// BitmapShader.
			txt_preview.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(),
					Constant.gradient[font_gradient]), TileMode.REPEAT, TileMode.REPEAT));

		} else if (textColor.equals("pattern")) {
			txt_preview.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(),
					Constant.txt_pattern[font_pattern]), TileMode.REPEAT, TileMode.REPEAT));
		}

	}

	/**
	 * Each icon's tag is its index. A tap selects it and shows one panel while hiding the rest: 0
	 * text entry, 1 styles, 2 size, 3 color, 4 gradient, 5 pattern, 6 shadow, 7 alignment. Any
	 * other index only changes the selection.
	 */
	private void fillUpTextToolsIcons() {
		ll_txt_tools.removeAllViews();
		for (int i = 0; i < Constant.txt_tools_icons.length; i++) {
			View icon_item = getLayoutInflater().inflate(R.layout.text_icon_scroll_layout, null);
			icon_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int tool_icon_no = Integer.parseInt(v.getTag().toString());

					if (grid_previous_text != null) {
						grid_previous_text.setSelected(false);
					}
					v.setSelected(true);
					grid_previous_text = v;
					// The index is kept so a rebuild of the strip selects the same icon again.
					grid_previous_text_index = tool_icon_no;

					// Each case must hide every other panel, so a new panel has to be added to all
					// eight cases.
					switch (tool_icon_no) {
					case 0:
						edt_txt_text.setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);

						break;
					case 1:
						grid_text_styles.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);

						break;
					case 2:
						findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						break;
					case 3:
						findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						break;
					case 4:
						grid_text_gradient.setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						break;
					case 5:
						grid_text_pattern.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);

						break;

					case 6:
						findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						break;
					case 7:
						findViewById(R.id.ll_text_alignment).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						break;
					}

				}
			});

			// The icon at the remembered index, 0 at first, starts out selected.
			if (i == grid_previous_text_index) {
				icon_item.setSelected(true);
				grid_previous_text = icon_item;
			}

			((ImageView) icon_item.findViewById(R.id.img_scroll_sticker_icon)).setImageResource(Constant.txt_tools_icons[i]);
			icon_item.setTag(i);
			ll_txt_tools.addView(icon_item);
		}
	}

	/**
	 * A solid color pick also switches the fill mode back to "color", replacing any gradient or
	 * pattern.
	 */
	class TextColorItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			txt_added_color = Constant.color[position];
			textColor = "color";
			displayPreviewText();

		}
	}

	/**
	 * Changing the shadow color leaves the fill mode as it is.
	 */
	class ShadowColorItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			txt_added_shadow_color = Constant.color[position];
			displayPreviewText();

		}
	}

	/**
	 * The position indexes Constant.font_name, and the typeface is loaded from assets on the next
	 * redraw.
	 */
	class FontStyleItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			font_index = position;
			displayPreviewText();
		}

	}

	/**
	 * Each edit refreshes the preview, which reads the text straight from edt_txt_text.
	 */
	class PreviewTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			displayPreviewText();
		}

	}

	/**
	 * Picking a gradient switches the fill mode to "gradient".
	 */
	class GradientItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			font_gradient = position;
			textColor = "gradient";
			displayPreviewText();

		}

	}

	class OpacitySeekBarListener implements OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Float division keeps fractions; progress 5 gives 0.5.
			opacity = progress / 10.0f;
			displayPreviewText();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * The progress is used directly as the text size, so progress 0 gives size 0.
	 */
	class TextSizeSeekBarListener implements OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			font_size = progress;
			displayPreviewText();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * The progress becomes the shadow offset on both axes.
	 */
	class ShadowSeekBarListener implements OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			distance = progress;
			displayPreviewText();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * Same behavior as the inline listener on fl_collage, used for the sticker and text layer.
	 */
	class RemoveBorderTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			removeBorder();
			return false;
		}
	}

	/**
	 * Draws the preview into a bitmap of its current size, which must be nonzero, then records the
	 * settings as TextDetails. If tag_edited is empty, a new record tagged "T" plus a number from
	 * 0 to 99999 is appended to Constant.mTextDetailArray; otherwise every record with that tag is
	 * updated in place and nothing is appended.
	 */
	private void createTextImage(String _text) {

		Bitmap bitmap = Bitmap.createBitmap(txt_preview.getWidth(), txt_preview.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		txt_preview.draw(c);

		TextDetails textDetail = new TextDetails();

		textDetail.color = txt_added_color;
		textDetail.text = _text;
		textDetail.shadow_color = txt_added_shadow_color;
		textDetail.opacity = opacity;
		textDetail.space = distance;
		textDetail.style = font_index;
		textDetail.color_status = textColor;
		textDetail.gradient = font_gradient;
		textDetail.pattern = font_pattern;
		textDetail.font_size = font_size;

		// The tag is built every time but is only stored when a new record is added.
		String tag = "T" + rand.nextInt(100000);

		if (tag_edited == null || tag_edited.isEmpty()) {
			textDetail.tag = tag;
			Constant.mTextDetailArray.add(textDetail);
		} else {
			// If no record carries tag_edited, the loop changes nothing.
			for (TextDetails view : Constant.mTextDetailArray) {
				if (tag_edited.equals(view.tag)) {
					view.color = txt_added_color;
					view.text = _text;
					view.shadow_color = txt_added_shadow_color;
					view.opacity = opacity;
					view.space = distance;
					view.style = font_index;
					view.color_status = textColor;
					view.gradient = font_gradient;
					view.pattern = font_pattern;
					view.font_size = font_size;
				}
			}
		}

	}

	/**
	 * The ad unit comes from a string resource. Closing the ad opens the share screen; a failed
	 * load does nothing, so showInterstitial falls back to opening the share screen directly.
	 */
	private InterstitialAd newInterstitialAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				// Opening the share screen from here means it appears only after the ad is
				// dismissed.
				selectActivity = 0;
				openNextActivity();
			}
		});
		return interstitialAd;
	}

	/**
	 * Without a loaded ad, the share screen opens at once, so done always leads to
	 * openNextActivity.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			selectActivity = 0;
			openNextActivity();
		}
	}

	/**
	 * Loads into whichever object mInterstitialAd holds, so newInterstitialAd must run first, as
	 * it does in onCreate and onClick.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
		mInterstitialAd.loadAd(adRequest);
	}

}
