/*
 * Draws the frames across the full width, dims the parts outside the two handles, and draws white
 * handle bars joined by top and bottom lines. A touch picks the nearer handle on down and then
 * moves it with the finger. Each move is reported with the new values. toX and toProgress map
 * progress to screen x and back, linearly over the view's width.
 */
package com.drarono.autoownershome.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarono.autoownershome.video.activity.VideoEditActivity;

import java.util.ArrayList;

/**
 * Range slider over a strip of video frames: two handles mark the start and end of the part to
 * keep. Positions run from 1 (left edge) to 101 (right edge), one step per hundredth of the
 * video; each drag of a handle is reported to the OnSeekBarChangeListener.
 */
public class SeekBarPressure extends View implements statusSeek {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
				int progressLowInt, int progressHighInt, double progressLowStep, double progressHighStep);
	}

	/**
	 * Dragging keeps low at or below high within this range; the int setters only clamp each value
	 * to it.
	 */
	private static final double MIN = 1;
	private static final double MAX = 101;

	private ArrayList<Drawable> bg;
	private double progressLow = MIN;
	private double progressHigh = MAX;
	private OnSeekBarChangeListener listener;
	private VideoEditActivity activity;
	/** The handle being dragged: 1 the low one, 2 the high one, 0 none. */
	private int dragging;

	private final Paint shadePaint = new Paint();
	private final Paint handlePaint = new Paint();
	private final float handleWidth;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The handle width in dp is turned into pixels; for example, at density 3 it is 18 px.
		handleWidth = 6 * density;
		// Translucent black, so frames outside the kept range stay visible but dimmed.
		shadePaint.setColor(Color.parseColor("#99000000"));
		handlePaint.setColor(Color.WHITE);
		handlePaint.setStrokeWidth(2 * density);
	}

	/**
	 * Frames drawn side by side under the slider.
	 */
	public void setBg(ArrayList<Drawable> bg) {
		this.bg = bg;
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setProgressLowInt(int progressLow) {
		this.progressLow = clamp(progressLow);
		invalidate();
	}

	public void setProgressHighInt(int progressHigh) {
		this.progressHigh = clamp(progressHigh);
		invalidate();
	}

	@Override
	public void setSeekStatus(VideoEditActivity activity) {
		this.activity = activity;
	}

	private double clamp(double value) {
		return Math.max(MIN, Math.min(MAX, value));
	}

	private float toX(double progress) {
		// Example: with width 500, progress 51 gives (50 / 100) * 500 = 250, the middle of the
		// view.
		return (float) ((progress - MIN) / (MAX - MIN) * getWidth());
	}

	private double toProgress(float x) {
		// Inverse of toX; Math.max keeps the division away from zero before layout. Example: x 125
		// on width 500 gives 1 + 25 = 26, and x past either edge clamps to 1 or 101.
		return clamp(MIN + x / Math.max(getWidth(), 1) * (MAX - MIN));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants 56 dp of height, which resolveSize honours only as far as the parent's spec
		// allows; the width is whatever the parent offers.
		int wanted = (int) (56 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (bg != null && !bg.isEmpty()) {
			// Integer division leaves the remainder bare at the right edge; for example, width 500
			// with 3 frames gives 166 px each, leaving 2 px.
			int frameWidth = width / bg.size();
			for (int i = 0; i < bg.size(); i++) {
				Drawable frame = bg.get(i);
				frame.setBounds(i * frameWidth, 0, (i + 1) * frameWidth, height);
				frame.draw(canvas);
			}
		}
		float lowX = toX(progressLow);
		float highX = toX(progressHigh);
		canvas.drawRect(0, 0, lowX, height, shadePaint);
		canvas.drawRect(highX, 0, width, height, shadePaint);
		// The low bar sits to the right of lowX and the high bar to the left of highX, so both
		// stay inside the view even at the edges.
		canvas.drawRect(lowX, 0, lowX + handleWidth, height, handlePaint);
		canvas.drawRect(highX - handleWidth, 0, highX, height, handlePaint);
		canvas.drawLine(lowX, 0, highX, 0, handlePaint);
		canvas.drawLine(lowX, height, highX, height, handlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Equal distances go to the low handle.
			dragging = Math.abs(x - toX(progressLow)) <= Math.abs(x - toX(progressHigh)) ? 1 : 2;
			// Stops a scrolling parent from taking over the drag once it starts.
			getParent().requestDisallowInterceptTouchEvent(true);
			moveHandle(x);
			break;
		case MotionEvent.ACTION_MOVE:
			moveHandle(x);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = 0;
			break;
		}
		// Consuming every event keeps the move and up events of this gesture coming here.
		return true;
	}

	private void moveHandle(float x) {
		double progress = toProgress(x);
		if (dragging == 1) {
			// Each handle is held at the other's value, so the handles can meet but never cross.
			progressLow = Math.min(progress, progressHigh);
		} else if (dragging == 2) {
			progressHigh = Math.max(progress, progressLow);
		} else {
			return;
		}
		invalidate();
		if (listener != null) {
			// The int values truncate and the step values are offsets from MIN in 0..100; for
			// example, low 26.7 gives int 26 and step 25.7.
			listener.onProgressChanged(this, progressLow, progressHigh, (int) progressLow, (int) progressHigh,
					progressLow - MIN, progressHigh - MIN);
		}
	}
}
