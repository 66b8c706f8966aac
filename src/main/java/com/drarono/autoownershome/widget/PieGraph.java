/*
 * Draws the slices list as a pie: onDraw sums all slice values, then sweeps one filled wedge per
 * slice in list order, each wedge's angle being its share of 360 degrees. addSlice and
 * removeSlices change the list and request a redraw.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart: each PieSlice gets an arc in its colour, sized by its share of the total value,
 * starting at twelve o'clock and going clockwise.
 */
public class PieGraph extends View {

	private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieGraph(Context context) {
		super(context);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public void removeSlices() {
		slices.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (PieSlice slice : slices) {
			total += slice.getValue();
		}
		// A total of zero or less draws nothing, which also keeps the division below from running
		// on zero.
		if (total <= 0) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The circle fits the smaller side of the padded area and is centred in it.
		float radius = Math.min(width, height) / 2;
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float start = -90;
		for (PieSlice slice : slices) {
			// Values 1 and 3 give a total of 4, so sweeps of 90 and 270 degrees.
			float sweep = slice.getValue() / total * 360;
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}
}
