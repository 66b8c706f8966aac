/*
 * A wheel-picker dialog for choosing a year, optionally a month, and a yearly or monthly mode.
 * Three wheels are inflated from a layout and filled in initData. onChanged copies each wheel's
 * selected index into a field. When the mode wheel stops scrolling, the month wheel is either
 * filled with months or has its adapter cleared. Pressing the set button turns the stored indices
 * into a Date plus year, month and mode values for the OnDateSetListener, then dismisses the
 * dialog.
 */
package com.drarono.autoownershome.expense;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.widget.ArrayWheelAdapter;
import com.drarono.autoownershome.widget.NumericWheelAdapter;
import com.drarono.autoownershome.widget.OnDateSetListener;
import com.drarono.autoownershome.widget.OnWheelChangedListener;
import com.drarono.autoownershome.widget.OnWheelScrollListener;
import com.drarono.autoownershome.widget.WheelView;

import java.util.Calendar;

public class ExpenseDateDialog extends AlertDialog implements OnWheelScrollListener, View.OnClickListener, OnWheelChangedListener {

	private WheelView yearWheelView;
	private WheelView monthWheelView;
	private WheelView changeWheelView;
	private ArrayWheelAdapter<String> changeAdatper;
	/**
	 * yearIndex holds the wheel index of today's year and curYearIndex the selected index, so the
	 * chosen year is curYear plus their difference.
	 */
	private int yearIndex = 0;
	private int curYearIndex = 0;
	private int monthIndex = 0;
	private int changeIndex = 0;
	private Context mContext;
	private OnDateSetListener onDateSetListener;
	private Calendar mCalendar;
	String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	/**
	 * The month wheel only gets months when the index into this array is 1; at index 0 its adapter
	 * is cleared.
	 */
	String[] changes = { "年度", "月度" };
	private TextView button_set;
	private int curYear;
	private int curMonth;
	private View view;
	String mYear;
	String mMonth;
	
	public ExpenseDateDialog(Context context, OnDateSetListener onDateSetListener, 
			int yearIndex, int monthIndex, int type) {
		super(context, THEME_HOLO_LIGHT);
		mContext = context;
		this.onDateSetListener = onDateSetListener;
		
		mCalendar = Calendar.getInstance();
				
		Context mContext = getContext();
		setIcon(0);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_expense_date_dialog, null);
		setView(view, 0, 0, 0, 0);
		setCancelable(true);
		// Back still cancels the dialog, but a touch outside the dialog does not.
		setCanceledOnTouchOutside(false);
		
		// The wheels must be found before initData fills them, and listeners are attached last,
		// once the fields hold their initial values.
		initView();
		initData(yearIndex, monthIndex, type);
		setListener();
	}
	
	private void initView() {
		button_set = (TextView) view.findViewById(R.id.button_set);
		yearWheelView = (WheelView) view.findViewById(R.id.year);
		monthWheelView = (WheelView) view.findViewById(R.id.month);
		changeWheelView = (WheelView) view.findViewById(R.id.expense_change_year_or_month);
		
		changeAdatper = new ArrayWheelAdapter<String>(changes, 2);
	}
	
	private void initData(int myearIndex, int monthIndex, int type) {
		curYear = mCalendar.get(Calendar.YEAR);
		// Both bounds reduce to fixed years, so wheel index 0 is 1990 and the last item is 2220,
		// whatever the current year is.
		yearWheelView.setAdapter(new NumericWheelAdapter
				(curYear - (curYear-1990),curYear + (2220-curYear) , null, true, "年"));
		curYearIndex = myearIndex;
		changeIndex = type; 
		// For example, in 2024 this is 34, the index of 2024 on the year wheel.
		this.yearIndex = curYear - 1990;
		// 22 means no month was given, so the current month is used
		if (monthIndex != 22) {
			curMonth = monthIndex;
			this.monthIndex = monthIndex;
		} else {
			curMonth = mCalendar.get(Calendar.MONTH);
			this.monthIndex = curMonth;
		}
		
		changeWheelView.setAdapter(changeAdatper);
		changeWheelView.setTag(changes[changeIndex]);
		changeWheelView.setCurrentItem(changeIndex);
		// The month wheel is filled only in monthly mode.
		if(changeIndex == 1) {
			monthWheelView.setAdapter(new ArrayWheelAdapter<String>(months));
			monthWheelView.setCurrentItem(curMonth);
		}
		yearWheelView.setCurrentItem(myearIndex);
		updateDays(changeWheelView,yearWheelView, monthWheelView);
	}
	
	private void updateDays(WheelView change, WheelView year, WheelView month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
	}
	
	private void setListener() {
		button_set.setOnClickListener(this);
		yearWheelView.addScrollingListener(this);
		monthWheelView.addScrollingListener(this);
		monthWheelView.addChangingListener(this);
		yearWheelView.addChangingListener(this);
		changeWheelView.addScrollingListener(this);
		changeWheelView.addChangingListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_set:
			if (onDateSetListener != null) {
				Calendar calendar = (Calendar) mCalendar.clone();
				// With curYear 2024, yearIndex 34 and curYearIndex 36, the year is 2026.
				// monthIndex is 0-based, matching Calendar.MONTH.
				calendar.set(curYear + (curYearIndex - yearIndex), monthIndex, 1);//选中的年份和月份
				// Today's day of the month is kept but capped to the chosen month's length, so the
				// 31st becomes the 28th in February 2023.
				calendar.set(Calendar.DAY_OF_MONTH, Math.min(mCalendar.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
				System.out.println(monthIndex);
				onDateSetListener.onDateSet(calendar.getTime());
				// The month is passed as a 1-based string, so index 0 becomes "1".
				onDateSetListener.onDateChange(getYearStr(curYearIndex), monthIndex+1+"", changeIndex);
			}
			dismiss();
			break;

			
		default:
			break;
		}
	}
	
	private String getYearStr(int cYearIndex) {
		String year = "";
		if (cYearIndex >= (curYear - 1990)) {
			// Either branch yields curYear plus the offset from today's index, for example index
			// 36 gives "2026" when curYear is 2024. The result is also stored in mYear.
			year = (curYear + (cYearIndex - yearIndex))+"";
		} else if (cYearIndex < (curYear - 1990)) {
			year = (curYear + (cYearIndex-yearIndex))+"";
		}
		mYear = year;
		return year;
	}

	
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		switch (wheel.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.expense_change_year_or_month:
			
			// This reads the changeIndex that onChanged stored while the mode wheel moved.
			// Restoring the month wheel puts it back on curMonth.
			if(changeIndex == 1) {
				monthWheelView.setAdapter(new ArrayWheelAdapter<String>(months));
				monthWheelView.setCurrentItem(curMonth);
			} else if(changeIndex == 0) {
				monthWheelView.setAdapter(null);
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.expense_change_year_or_month:
			// These indices are what onClick reads, so the dialog's result depends on this method
			// running for every wheel change.
			changeIndex = newValue;
			break;
		case R.id.year:
			curYearIndex = newValue;
			break;
		case R.id.month:
			monthIndex = newValue;
			break;
		default:
			break;
		}
	}

}
