// Stand-in for the GIF view library (not served by any registry); the editor only declares a field
// of it, so it is a plain ImageView.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}
}
