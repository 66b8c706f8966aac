/*
 * Static helpers that read string and dimension resources through
 * AutoOwnersHomeApplication.getInstance(), and that decode a bitmap resource at its own stored
 * density.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.drarono.autoownershome.AutoOwnersHomeApplication;

public class Value {
	/**
	 * @param id
	 *            colors的id
	 */
	public static String GetColorString(int id) {
		return AutoOwnersHomeApplication.getInstance().getResources()
				.getString(id);
	}

	public static int GetDimenDp(int id) {
		// getDimensionPixelOffset truncates, so 1.5px gives 1. GetRelDimenDp uses
		// getDimensionPixelSize, which rounds to 2.
		return AutoOwnersHomeApplication.getInstance().getResources()
				.getDimensionPixelOffset(id);
	}

	/**
	 * 获取应用中定义的以dip为单位的尺寸，乘以density后的像素值。
	 */
	public static float GetRelDimenDp(int id) {
		return AutoOwnersHomeApplication.getInstance().getResources()
				.getDimensionPixelSize(id);
	}

	public static int GetDimenSp(int id) {
		// The truncated pixel offset is passed to Size.Px2Sp.
		int dp = AutoOwnersHomeApplication.getInstance().getResources()
				.getDimensionPixelOffset(id);
		return Size.Px2Sp(AutoOwnersHomeApplication.getInstance(), dp);
	}

	/**
	 * 获取图片的原始大小
	 * @param res
	 * @param id
	 * @return
	 */
	public static Bitmap DecodeResource(Resources res, int id){
		TypedValue value = new TypedValue();
		res.openRawResource(id, value);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// openRawResource filled value with the resource's density. decodeResource uses that
		// density as inDensity, so an equal inTargetDensity means no scaling, and the bitmap keeps
		// the file's pixel size.
		opts.inTargetDensity = value.density;
		return BitmapFactory.decodeResource(res, id, opts);
	}
}
