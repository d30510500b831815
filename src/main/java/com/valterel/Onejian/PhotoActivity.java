/*
 * Lets the user look at one picked picture and send it back to the caller. onCreate turns the
 * intent's Uri into a file through ImageUtil.getFileFromUri, decodes it at a bounded size with
 * ImageUtil.decodeFile and keeps the result in bitmap. onClick then either cancels, or shrinks
 * that same bitmap with compress and returns the bytes. When loading fails, bitmap stays null and
 * confirming only repeats the failure toast.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valterel.Util.ImageUtil;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shows the picture whose Uri comes in the intent's data. Confirming returns it, scaled down and
 * compressed to JPEG, as the byte[] extra "bitmap"; back returns nothing.
 */
public class PhotoActivity extends AppCompatActivity implements View.OnClickListener {

	/** Longest side of the returned picture, in pixels. */
	private static final int MAX_SIDE = 400;

	private ImageButton backButton;
	private TextView titleView;
	private TextView confirmView;
	private ImageView photoView;
	/**
	 * Set once in onCreate. Null means the picture could not be read, and onClick checks this
	 * before compressing.
	 */
	private Bitmap bitmap;

	/**
	 * Null for a null Uri or for a picture that can't be copied or decoded. onCreate and onClick
	 * both treat null as a read failure.
	 */
	private Bitmap loadPicture(Uri uri) {
		File file = ImageUtil.getFileFromUri(this, uri);
		return file == null ? null : ImageUtil.decodeFile(file.toString());
	}

	private byte[] compress(Bitmap source) {
		// Shrinks only and never enlarges. A 1600x1200 picture gets scale 400/1600 = 0.25 and
		// becomes 400x300, while a 300x200 one keeps scale 1.
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
		// Math.max(1, …) keeps a very thin picture from rounding a side to 0, which
		// createScaledBitmap rejects. For example, 4000x4 at scale 0.1 gives a height of 0.4,
		// which rounds to 0 and is kept at 1.
		Bitmap scaled = Bitmap.createScaledBitmap(source,
				Math.max(1, Math.round(source.getWidth() * scale)),
				Math.max(1, Math.round(source.getHeight() * scale)), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText("预览图片");
		confirmView = (TextView) findViewById(R.id.photo_confirm);
		confirmView.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.photo_img);

		bitmap = loadPicture(getIntent().getData());
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		} else {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.photo_confirm:
			// Confirming after a failed load keeps the screen open instead of returning an empty
			// result.
			if (bitmap == null) {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent data = new Intent();
			data.putExtra("bitmap", compress(bitmap));
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
