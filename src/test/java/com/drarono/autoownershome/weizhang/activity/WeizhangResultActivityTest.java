/*
 * Runs the violation result screen from the car-keeping tab. storeCar saves a car under a named
 * office, and open taps the car row's not-queried label and follows the started activity. Queries
 * go to /weizhang/index.ashx. The tests read back its parameters, the violations and count stored
 * through WeizhangDao and UserCarInfoDao, and the home's car row. Some offices first need a
 * picture code: a cap request, then a vio request carrying the code. Stopping the server drives
 * the failure paths.
 */
package com.drarono.autoownershome.weizhang.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.storeCar;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.carhousekeeper.KeeperTests;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.WeizhangDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.server.StubServer;

/** Job 3: a car's traffic violations, queried at its office, listed with their totals. */
@RunWith(RobolectricTestRunner.class)
public class WeizhangResultActivityTest {

    /**
     * Answers the queries and records each request; server.server() gives the log.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /** The car's row on the car-keeping tab: its "not queried yet" opens the violations. */
    View home;

    /**
     * Sets home first, because tests read the same car row again after the query has finished.
     */
    WeizhangResultActivity open() {
        home = KeeperTests.openKeeperTab(server);
        tap(KeeperTests.shownCarRow(home).findViewById(R.id.main_no_weizhang_txt));
        return KeeperTests.follow(server, WeizhangResultActivity.class);
    }

    /**
     * Three violations add up to fine 500 and points 9. Each list row starts with points, fine,
     * offence, place and time.
     */
    @Test
    public void violationsAreListedWithFineAndPointTotals() throws Exception {
        storeCar("北京");
        WeizhangResultActivity page = open();
        final View root = page.getWindow().getDecorView();
        final ListView list = (ListView) page.findViewById(R.id.traffic_result_list);
        // The adapter is set only when the reply arrives, so it is polled before the totals are
        // read.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("京 A12345", text(root, R.id.traffic_car_num_tv));
        assertEquals("北京", text(root, R.id.weizhang_title_loc));
        assertEquals("500", text(root, R.id.traffic_result_title1));
        assertEquals("9", text(root, R.id.traffic_result_end1));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("-6分", "200元", "驾驶机动车违反道路交通信号灯通行", "北京市朝阳区建国路与东三环路口", "2024-04-12\n08:35"),
                allTexts(list.getAdapter().getView(0, null, list)).subList(0, 5));
        StubServer.Request vio = last(server.server(), "/weizhang/index.ashx");
        assertEquals("京A12345", vio.params.get("carno"));
        // vcode is the value stored with the car, sent because this office asks for it.
        assertEquals("654321", vio.params.get("vcode"));
        // Kept for the home's car row: three stored violations and the count on the car.
        assertEquals(3, WeizhangDao.getInstance().queryAllByCarNumber("京A12345", "北京").size());
        assertEquals("3", new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345").mWeizhangCount);
        View row = KeeperTests.firstCarRow(home);
        // The car row's count, points and fine, 3, 9 and 500, come from what the query stored.
        assertEquals("3 9 500", text(row, R.id.car_violation) + " " + text(row, R.id.car_buckle) + " " + text(row, R.id.car_overdue));
        // Once results are stored, the not-queried label is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.main_no_weizhang_txt).getVisibility());
    }

    /**
     * This office needs a picture code. The first request uses method cap with the office's
     * apikey, and a dialog asks for the code shown in captcha.png.
     */
    @Test
    public void officeAskingForACodeShowsItsPictureAndSendsTheCode() throws Exception {
        storeCar("保定");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        StubServer.Request cap = last(server.server(), "/weizhang/index.ashx");
        assertEquals("cap", cap.params.get("method"));
        assertEquals("key302", cap.params.get("apikey"));
        assertEquals("京A12345", cap.params.get("carnumber"));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The picture is fetched in a separate request, so the test waits for it before typing.
        waitFor(() -> last(server.server(), "/weizhang/captcha.png") != null);
        ((EditText) dialog.findViewById(R.id.idenfying_et)).setText("x7k2");
        tap(dialog.findViewById(R.id.idenfying_btn));
        // The button sends a vio request carrying the typed code, and the dialog closes.
        waitFor(() -> "vio".equals(last(server.server(), "/weizhang/index.ashx").params.get("method")));
        assertEquals("x7k2", last(server.server(), "/weizhang/index.ashx").params.get("captcha"));
        assertTrue(!dialog.isShowing());
    }

