/*
 * After a logged-in user saves an expense, checks that it and the car are posted to /sync/Api.ashx
 * with the login ticket. Requests are picked from the server's record by their method parameter.
 * The saved expense's syncFlag becomes 1. An expense inserted directly into the store stays at 0,
 * because it was not part of that upload.
 */
package com.drarono.autoownershome.expense;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.expense.ExpenseResultActivityTest.openExpenses;
import static com.drarono.autoownershome.expense.ExpenseResultActivityTest.openForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.server.StubServer;

/** A logged-in user's car and expense go to the sync server with the login ticket; the expense is then marked synced. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseSyncTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    @Rule
    public MeTab me = new MeTab();

    /**
     * Returns the first recorded request whose method parameter matches, or null if none has been
     * sent yet. Because of the null, it can be used as a condition inside waitFor.
     */
    private StubServer.Request sent(String method) {
        for (StubServer.Request r : server.server().requests()) {
            if (method.equals(r.params.get("method"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theCarAndAnExpenseAreSentWithTheLoginTicket() {
        me.logIn(server.server());
        EditExpenseActivity form = openForm(server, openExpenses(server));
        ((EditText) form.findViewById(R.id.expense_ed)).setText("300");
        tap(form.findViewById(R.id.expense_ok_btn));

        final UserExpenseDao expenses = new UserExpenseDao(RuntimeEnvironment.getApplication());
        // one kept offline earlier, not in this upload, stays unsynced
        UserExpense offline = new UserExpense();
        offline.feeid = "offline-1";
        // The offline expense is inserted after saving but before the upload is awaited.
        expenses.insert(Collections.singletonList(offline));
        // Assumes the form's expense is the first row from queryAll, and waits until it is marked
        // synced and both the expense and the car have been sent.
        waitFor(() -> sent("user.carfee.add") != null && expenses.queryAll().get(0).syncFlag == 1
                && sent("user.carinfo.add") != null);
        assertEquals(0, expenses.queryByUUID("offline-1").syncFlag);
        assertEquals("/sync/Api.ashx", sent("user.carfee.add").path);
        assertEquals("ticket-1001", sent("user.carfee.add").params.get("token"));
        // The data parameter is a JSON string, so only a substring carrying the plate is checked.
        assertTrue(sent("user.carfee.add").params.get("data").contains("\"carno\":\"京A12345\""));
        // the car keeping page sends the cars not yet uploaded
        assertEquals("ticket-1001", sent("user.carinfo.add").params.get("token"));
    }
}
