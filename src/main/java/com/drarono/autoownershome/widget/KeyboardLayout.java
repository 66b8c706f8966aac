/*
 * Listens to global layout passes while attached to a window. On each pass it compares the bottom
 * of the window's visible frame with the root view's height and treats more than a quarter covered
 * as the keyboard being up. The listener is called only when that judgement changes.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Layout that tells its listener when the soft keyboard comes up (KEYBOARD_STATE_SHOW) or goes
 * away (KEYBOARD_STATE_HIDE), judged by how much of the window the keyboard covers.
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_HIDE = 2;
	public static final int KEYBOARD_STATE_SHOW = 3;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	private onKybdsChangeListener mListener;
	/**
	 * The last state reported; it starts false, so the first pass reports SHOW if the keyboard is
	 * up and nothing if it is hidden.
	 */
	private boolean mKeyboardShown;

	private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			View root = getRootView();
			Rect visible = new Rect();
			root.getWindowVisibleDisplayFrame(visible);
			// Example: a root 1920 px high with visible bottom at 1100 gives 820 covered, more
			// than 480, so the keyboard counts as shown.
			int covered = root.getHeight() - visible.bottom;
			boolean shown = covered > root.getHeight() / 4;
			if (shown != mKeyboardShown) {
				mKeyboardShown = shown;
				if (mListener != null) {
					mListener.onKeyBoardStateChange(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
				}
			}
		}
	};

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed on detach so no calls arrive after the view leaves the window.
		getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
		super.onDetachedFromWindow();
	}
}
