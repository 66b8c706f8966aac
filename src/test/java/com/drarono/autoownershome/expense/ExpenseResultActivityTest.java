/*
 * Tests a car's expense page under Robolectric, reached from the car row's expense button on the
 * keeper home. storeCar puts a car in place first, so that the home shows that row. An expense
 * recorded through EditExpenseActivity is delivered back with receiveResult. The test then checks
 * the stored row in UserExpenseDao, the month total, the per-kind totals and the list, and finally
 * a delete after a confirmation dialog. The helpers are static so ExpenseSyncTest can reuse them.
 */
package com.drarono.autoownershome.expense;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.shownCarRow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.storeCar;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.carhousekeeper.KeeperTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 4: a car's expenses: record one, see the month's total, the totals per kind and the list. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseResultActivityTest {

    /**
     * KeeperRule supplies the server and the open, follow and start helpers for each test.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /** The expense button of the car's row on the home. */
    static ExpenseResultActivity openExpenses(KeeperRule server) {
        // The car must be stored before the keeper tab opens, so that its row and expense button
        // are shown.
        storeCar("北京");
        tap(shownCarRow(KeeperTests.openKeeperTab(server)).findViewById(R.id.main_expence_btn_li));
        return KeeperTests.follow(server, ExpenseResultActivity.class);
    }

    /** The title's plus opens the form (request 700); the form's answer comes back to the list. */
    static Intent formIntent;

    /**
     * Stores the started intent in the static formIntent, so the test can pass it to receiveResult
     * later. Each call overwrites the previous one.
     */
    static EditExpenseActivity openForm(KeeperRule server, ExpenseResultActivity expenses) {
        tap(expenses.findViewById(R.id.title_right_plus_iv));
        Intent intent = KeeperTests.started(EditExpenseActivity.class);
        formIntent = intent;
        // The form is opened for the stored car's plate, passed as the carNumber extra.
        assertEquals("京A12345", intent.getStringExtra("carNumber"));
        return server.start(EditExpenseActivity.class, intent);
    }

    @Test
    public void recordedExpenseShowsInTotalsAndList() throws Exception {
        ExpenseResultActivity expenses = openExpenses(server);
        View page = expenses.getWindow().getDecorView();
        // The add button is shown while the page has no expenses; it is gone once one exists.
        assertEquals(View.VISIBLE, expenses.findViewById(R.id.add_user_car_expense_btn).getVisibility());
        // Totals use two decimals and a unit, so 300 shows as "300.00 元".
        assertEquals("0.00 元", text(page, R.id.expense_reuslt_tv));

        EditExpenseActivity form = openForm(server, expenses);
        assertEquals("京A12345", text(form.getWindow().getDecorView(), R.id.title_tv));
        // Picking the oil kind selects it and leaves the other kinds unselected.
        tap(form.findViewById(R.id.expense_oil_btn));
        assertTrue(form.findViewById(R.id.expense_oil_btn).isSelected());
        assertFalse(form.findViewById(R.id.expense_baoyang_btn).isSelected());
        ((EditText) form.findViewById(R.id.expense_ed)).setText("300");
        tap(form.findViewById(R.id.expense_ok_btn));
        assertTrue(form.isFinishing());
        // The page reloads only when the form's result is delivered to it.
        shadowOf(expenses).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Calendar.MONTH is zero-based, so one is added to get the month string the DAO is queried
        // with. For example, May gives MONTH 4, which becomes "5".
        Calendar now = Calendar.getInstance();
        List<UserExpense> stored = new UserExpenseDao(RuntimeEnvironment.getApplication())
                .queryByCarNumberAndDate("京A12345", String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR)));
        assertEquals(1, stored.size());
        assertEquals("300", stored.get(0).oil);
        // The oil amount is stored as the string "300" with type 6.
        assertEquals(6, stored.get(0).type);

        assertEquals("300.00 元", text(page, R.id.expense_reuslt_tv));
        assertEquals("300", text(page, R.id.oil_txt_num));
        // A kind with no spending this month shows "--" rather than zero.
        assertEquals("--", text(page, R.id.baoyang_txt_num));
        assertEquals(View.GONE, expenses.findViewById(R.id.add_user_car_expense_btn).getVisibility());
        ListView list = (ListView) expenses.findViewById(R.id.expense_list);
        assertEquals(1, list.getAdapter().getCount());
        // A list row's texts are the date, the kind's label, an empty text and the amount with its
        // unit.
        assertEquals(Arrays.asList(stored.get(0).date, "加油", "", "300 元"), allTexts(list.getAdapter().getView(0, null, list)));

        // A long press deletes it, after asking.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the expense; idling then lets the refresh and the toast
        // run.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("0.00 元", text(page, R.id.expense_reuslt_tv));
        // The next touch after a key lays the list out again.
        list.onTouchModeChanged(true);
    }

    @Test
    public void amountMustBeAPositiveNumber() throws Exception {
        EditExpenseActivity form = openForm(server, openExpenses(server));
        tap(form.findViewById(R.id.expense_ok_btn));
        // The toast may be posted, so the test waits for it rather than reading it at once.
        waitFor(() -> "请正确输入花费".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the next wait see a new toast rather than the first one.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.expense_ed)).setText("05");
        tap(form.findViewById(R.id.expense_ok_btn));
        waitFor(() -> "请正确输入花费".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // Neither refused attempt stored anything.
        assertEquals(0, new UserExpenseDao(RuntimeEnvironment.getApplication()).queryAll().size());
    }
}
