package com.garvato.pipmirrorimageeffect;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a picture fitted and centred in the view. Two fingers zoom it from that fitted size up
 * to MAX_ZOOM and one finger drags the zoomed picture, never past its edges. The current matrix
 * is the one getImageMatrix returns.
 */
public class TouchImageView extends ImageView {

	/** Largest zoom, relative to the fitted picture. */
	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	/** Current zoom, relative to the fitted picture. */
	private float zoom = 1f;
	/** Last point of the dragging finger. */
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
				matrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
				zoom = newZoom;
				keepInView();
				return true;
			}
		});
		// Zoom is two fingers only; double-tap-and-drag would fight the one-finger drag.
		scaleDetector.setQuickScaleEnabled(false);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Fits the whole picture in the view, centred, at zoom 1. Width is 0 until the first layout,
	 * which also covers android:src being set in the ImageView constructor before our fields exist.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0)
			return;
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	/** Two fingers zoom through scaleDetector; one finger drags the picture. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null)
			return false;
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepInView();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen carries on the drag from where it is.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		}
		return true;
	}

	/**
	 * Shifts the picture so no gap shows at an edge; along an axis where it is smaller than the
	 * view, it is centred.
	 */
	private void keepInView() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	/** Shift that centres start..end in 0..size when shorter, else closes a gap at either end. */
	private static float shift(float start, float end, int size) {
		if (end - start <= size)
			return (size - start - end) / 2;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
