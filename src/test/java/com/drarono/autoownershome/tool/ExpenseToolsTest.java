/*
 * Builds UserExpense objects with ExpenseTools.getExpense, then checks the sums and number formats
 * ExpenseTools gives back and the Calendar it rebuilds from a stored expense.
 */
package com.drarono.autoownershome.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drarono.autoownershome.model.UserExpense;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The car expense book: expenses made as the edit screen makes them (kind = button index, month
 * from Calendar), summed and shown as the result screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseToolsTest {

	/**
	 * Kind is the edit screen's button index, so each constant picks the slot of getEveryTypeTotal
	 * its sums land in.
	 */
	private static final int OIL = 6;
	private static final int PARK = 3;

	@Test
	public void expensesAddUpByKindAndInTotal() {
		List<UserExpense> may = Arrays.asList(
				ExpenseTools.getExpense("京A12345", OIL, "", "05月07日", "300", Calendar.MAY, 2015),
				ExpenseTools.getExpense("京A12345", OIL, "", "05月20日", "250.5", Calendar.MAY, 2015),
				ExpenseTools.getExpense("京A12345", PARK, "", "05月21日", "15", Calendar.MAY, 2015));

		// 300 + 250.5 + 15 = 565.5, returned as text.
		assertEquals("565.5", ExpenseTools.getTotal(may));
		// Eight slots, one per kind: slot 3 gets the 15 for parking and slot 6 gets 300 + 250.5 =
		// 550.5; kinds with no expense read 0.
		assertArrayEquals(new String[] { "0", "0", "0", "15", "0", "0", "550.5", "0" },
				ExpenseTools.getEveryTypeTotal(may));
		// An empty list totals "0", not an empty string.
		assertEquals("0", ExpenseTools.getTotal(new ArrayList<UserExpense>()));
	}

	@Test
	public void amountsAreShownWithThousandsSeparators() {
		assertEquals("12,345", ExpenseTools.intFormat("12345"));
		// Decimals are padded to two places: 1565.5 becomes 1,565.50.
		assertEquals("1,565.50", ExpenseTools.doubleFormat("1565.5"));
	}

	@Test
	public void aStoredExpenseReopensOnItsDay() {
		UserExpense saved = ExpenseTools.getExpense("京A12345", PARK, "", "05月07日", "15", Calendar.MAY, 2015);
		// Calendar.MAY is 4 because Calendar months start at 0; the stored month is one-based, so
		// it reads 5.
		assertEquals("5", saved.month);

		// The day comes from the date text (07), and the month is turned back into Calendar's
		// zero-based value.
		Calendar day = ExpenseTools.setCalendar(saved);
		assertEquals(2015, day.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, day.get(Calendar.MONTH));
		assertEquals(7, day.get(Calendar.DAY_OF_MONTH));
	}
}
