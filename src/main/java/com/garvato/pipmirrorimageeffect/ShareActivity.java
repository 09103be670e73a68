/*
 * Takes the bitmap from the application object's bit_effect once in onCreate and previews it. Each
 * button press writes a new JPEG through saveImage. Save reports the folder, while Share passes
 * the temp copy's file Uri to a chooser. A failed write shows its own toast in saveImage and
 * returns null, so both buttons then stop.
 */
package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the collage that EditingActivity captured into bit_effect, saves it to the MyWork folder
 * that MyWorkActivity lists, or shares a copy written to the temp folder.
 */
public class ShareActivity extends Activity implements OnClickListener {

	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// The bitmap is read only here, so a later change to bit_effect is not seen until the
		// activity is created again.
		bitmap = ((PixelEffectApplication) getApplication()).bit_effect;
		((ImageView) findViewById(R.id.img_share_preview)).setImageBitmap(bitmap);

		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			File saved = saveImage("MyWork");
			if (saved != null) {
				// getParent gives the folder, such as <external storage>/<app_name>/MyWork.
				Toast.makeText(this, "Saved to " + saved.getParent(), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_share:
			// Share writes under temp rather than MyWork, so the shared copy is not listed as
			// saved work.
			File shared = saveImage("temp");
			if (shared != null) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
				shareIntent.setType("image/jpeg");
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(shareIntent, "send"));
			}
			break;
		}
	}

	/**
	 * Writes the picture as a JPEG under a new name into <external storage>/<app_name>/folder.
	 */
	private File saveImage(String folder) {
		File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + File.separator + folder);
		// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
		// throws FileNotFoundException, an IOException, which the catch below handles.
		dir.mkdirs();
		// The millisecond time gives each save its own name, so repeated taps add files instead of
		// overwriting one.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 95 of 100; JPEG keeps no alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			return file;
		} catch (IOException e) {
			Toast.makeText(this, "Error! The picture could not be saved.", Toast.LENGTH_LONG).show();
			return null;
		}
	}
}
