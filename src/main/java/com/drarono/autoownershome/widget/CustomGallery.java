/*
 * Makes a Gallery move exactly one item per fling and keeps an enclosing ViewPager from taking its
 * touches. onFling turns the swipe direction into a simulated left or right D-pad key. Each touch
 * callback uses getParentViewPager to find the nearest ViewPager ancestor and asks it not to
 * intercept events, and onTouchEvent lifts that request when the finger goes up.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomGallery(Context context) {
		super(context);

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;
		if (isScrollingLeft(e1, e2)) { // Check if scrolling left
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else { // Otherwise scrolling right
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// Simulating a key press moves the selection by one item instead of the distance a fling
		// would scroll, and null is passed because there is no real KeyEvent.
		onKeyDown(kEvent, null);

		try {
			// When the selection lands on position 0 it is moved to position 4, and any exception
			// from this step is caught and dropped.
			if (getSelectedItemPosition() == 0) {
				setSelection(4);
			}
		} catch (Exception e) {
		}
		
		// Returning true marks the fling as consumed.
		return true;
	}

	/**
	 * 判断左右滑屏
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// If the finger ends to the right of where it started, this returns true, and onFling
		// sends a left key. A null event gives false, which means a right key.
		if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 事件分发
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewPager vPager = getParentViewPager();
		if (vPager != null) {
			vPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否拦截事件
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ViewPager vPager = getParentViewPager();
		if (vPager != null) {
			vPager.requestDisallowInterceptTouchEvent(true);
		}

		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent event) {
		ViewPager vPager = getParentViewPager();
		if (vPager != null) {
			// Lifting the finger lets the ViewPager intercept again, while every other action,
			// including ACTION_CANCEL, keeps interception blocked.
			if (MotionEvent.ACTION_UP == event.getAction()) {
				vPager.requestDisallowInterceptTouchEvent(false);
			} else {
				vPager.requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.onTouchEvent(event);

	}

	/**
	 * 获取父及对象
	 */
	private ViewPager getParentViewPager() {
		View v = this;
		ViewPager vPager = null;

		while (v != null) {
			ViewParent parent = v.getParent();

			// The walk stops at the first parent that is not a View, such as the window's root,
			// and returns null when no ViewPager ancestor exists.
			if (parent == null || !(parent instanceof View)) {
				break;
			} else if (parent instanceof ViewPager) {
				vPager = (ViewPager) parent;
				break;
			}

			v = (View) parent;
		}

		return vPager;
	}

}
