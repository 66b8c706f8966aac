package com.drarono.autoownershome.tool;

import android.text.TextUtils;
import android.widget.TextView;

import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Sums and formats for the car expense book. An expense type is the index of its amount among
 * the eight kinds, in the order of the expense buttons and the result rows: 0 baoyang (service),
 * 1 maintain (repair), 2 insurance, 3 park, 4 carwash, 5 weizhang (fines), 6 oil, 7 other.
 * Amounts are decimal texts; sums come back as plain decimal texts, whole sums without a point
 * ("150", "12.5", "0").
 */
public class ExpenseTools {

	private static final int TYPE_COUNT = 8;

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * The amount of the given kind, or null.
	 */
	private static String getAmount(UserExpense expense, int type) {
		switch (type) {
			case 0:
				return expense.baoyang;
			case 1:
				return expense.maintain;
			case 2:
				return expense.insurance;
			case 3:
				return expense.park;
			case 4:
				return expense.carwash;
			case 5:
				return expense.weizhang;
			case 6:
				return expense.oil;
			case 7:
				return expense.other;
			default:
				return null;
		}
	}

	private static void setAmount(UserExpense expense, int type, String money) {
		switch (type) {
			case 0:
				expense.baoyang = money;
				break;
			case 1:
				expense.maintain = money;
				break;
			case 2:
				expense.insurance = money;
				break;
			case 3:
				expense.park = money;
				break;
			case 4:
				expense.carwash = money;
				break;
			case 5:
				expense.weizhang = money;
				break;
			case 6:
				expense.oil = money;
				break;
			case 7:
				expense.other = money;
				break;
		}
	}

	private static BigDecimal[] sumByType(List<UserExpense> list) {
		BigDecimal[] sums = new BigDecimal[TYPE_COUNT];
		for (int i = 0; i < TYPE_COUNT; i++) {
			sums[i] = BigDecimal.ZERO;
		}
		if (list != null) {
			for (UserExpense expense : list) {
				for (int i = 0; i < TYPE_COUNT; i++) {
					String amount = getAmount(expense, i);
					if (!TextUtils.isEmpty(amount)) {
						sums[i] = sums[i].add(new BigDecimal(amount.trim()));
					}
				}
			}
		}
		return sums;
	}

	private static String toText(BigDecimal value) {
		if (value.signum() == 0) {
			return "0";
		}
		return value.stripTrailingZeros().toPlainString();
	}

	/**
	 * The sum of all amounts of the list; "0" for none.
	 */
	public static String getTotal(List<UserExpense> list) {
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal sum : sumByType(list)) {
			total = total.add(sum);
		}
		return toText(total);
	}

	/**
	 * The sum of each kind, indexed by type.
	 */
	public static String[] getEveryTypeTotal(List<UserExpense> list) {
		BigDecimal[] sums = sumByType(list);
		String[] result = new String[TYPE_COUNT];
		for (int i = 0; i < TYPE_COUNT; i++) {
			result[i] = toText(sums[i]);
		}
		return result;
	}

	/**
	 * The sum of each kind as the pie chart's slice values, indexed by type.
	 */
	public static float[] getPoint(List<UserExpense> list) {
		BigDecimal[] sums = sumByType(list);
		float[] result = new float[TYPE_COUNT];
		for (int i = 0; i < TYPE_COUNT; i++) {
			result[i] = sums[i].floatValue();
		}
		return result;
	}

	/**
	 * A whole amount with thousands separators: "12345" gives "12,345".
	 */
	public static String intFormat(String number) {
		return new DecimalFormat("#,##0").format(new BigDecimal(number.trim()));
	}

	/**
	 * An amount with thousands separators and two decimals: "1234.5" gives "1,234.50".
	 */
	public static String doubleFormat(String number) {
		return new DecimalFormat("#,##0.00").format(new BigDecimal(number.trim()));
	}

	/**
	 * Shows how the chosen day stands to today: "今天", "昨天", else its day of the week. Months
	 * are zero-based as in Calendar.
	 */
	public static void getTodayTxt(Calendar calendar, int year, int curYear, int month, int curMonth, int day,
			int curDay, TextView textView) {
		if (year == curYear && month == curMonth && day == curDay) {
			textView.setText("今天");
		} else if (year == curYear && month == curMonth && day == curDay - 1) {
			textView.setText("昨天");
		} else {
			textView.setText(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		}
	}

	/**
	 * The day of a stored expense: its year, its month ("1" to "12") and the day from its date
	 * ("MM月dd日").
	 */
	public static Calendar setCalendar(UserExpense expense) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, Integer.parseInt(expense.year));
		calendar.set(Calendar.MONTH, Integer.parseInt(expense.month) - 1);
		if (expense.date != null && expense.date.contains("月") && expense.date.endsWith("日")) {
			String day = expense.date.substring(expense.date.indexOf("月") + 1, expense.date.length() - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
		}
		return calendar;
	}

	/**
	 * A new expense of one kind. month is zero-based as in Calendar and is stored as "1" to
	 * "12"; date is the "MM月dd日" text.
	 */
	public static UserExpense getExpense(String carNumber, int type, String remarks, String date, String money,
			int month, int year) {
		UserExpense expense = new UserExpense();
		expense.car_number = carNumber;
		expense.type = type;
		setAmount(expense, type, money);
		expense.remarks = remarks;
		expense.date = date;
		expense.month = String.valueOf(month + 1);
		expense.year = String.valueOf(year);
		expense.u_date = TimeUtil.getDate();
		return expense;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * The expenses in the form the sync service takes; o_type is the request type.
	 */
	public static ArrayList<SyncUserExpense> changeSyncExpense(List<UserExpense> list, int o_type) {
		ArrayList<SyncUserExpense> result = new ArrayList<SyncUserExpense>();
		for (UserExpense expense : list) {
			SyncUserExpense sync = new SyncUserExpense();
			sync.carno = expense.car_number;
			sync.c_date = expense.date;
			sync.m = expense.month;
			sync.feeid = expense.feeid;
			sync.f_type = expense.type;
			sync.o_type = o_type;
			sync.note = expense.remarks;
			sync.syncFlag = expense.syncFlag;
			sync.u_date = expense.u_date;
			result.add(sync);
		}
		return result;
	}
}
