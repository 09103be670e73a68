/*
 * Shows the sticker drawables from Constant.sticker_emojis in a grid and closes on the first tap,
 * reporting RESULT_OK with no data Intent. The caller must therefore read the pick from the static
 * field after this activity finishes.
 */
package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvato.pipmirrorimageeffect.Adapters.StickersAdapter;
import com.garvato.pipmirrorimageeffect.Utils.Constant;

/**
 * Sticker picker opened by the editor's stickers tab. The chosen drawable id is left in
 * stickerAllId, which EditingActivity.addSticker reads.
 */
public class FrameActivity extends Activity {

	/**
	 * Only a tap sets this, so it keeps the previous pick's id when the user backs out with
	 * RESULT_CANCELED.
	 */
	public static int stickerAllId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);

		GridView grid = (GridView) findViewById(R.id.grid_stickers);
		grid.setAdapter(new StickersAdapter(this, Constant.sticker_emojis));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid adapter was built from this same array, so position maps straight to
				// the tapped cell's drawable id.
				stickerAllId = Constant.sticker_emojis[position];
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
