// Stand-in for the clipheadphoto library's crop view, used by ClipActivity: shows a picture
// fitted to the view with a square frame over it, as large as the picture allows; the user drags
// the frame to choose the part kept.
package com.byl.clipheadphoto.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClipView extends View {

	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint mShadePaint = new Paint();
	private final Paint mFramePaint = new Paint();

	private Bitmap mBitmap;
	/** Where the picture is drawn, in view coordinates. */
	private final RectF mImageRect = new RectF();
	/** The square frame, in view coordinates, inside mImageRect. */
	private final RectF mFrame = new RectF();
	private float mLastX, mLastY;

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShadePaint.setColor(0x99000000);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		layoutImage(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage(w, h);
	}

	private void layoutImage(int w, int h) {
		if (mBitmap == null || w == 0 || h == 0) {
			return;
		}
		float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
		float iw = mBitmap.getWidth() * scale, ih = mBitmap.getHeight() * scale;
		mImageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
		float side = Math.min(iw, ih);
		mFrame.set(mImageRect.centerX() - side / 2, mImageRect.centerY() - side / 2,
				mImageRect.centerX() + side / 2, mImageRect.centerY() + side / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
		canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
		canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
		canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame, mFramePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mLastX, dy = event.getY() - mLastY;
			dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
			dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
			mFrame.offset(dx, dy);
			mLastX = event.getX();
			mLastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** The part of the picture inside the frame, or null with no picture. */
	public Bitmap clip() {
		if (mBitmap == null) {
			return null;
		}
		if (mImageRect.isEmpty()) {
			// Not laid out yet: the frame is the centred square.
			int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
			return Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
		}
		float scale = mBitmap.getWidth() / mImageRect.width();
		Rect src = new Rect(Math.round((mFrame.left - mImageRect.left) * scale),
				Math.round((mFrame.top - mImageRect.top) * scale),
				Math.round((mFrame.right - mImageRect.left) * scale),
				Math.round((mFrame.bottom - mImageRect.top) * scale));
		src.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		int side = Math.min(src.width(), src.height());
		return Bitmap.createBitmap(mBitmap, src.left, src.top, side, side);
	}
}
