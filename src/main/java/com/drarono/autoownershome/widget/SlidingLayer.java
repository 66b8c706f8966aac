package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Drawer panel laid over a screen's edge. Closed, it sits outside the edge it sticks to, leaving
 * offsetWidth pixels showing; openLayer slides it in, closeLayer slides it back out.
 */
public class SlidingLayer extends FrameLayout {

	/** setStickTo value: the layer comes in from the right edge; any other value means the left. */
	public static final int STICK_TO_RIGHT = -1;

	private static final int ANIMATION_DURATION = 300;

	public interface OnInteractListener {
		void onOpened();

		void onClosed();
	}

	private int stickTo = STICK_TO_RIGHT;
	private int offsetWidth;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private boolean opened;
	private OnInteractListener onInteractListener;

	public SlidingLayer(Context context) {
		super(context);
		init();
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlidingLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Touches on the open layer stay with it and don't reach the screen below.
		setClickable(true);
		setWillNotDraw(false);
	}

	public void setStickTo(int stickTo) {
		this.stickTo = stickTo;
		if (!opened) {
			setTranslationX(closedTranslation());
		}
	}

	/**
	 * Width in pixels that stays in view while the layer is closed.
	 */
	public void setOffsetWidth(int offsetWidth) {
		this.offsetWidth = offsetWidth;
		if (!opened) {
			setTranslationX(closedTranslation());
		}
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
		invalidate();
	}

	public void setShadowDrawable(Drawable shadowDrawable) {
		this.shadowDrawable = shadowDrawable;
		invalidate();
	}

	public void setOnInteractListener(OnInteractListener listener) {
		this.onInteractListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	public void openLayer(boolean smoothAnim) {
		opened = true;
		moveTo(0, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		opened = false;
		moveTo(closedTranslation(), smoothAnim);
	}

	private float closedTranslation() {
		int hidden = Math.max(getWidth() - offsetWidth, 0);
		return stickTo == STICK_TO_RIGHT ? hidden : -hidden;
	}

	private void moveTo(float translationX, boolean smoothAnim) {
		animate().cancel();
		if (smoothAnim) {
			animate().translationX(translationX).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					notifyInteractListener();
				}
			});
		} else {
			setTranslationX(translationX);
			notifyInteractListener();
		}
	}

	private void notifyInteractListener() {
		if (onInteractListener != null) {
			if (opened) {
				onInteractListener.onOpened();
			} else {
				onInteractListener.onClosed();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!opened) {
			animate().cancel();
			setTranslationX(closedTranslation());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && shadowWidth > 0) {
			if (stickTo == STICK_TO_RIGHT) {
				shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
			} else {
				shadowDrawable.setBounds(getWidth() - shadowWidth, 0, getWidth(), getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}
}
