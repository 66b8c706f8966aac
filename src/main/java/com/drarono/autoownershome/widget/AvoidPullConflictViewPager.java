/*
 * A ViewPager that asks its parent not to intercept horizontal drags, except when the user pulls
 * past the first or last page.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 避免左右拉拽的时候出现冲突
 * 
 */
public class AvoidPullConflictViewPager extends ViewPager {
	private float mLastMotionX;
	/**
	 * 1 while this pager still claims the gesture, 0 once it has handed it back to the parent.
	 */
	private int flag;

	public AvoidPullConflictViewPager(Context context) {
		super(context);
		flag = 1;
	}

	public AvoidPullConflictViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		flag = 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		try {
			// Any exception from the base handler is dropped and the event is reported as
			// unhandled.
			ret = super.onTouchEvent(ev);
		} catch (Exception e) {
		}
		return ret;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestDisallowInterceptTouchEvent(true);
			flag = 1;
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (flag == 1) {
				// A rightward drag of over 5 pixels on page 0 releases the parent, for example
				// down at x=100 and then a move to x=107. The mirror test handles leftward drags
				// on the last page.
				if (x - mLastMotionX > 5 && getCurrentItem() == 0) {
					flag = 0;
					requestDisallowInterceptTouchEvent(false);
				}

				if (x - mLastMotionX < -5
						&& getCurrentItem() == getAdapter().getCount() - 1) {
					flag = 0;
					requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
