/*
 * Drives the plate lottery screen from the keeper tab under Robolectric, with KeeperRule answering
 * the app's requests and recording them. Each test opens the list and waits for its two city rows.
 * It then adds an application code through AddApplyNumberActivity and hands the form's result back
 * to the list page. Finally it checks the new third row and the last request to
 * /webapi/carnumber.ashx. The added code is kept in LocalApplyNumberDao, so the refreshed list
 * depends on that store and on receiveResult running after the form has finished.
 */
package com.drarono.autoownershome.buytool.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.LocalApplyNumberDao;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.carhousekeeper.KeeperTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 10: the plate lottery: each city's latest draw, and whether the user's application code was drawn. */
@RunWith(RobolectricTestRunner.class)
public class ApplyNumberActivityTest {

    /**
     * KeeperRule supplies the server and the open, follow and start helpers, and is set up and
     * torn down around each test.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /**
     * Taps the keeper tab's lottery entry and builds the activity that the tap started, so the
     * page runs its own start-up requests.
     */
    ApplyNumberActivity open() {
        tap(KeeperTests.openKeeperTab(server).findViewById(R.id.apply_number_rl));
        return KeeperTests.follow(server, ApplyNumberActivity.class);
    }

    /**
     * The pull-to-refresh list may wrap its adapter in a HeaderViewListAdapter when it has headers
     * or footers. Unwrapping leaves only the data rows, so counts such as 2 and 3 and positions
     * such as 0 and 1 refer to city and code rows.
     */
    static ListAdapter rows(ApplyNumberActivity page) {
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page
                .findViewById(R.id.apply_number_items)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void citiesDrawsAndAnAddedCodeThatWasDrawn() throws Exception {
        final ApplyNumberActivity page = open();
        // Rows arrive asynchronously, so nothing is read until both city rows are in the adapter.
        waitFor(() -> rows(page).getCount() == 2);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page
                .findViewById(R.id.apply_number_items)).getRefreshableView();
        // getView with a null convertView inflates a fresh row, so the texts can be read even if
        // the list has not laid that row out.
        List<String> beijing = allTexts(rows(page).getView(0, null, list));
        assertTrue(beijing.toString(), beijing.containsAll(java.util.Arrays.asList("北京", "04月26日", "0.24%")));

        tap(page.findViewById(R.id.add_apply_number));
        Intent add = KeeperTests.started(AddApplyNumberActivity.class);
        // The form is built from the exact intent the page sent, and that same intent is what
        // receiveResult needs later to match the request.
        AddApplyNumberActivity form = server.start(AddApplyNumberActivity.class, add);
        ((EditText) form.findViewById(R.id.edit_apply_number)).setText("65412309");
        ((EditText) form.findViewById(R.id.edit_apply_username)).setText("张三");
        // An 8-digit code is refused with a toast and the form stays open; the 13-digit code below
        // is accepted.
        tap(form.findViewById(R.id.add_apply_number));
        assertEquals("申请编码位数不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_apply_number)).setText("6541230987654");
        tap(form.findViewById(R.id.add_apply_number));
        // The form finished after saving, and the local store now holds exactly one code.
        assertTrue(form.isFinishing());
        assertEquals(1, LocalApplyNumberDao.getInstance().queryApplyNumberAll().size());
        // The page only shows the new code once the form's result code and intent are delivered to
        // it.
        shadowOf(page).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // The city of the code is asked about it, and the code shows as drawn.
        waitFor(() -> rows(page).getCount() == 3);
        // The lookup sends the new code as ids, together with the id of the city the form left
        // selected.
        assertEquals("6541230987654", last(server.server(), "/webapi/carnumber.ashx").params.get("ids"));
        assertEquals("201", last(server.server(), "/webapi/carnumber.ashx").params.get("cityid"));
        List<String> mine = allTexts(rows(page).getView(1, null, list));
        assertTrue(mine.toString(), mine.containsAll(java.util.Arrays.asList("张三", "6541230987654", "恭喜中签")));
    }

    @Test
    public void aCodeNotDrawnWaitsForItsCitysNextDraw() throws Exception {
        // Replaces the carnumber reply with an empty QueryList, so the new code is not among the
        // drawn ones.
        server.reply("api.carapp.example/webapi/carnumber.ashx", "{\"CityID\":\"2001\",\"QueryList\":[]}");
        final ApplyNumberActivity page = open();
        waitFor(() -> rows(page).getCount() == 2);
        tap(page.findViewById(R.id.add_apply_number));
        Intent add = KeeperTests.started(AddApplyNumberActivity.class);
        AddApplyNumberActivity form = server.start(AddApplyNumberActivity.class, add);
        ((android.widget.Spinner) form.findViewById(R.id.spn_city)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edit_apply_number)).setText("1234567890123");
        ((EditText) form.findViewById(R.id.edit_apply_username)).setText("李四");
        tap(form.findViewById(R.id.add_apply_number));
        shadowOf(page).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Guangzhou's last draw (NumberID, yyyyMM) was April: the next is in May.
        waitFor(() -> rows(page).getCount() == 3);
        // The city id now follows the spinner choice rather than the form's initial city.
        assertEquals("2001", last(server.server(), "/webapi/carnumber.ashx").params.get("cityid"));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page
                .findViewById(R.id.apply_number_items)).getRefreshableView();
        List<String> mine = allTexts(rows(page).getView(1, null, list));
        // With no match, the row shows the waiting text with the day of the next draw instead of
        // the drawn text.
        assertTrue(mine.toString(), mine.contains("请等待5月26日，摇号开始"));
    }
}