    /**
     * Changing the office opens the province list. Picking row 3 returns a result, which the page
     * uses on resume to query again with the new office's key and to save the office on the car.
     */
    @Test
    public void anotherOfficeChosenOnThePageIsQueried() throws Exception {
        storeCar("北京");
        home = KeeperTests.openKeeperTab(server);
        tap(KeeperTests.shownCarRow(home).findViewById(R.id.main_no_weizhang_txt));
        // A controller is kept, not just the activity, so the page can be paused and resumed after
        // the result is handed over.
        ActivityController<WeizhangResultActivity> page =
                server.controller(WeizhangResultActivity.class, KeeperTests.started(WeizhangResultActivity.class));
        waitFor(() -> last(server.server(), "/weizhang/index.ashx") != null);
        tap(page.get().findViewById(R.id.weizhang_title_change));
        Intent pick = KeeperTests.started(SelectWeizhangProvinceActivity.class);
        SelectWeizhangProvinceActivity offices = server.start(SelectWeizhangProvinceActivity.class, pick);
        final ListView list = (ListView) offices.findViewById(R.id.proviceLstView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("S", "上海"), KeeperTests.rows(list).get(3));
        // Item positions count the list's header views, so they are added to the row index.
        list.performItemClick(null, 3 + list.getHeaderViewsCount(), 0);
        assertTrue(offices.isFinishing());
        // Older requests are cleared so last can only return the query made after the change.
        server.server().clearRequests();
        // The picker's result code and intent are handed to the page by hand, and pause and resume
        // then let the page act on them.
        shadowOf(page.get()).receiveResult(pick, shadowOf(offices).getResultCode(), shadowOf(offices).getResultIntent());
        page.pause().resume();
        waitFor(() -> last(server.server(), "/weizhang/index.ashx") != null);
        // The car now belongs to Shanghai's office, which is asked with its own key.
        assertEquals("key2401", last(server.server(), "/weizhang/index.ashx").params.get("apikey"));
        assertEquals("上海", text(page.get().getWindow().getDecorView(), R.id.weizhang_title_loc));
        assertEquals("上海", new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345").mCarTraff);
    }

    /**
     * With the server stopped the query fails. The empty-result layout shows the failure text and
     * its image, and the car's stored count becomes -1.
     */
    @Test
    public void failedQueryShowsTheNetworkFailure() throws Exception {
        storeCar("北京");
        server.server().stop();
        WeizhangResultActivity page = open();
        final View root = page.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.zero_result_layout).getVisibility() == View.VISIBLE);
        assertEquals("查询失败，请检查车辆设置", text(root, R.id.weizhang_result0_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.weizhang_result_iv).getVisibility());
        assertEquals("-1", new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345").mWeizhangCount);
    }

    /**
     * For a code office the cap request fails instead: the same failure text shows and the
     * progress bar is hidden.
     */
    @Test
    public void failedCodeRequestShowsTheFailure() throws Exception {
        storeCar("保定");
        server.server().stop();
        WeizhangResultActivity page = open();
        final View root = page.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.zero_result_layout).getVisibility() == View.VISIBLE);
        assertEquals("查询失败，请检查车辆设置", text(root, R.id.weizhang_result0_tv));
        assertEquals(View.GONE, root.findViewById(R.id.programBar_rl).getVisibility());
    }
}
