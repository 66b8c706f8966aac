/*
 * Draws a column of index letters, each centred in an equal share of the view's height, and maps a
 * touch's y position to one of those shares. onTouchEvent sets choose, the highlighted index that
 * onDraw reads, and reports the letter to the listener only when the index changes. showBkg tints
 * the bar while a finger is down, and lifting or cancelling clears both and redraws.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of letters beside a sectioned list. Touching or sliding over a letter reports it
 * to the OnTouchingLetterChangedListener, which moves the list to that section.
 */
public class LetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Default letters until fillPrefixes supplies others; each one gets height / length pixels of
	 * the bar.
	 */
	private String[] prefixes = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private int choose = -1;
	private boolean showBkg = false;
	private final Paint paint = new Paint();

	public LetterListView(Context context) {
		super(context);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Letters to show, usually the adapter's section names.
	 */
	public void fillPrefixes(String[] prefixes) {
		// A null array keeps the current letters but still redraws.
		if (prefixes != null) {
			this.prefixes = prefixes;
		}
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		if (prefixes.length == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / prefixes.length;
		for (int i = 0; i < prefixes.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			// Baseline that puts the glyph's vertical middle at the centre of slice i, since
			// ascent is negative and descent positive.
			float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(prefixes[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (prefixes.length == 0) {
			return false;
		}
		// Letter index under the finger: with a 520-pixel bar and 26 letters, y 130 gives 130 /
		// 520 * 26 = 6.5, cut to 6, the seventh letter.
		int c = (int) (event.getY() / getHeight() * prefixes.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showBkg = true;
			// An index outside the letters, from a finger dragged past either end, leaves the
			// choice unchanged, and a repeat of the same index isn't reported again.
			if (c != choose && c >= 0 && c < prefixes.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(prefixes[c]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		return true;
	}
}
