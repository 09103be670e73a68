package com.garvato.pipmirrorimageeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Text entry opened by the editor's text tab. Done draws the preview into finalBitmapText, which
 * EditingActivity.addtext puts on the collage.
 */
public class TextDemoActivity extends Activity {

	public static Bitmap finalBitmapText;

	EditText edt_text;
	TextView txt_text_preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_demo);

		edt_text = (EditText) findViewById(R.id.edt_text);
		txt_text_preview = (TextView) findViewById(R.id.txt_text_preview);
		edt_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				txt_text_preview.setText(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		findViewById(R.id.btn_text_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview wraps its text, so its drawing is just large enough for it.
				if (edt_text.getText().toString().isEmpty()) {
					Toast.makeText(TextDemoActivity.this, "Type a text first", Toast.LENGTH_SHORT).show();
					return;
				}
				finalBitmapText = Bitmap.createBitmap(txt_text_preview.getWidth(), txt_text_preview.getHeight(),
						Bitmap.Config.ARGB_8888);
				txt_text_preview.draw(new Canvas(finalBitmapText));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
