/*
 * Base activity that closes on a right swipe and gives subclasses an onWipeFinsih hook before
 * finish. It keeps its own gesture detector, created after the parent's onCreate. Its
 * dispatchTouchEvent does not check the parent's isWipeable switch.
 */
package com.drarono.autoownershome.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drarono.autoownershome.gesture.OnWipeToRightListener;
import com.drarono.autoownershome.gesture.WipeRightGestureListener;

public abstract class WipeableBaseActivity extends BaseFragmentActivity implements OnWipeToRightListener {
	// 手势
	protected GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this, new WipeRightGestureListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onWipeToRight() {
		onWipeFinsih();
		finish();
	}

	public void onWipeFinsih() {
	}

	@Override
	public void onWipeToLeft() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 判断手势
		if (!(detector != null && detector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_UP)) {
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}

}
