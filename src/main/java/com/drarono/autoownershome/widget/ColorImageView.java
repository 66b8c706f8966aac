/*
 * Draws a 5-pixel rectangular border over the image, in one of two colour resources chosen by a
 * selection flag. setSelection and setNoSelection flip the flag and call invalidate, so onDraw
 * repaints the border in the matching colour.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarono.autoownershome.R;

public class ColorImageView extends ImageView {
	private boolean selected;
	private Context context;
	private int n;
	
	public ColorImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ColorImageView(Context context, AttributeSet attrs) {
		super(context , attrs);
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Rect rect = canvas.getClipBounds();
		// Rect right and bottom are exclusive, so they are pulled in by one pixel to keep the
		// border's far edges inside the drawn area.
		rect.bottom--;
		rect.right--;
		Paint paint = new Paint();
		if (!selected) {
			paint.setColor(context.getResources().getColor(R.color.imageview__section));
		}else {
			paint.setColor(context.getResources().getColor(R.color.imageview__section_clecked));
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		canvas.drawRect(rect, paint);
	}
	
	public void setSelection() {
		selected = true;
		invalidate();
	}
	
	public void setNoSelection() {
		selected = false;
		invalidate();	
	}
}
