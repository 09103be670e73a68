package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garvato.pipmirrorimageeffect.Utils.Logger;

import java.io.FileNotFoundException;

/**
 * The launcher: Start picks a picture and opens the editor on it; My Work lists saved pictures.
 */
public class MainActivity extends Activity implements OnClickListener {

	public static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.btn_my_work).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		case R.id.btn_my_work:
			startActivity(new Intent(this, MyWorkActivity.class));
			break;
		}
	}

	/**
	 * The picked picture goes to the editor through the application object, as the editor reads
	 * it from selected_bitmap. A cancelled pick does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				Logger.printStackTrace(e);
			}
			if (bitmap == null) {
				Toast.makeText(this, "This picture can't be opened", Toast.LENGTH_SHORT).show();
				return;
			}
			((PixelEffectApplication) getApplication()).selected_bitmap = bitmap;
			startActivity(new Intent(this, EditingActivity.class));
		}
	}
}
