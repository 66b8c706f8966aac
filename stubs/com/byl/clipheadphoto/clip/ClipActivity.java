// Stand-in for the clipheadphoto library's crop screen (com.byl.clipheadphoto.clip.ClipActivity):
// shows the picture at the "path" extra with a square frame the user moves. "Use" saves the
// square as a JPEG in the app's cache folder and returns RESULT_OK with "action" 0 and its "path";
// "Retake" returns RESULT_OK with "action" 1. A picture that cannot be read returns RESULT_CANCELED.
package com.byl.clipheadphoto.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarono.autoownershome.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipActivity extends Activity implements View.OnClickListener {

	/** Longest side, in pixels, the picture is read at. */
	private static final int MAX_SIDE = 1280;

	private ClipView mClipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap bitmap = decode(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.clip_activity);
		mClipView = (ClipView) findViewById(R.id.clip_view);
		mClipView.setImageBitmap(bitmap);
		findViewById(R.id.clip_retake).setOnClickListener(this);
		findViewById(R.id.clip_use).setOnClickListener(this);
	}

	private static Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		if (v.getId() == R.id.clip_retake) {
			data.putExtra("action", 1);
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.clip_use) {
			File file = save(mClipView.clip());
			if (file == null) {
				setResult(RESULT_CANCELED);
			} else {
				data.putExtra("action", 0);
				data.putExtra("path", file.getAbsolutePath());
				setResult(RESULT_OK, data);
			}
			finish();
		}
	}

	private File save(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = getExternalCacheDir();
		if (dir == null) {
			dir = getCacheDir();
		}
		dir.mkdirs();
		File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
