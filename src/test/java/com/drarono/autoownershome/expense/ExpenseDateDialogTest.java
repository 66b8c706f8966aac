package com.drarono.autoownershome.expense;

import static com.drarono.autoownershome.StubServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.widget.OnDateSetListener;
import com.drarono.autoownershome.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

/**
 * The expense screen's period picker as ExpenseResultActivity opens it: the user turns the third
 * wheel from "年度" to "月度" and confirms; the month wheel then gives the month the dialog opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDateDialogTest {

	private final Object[] changed = new Object[3];

	@Test
	public void turningTheModeWheelToMonthsPicksAMonth() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Year index 25 is 2015 (items start at 1990), month index 4 is May, type 0 the year view.
		ExpenseDateDialog dialog = new ExpenseDateDialog(activity, new OnDateSetListener() {
			@Override
			public void onDateChange(String year, String month, int type) {
				changed[0] = year;
				changed[1] = month;
				changed[2] = type;
			}

			@Override
			public void onDateSet(Date theDate) {
			}
		}, 25, 4, 0);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();

		WheelView modeWheel = (WheelView) dialog.findViewById(R.id.expense_change_year_or_month);
		WheelView monthWheel = (WheelView) dialog.findViewById(R.id.month);
		assertEquals(0, modeWheel.getCurrentItem());

		// Drag the wheel up by a little more than one row, slowly, and let go.
		float x = modeWheel.getWidth() / 2f;
		float y = modeWheel.getHeight() / 2f;
		int row = modeWheel.getHeight() / 5;
		long down = SystemClock.uptimeMillis();
		modeWheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 6; step++) {
			modeWheel.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 300, MotionEvent.ACTION_MOVE, x,
					y - step * row * 1.2f / 6, 0));
		}
		modeWheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2100, MotionEvent.ACTION_UP, x, y - row * 1.2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(1, modeWheel.getCurrentItem());
		assertEquals(4, monthWheel.getCurrentItem());

		tap(dialog.findViewById(R.id.button_set));
		assertEquals("2015", changed[0]);
		assertEquals("5", changed[1]);
		assertEquals(1, changed[2]);
	}
}
