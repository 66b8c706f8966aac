/*
 * Gives subclasses protected helpers for bundled asset files: read a file as text, pass text
 * through a JsonParser, or decode an image. Each helper prints the exception and returns null on
 * any failure.
 */
package com.drarono.autoownershome.localres;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.template.commonlib.json.JsonParser;

import java.io.InputStream;

/**
 * Reads files bundled in the assets: as text, parsed, or as a picture. A file that cannot be read
 * gives null.
 */
public class LocalResReader {

	protected Context mContext;

	public LocalResReader(Context context) {
		mContext = context;
	}

	protected String readAssetFileToString(String fileName) {
		try {
			// A missing file or a read error becomes null, so callers must check the result before
			// parsing it.
			return ToolBox.convertStreamToString(mContext.getAssets().open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected <T> T parseStringToResult(String contents, JsonParser<T> parser) {
		try {
			// If the parser throws, for example on malformed text, the caller gets null rather
			// than an exception.
			return parser.parseJsonToResult(contents);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected Bitmap getImageFromAssetsFile(String path) {
		try {
			InputStream is = mContext.getAssets().open(path);
			// decodeStream returns null for data it cannot decode, so a null result may mean
			// either a read error or an undecodable file.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
