package com.garvato.pipmirrorimageeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker showing a picture, either a drawable resource or a bitmap such as rendered text,
 * fitted inside the sticker.
 */
public class StickerImageView extends StickerView {

	/** Set by getMainView during the StickerView constructor, so it has no initializer. */
	private ImageView iv_main;

	public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
		super(context, onTouchSticker);
	}

	@Override
	protected View getMainView() {
		iv_main = new ImageView(getContext());
		iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return iv_main;
	}

	public void setImageResource(int resId) {
		iv_main.setImageResource(resId);
	}

	public void setImageBitmap(Bitmap bmp) {
		iv_main.setImageBitmap(bmp);
	}
}
