/*
 * Keeps the current index and a pixel offset, scrollingOffset, by which the rows are drawn shifted
 * from rest. Drags from the GestureDetector and Scroller steps, driven by messages on
 * animationHandler, all go through doScroll, which adds to the offset and moves the current item a
 * whole row at a time. When a fling ends, or a finger lifts without one, justify runs a short
 * Scroller move to bring the offset back to zero. finishScrolling then tells the scroll listeners
 * the turn is over.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. Shows the items of its WheelAdapter around the current one, which sits in
 * the middle band. Dragging or flinging turns the wheel; on release it settles on the nearest item.
 * OnWheelChangedListener hears every change of the current item, OnWheelScrollListener the start
 * and end of each turn.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int SCROLLING_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/**
	 * Message codes: a fling step, whose end leads to justify, or a settling step, whose end leads
	 * to finishScrolling.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight;
	/**
	 * Pixels the rows are shifted from rest; positive moves them down, towards earlier items.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	/**
	 * Scroller y at the last handled step, so each step turns the wheel only by the change since
	 * then.
	 */
	private int lastScrollY;

	private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();

	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
		itemsPaint.setTextSize(textSize);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		itemsPaint.setColor(Color.parseColor("#999999"));
		valuePaint.setTextSize(textSize);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.parseColor("#222222"));
		valuePaint.setFakeBoldText(true);
		centerPaint.setColor(Color.parseColor("#1a3399ff"));
		itemHeight = (int) (textSize * 2);

		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, a finger that rests before dragging still produces onScroll.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	/**
	 * Sets the items; null leaves the wheel empty. The current index is kept.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item; an index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		// Listeners are called only for a change to a valid index.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode != MeasureSpec.EXACTLY) {
			int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
			// Width guess: the adapter's longest text, at least 2 characters, times the width of
			// "0" times 1.5; e.g. 4 characters at 10 pixels each gives 60 plus padding.
			int wanted = (int) (Math.max(maxLength, 2) * valuePaint.measureText("0") * 1.5f)
					+ getPaddingLeft() + getPaddingRight();
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);

		int count = getItemsCount();
		// One row beyond each end of the visible band is drawn, 3 each side for 5 rows, so rows
		// shifted by the offset don't leave a gap.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? valuePaint : itemsPaint;
			float y = centerY + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty wheel still consumes touches but never scrolls.
		if (getItemsCount() == 0) {
			return true;
		}
		// A lift that the detector didn't handle, such as the end of a slow drag, settles the
		// wheel at once; a fling settles after its animation.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the wheel by delta pixels (negative: towards later items), stepping the current item as
	 * whole rows pass the middle. The wheel stops at its first and last items.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = getItemsCount();
		// Whole rows in the offset become item steps: with 60-pixel rows, offset 130 at item 5
		// gives 2 steps to item 3 and leaves 130 - 120 = 10.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		// At the ends the steps are cut to what fits: offset 130 at item 1 moves only to item 0,
		// leaving 70, which the check below clears because item 0 can't shift further down.
		if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// The offset is read before setCurrentItem calls the change listeners, and the new offset
		// is worked out from this saved value.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - steps * itemHeight;
		if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch during a fling or settle stops it where it is.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the old y minus the new, so it is negated: a finger moving down gives a
			// positive delta, towards earlier items.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Absolute position in pixels for the Scroller, from item 0 at 0 to count rows at
			// maxY; the velocity is halved and reversed to match.
			lastScrollY = currentItem * itemHeight + scrollingOffset;
			int maxY = getItemsCount() * itemHeight;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, 0, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// A rising Scroller y means a turn towards later items, so a negative delta for
			// doScroll.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// Positions are whole pixels, so this ends the run once the Scroller reaches its final
			// y.
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Settles the wheel so the nearest item sits in the middle band.
	 */
	private void justify() {
		int count = getItemsCount();
		int offset = scrollingOffset;
		int distance;
		// Past half a row the wheel goes on to the neighbouring item, otherwise it returns: with
		// 60-pixel rows, offset -40 gives distance -20 to reach the next item, while offset 20
		// gives -20 back to rest.
		if (offset < -itemHeight / 2 && currentItem < count - 1) {
			distance = -(itemHeight + offset);
		} else if (offset > itemHeight / 2 && currentItem > 0) {
			distance = itemHeight - offset;
		} else {
			distance = -offset;
		}
		if (Math.abs(distance) > MIN_DELTA_FOR_SCROLLING) {
			// The Scroller runs from 0 to -distance, so the deltas worked out in the handler add
			// up to distance.
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -distance, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			// A distance of one pixel or less is applied at once, without animation.
			if (distance != 0) {
				doScroll(distance);
			}
			finishScrolling();
		}
	}

	private void startScrolling() {
		// Listeners hear onScrollingStarted once per turn, however many drag steps follow.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
		invalidate();
	}
}
