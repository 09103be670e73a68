package com.garvato.pipmirrorimageeffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An item on the collage: the view from getMainView inside a border, with a delete handle on the
 * top-left corner and a scale and rotate handle on the bottom-right one. Dragging the item moves
 * it and a tap reaches its OnClickListener. It starts 150dp square at the parent's top-left.
 */
public abstract class StickerView extends FrameLayout {

	/** Told on every touch down on a sticker, before that sticker shows its controls. */
	public interface OnTouchSticker {
		void onTouchedSticker();
	}

	/** Control items, children 1 to 3 after the main view. */
	View v_border;
	ImageView img_delete, img_scale;

	private OnTouchSticker onTouchSticker;
	private int touchSlop;
	/** Raw finger point and sticker position at the start of a drag. */
	private float downRawX, downRawY, downX, downY;
	private boolean moved;
	/**
	 * Sticker centre on screen, and the finger's distance and angle and the sticker's scale and
	 * rotation when the scale handle went down.
	 */
	private float centreX, centreY, downDist, downAngle, downScale, downRotation;

	public StickerView(Context context, OnTouchSticker onTouchSticker) {
		super(context);
		this.onTouchSticker = onTouchSticker;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (150 * density), handle = (int) (24 * density);
		setLayoutParams(new FrameLayout.LayoutParams(size, size));

		// The main view and border leave half a handle free on each side, so the handles sit
		// centred on the border's corners.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
		addView(getMainView(), params);

		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.TRANSPARENT);
		frame.setStroke(Math.max(1, (int) density), Color.GRAY);
		v_border = new View(context);
		v_border.setBackground(frame);
		addView(v_border, new LayoutParams(params));

		img_delete = new ImageView(context);
		img_delete.setImageResource(R.drawable.ic_sticker_delete);
		img_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(StickerView.this);
			}
		});
		addView(img_delete, new LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT));

		img_scale = new ImageView(context);
		img_scale.setImageResource(R.drawable.ic_sticker_scale);
		img_scale.setOnTouchListener(new ScaleTouchListener());
		addView(img_scale, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/** The sticker's content. Called once, from the constructor, before subclass fields are set. */
	protected abstract View getMainView();

	/** Hides or shows the border and both handles. */
	public void setControlItemsHidden(boolean hidden) {
		int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
		v_border.setVisibility(visibility);
		img_delete.setVisibility(visibility);
		img_scale.setVisibility(visibility);
	}

	/**
	 * On touch down the editor hides every sticker's controls, then this one shows its own. The
	 * touch then goes on to the handle or the sticker under the finger.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onTouchSticker.onTouchedSticker();
			setControlItemsHidden(false);
		}
		return false;
	}

	/** Moves the sticker with the finger; a touch that stays within the touch slop is a click. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			downX = getX();
			downY = getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
			setX(downX + dx);
			setY(downY + dy);
			moved |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved)
				performClick();
			break;
		}
		return true;
	}

	/**
	 * Scales the sticker about its centre by the finger's distance from the centre over that
	 * distance at touch down, and turns it by the change in the finger's angle. Raw screen
	 * coordinates are used because the handle itself turns and scales with the sticker.
	 */
	private class ScaleTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Scale and rotation pivot on the centre, so it stays where the layout and
				// translation put it.
				int[] origin = new int[2];
				((View) getParent()).getLocationOnScreen(origin);
				centreX = origin[0] + getX() + getWidth() / 2f;
				centreY = origin[1] + getY() + getHeight() / 2f;
			}
			float x = event.getRawX() - centreX, y = event.getRawY() - centreY;
			float dist = (float) Math.hypot(x, y), angle = (float) Math.toDegrees(Math.atan2(y, x));
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downDist = dist;
				downAngle = angle;
				downScale = getScaleX();
				downRotation = getRotation();
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				setScaleX(downScale * dist / downDist);
				setScaleY(downScale * dist / downDist);
				setRotation(downRotation + angle - downAngle);
			}
			return true;
		}
	}
}
