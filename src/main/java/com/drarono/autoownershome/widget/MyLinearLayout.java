/*
 * Layout that, once setTouchable(true) is called, can be dragged to the right with a finger and
 * then either dismissed or snapped back. onInterceptTouchEvent lets taps reach the children and
 * takes over only a mostly horizontal move. onTouchEvent then shifts the view by the raw-X delta
 * and decides what happens on release. The start position and last raw X recorded on ACTION_DOWN
 * are the state the two methods share.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class MyLinearLayout extends LinearLayout {

	private int lastX;
	private boolean touchable = false;
	private int left_ll;
	private int left;
	private int startX;
	private int startY;
	private int startLeft;

	public MyLinearLayout(Context context) {
		super(context);
		init();
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		AutoOwnersHomeApplication.getInstance();
		// Base of the dismiss threshold: a quarter of the screen width, e.g. 270 px on a 1080 px
		// wide display.
		left_ll = AutoOwnersHomeApplication.getDisplayParams().widthPixels / 4;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) ev.getX();
				startY = (int) ev.getY();
				// Raw screen X is kept because moving the view with layout() shifts its local
				// coordinates during the drag.
				lastX = (int) ev.getRawX();
				startLeft = getLeft();
				return false;
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int offsetX = Math.abs(x - startX);
				int offsetY = Math.abs(y - startY);
				// Intercepts once horizontal travel beats vertical travel by more than 15 px, e.g.
				// dx 40 and dy 20 gives 40 > 35.
				if (offsetX > (15 + offsetY)) {
					return true;
				} else {
					return false;
				}
			case MotionEvent.ACTION_UP:
				startX = 0;
				startY = 0;
				return false;
			}
			return false;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchable) {
			return super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int offsetX = (int) (event.getRawX() - this.lastX);
				this.left = getLeft() + offsetX;
				int right = getRight() + offsetX;
				this.lastX = (int) event.getRawX();
				// A move is applied only while the new left stays right of startLeft, so the view
				// cannot be dragged left of where the gesture began.
				if (startLeft < left) {
					layout(left, getTop(), right, getBottom());
				}
				break;
			case MotionEvent.ACTION_UP:
				// Past left_ll + 80 (350 px on a 1080 px screen) the view slides out and becomes
				// GONE; otherwise it is laid out back at startLeft with a 100 ms translate.
				if (left > (left_ll + 80)) {
					this.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.outtoright));
					this.setVisibility(View.GONE);
				} else {
					Animation myAnimation_Translate = new TranslateAnimation(getLeft() - left_ll,
							startLeft - left_ll, 0, 0);
					myAnimation_Translate.setDuration(100);
					this.setAnimation(myAnimation_Translate);
					this.layout(startLeft, getTop(), startLeft + getWidth(), getBottom());
				}
				break;
			}
			return true;
		}
	}
}
