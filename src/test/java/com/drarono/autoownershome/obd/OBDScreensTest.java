/*
 * Runs the OBD screens under Robolectric. Each test opens the user's OBD page through
 * OBDBaseFragmentTest.openObd with both rules, taps one entry and follows the activity it starts.
 * It then checks that screen's views and the last request made to an API path.
 * last(server.server(), path) gives null until that call has been made, so tests poll it with
 * waitFor. Timed steps are pushed forward by idling the main looper. The find-car test sets a
 * static location, which forgetLocation clears after every test.
 */
package com.drarono.autoownershome.obd;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.follow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.carhousekeeper.KeeperTests;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserMyObdActivity;
import com.drarono.autoownershome.obd.activity.OBDAlarmHistory;
import com.drarono.autoownershome.obd.activity.OBDAlarmSetting;
import com.drarono.autoownershome.obd.activity.OBDChecked;
import com.drarono.autoownershome.obd.activity.OBDChecking;
import com.drarono.autoownershome.obd.activity.OBDControlAnalysis;
import com.drarono.autoownershome.obd.activity.OBDControlDetails;
import com.drarono.autoownershome.obd.activity.OBDFindCar;
import com.drarono.autoownershome.obd.activity.OBDLampExplain;
import com.drarono.autoownershome.obd.activity.OBDLampExplainInfo;
import com.drarono.autoownershome.obd.activity.OBDOilWearAnalysis;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Job 9: what the OBD page opens: checking, alarms and their setting, driving analysis, fuel, lamps. */
@RunWith(RobolectricTestRunner.class)
public class OBDScreensTest {

    /**
     * Answers the screens' API calls; tests read the recorded requests back through
     * server.server().
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /**
     * Passed with server to openObd, which needs both to reach the OBD page.
     */
    @Rule
    public MeTab me = new MeTab();

    @After
    public void forgetLocation() {
        // setLocation is static, so the location set for the find-car test would carry into later
        // tests unless it is reset to null here.
        LocationClient.setLocation(null);
    }

    /**
     * Start check sends the car's number to /api/553 and the checking list fills with two rows.
     * After the timed ticking, the report opens and the score has been written to preferences.
     */
    @Test
    public void checkingEndsInTheReportAndKeepsTheScore() throws Exception {
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_btn_startcheck));
        final OBDChecking checking = follow(server, OBDChecking.class);
        final ListView items = (ListView) checking.findViewById(R.id.obd_check_listview);
        // The rows arrive after the reply, so the count is polled rather than asserted at once.
        waitFor(() -> items.getAdapter().getCount() == 2);
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/553").params.get("cnum"));
        // Each fault is ticked off in turn, then the report opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        OBDChecked checked = follow(server, OBDChecked.class);
        // -1 is only the default for a missing key, so reading 92 proves the report stored the
        // score.
        assertEquals(92, PreferenceTool.get("score", -1));
        ListView parts = (ListView) checked.findViewById(R.id.obd_checkresult_listview1);
        ListView checks = (ListView) checked.findViewById(R.id.obd_checkresult_listview3);
        // getView with a null convertView builds a fresh row, and allTexts collects its texts; the
        // first part row holds a single label.
        assertEquals(Arrays.asList("发动机控制系统"), allTexts(parts.getAdapter().getView(0, null, parts)));
        assertEquals(3, checks.getAdapter().getCount());
    }

    /**
     * Alarm history asks /api/550 for page 1 and lists two alarms. The setting screen's push
     * switch starts selected, and a tap turns it off before /api/552 is sent with status off.
     */
    @Test
    public void alarmsListAndTheirPushCanBeTurnedOff() throws Exception {
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_alarmhistory));
        OBDAlarmHistory history = follow(server, OBDAlarmHistory.class);
        final ListView list = ((com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) history
                .findViewById(R.id.refreshListView)).getRefreshableView();
        // A ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
        // views, so the data adapter is unwrapped to count only alarm rows.
        final android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 2);
        assertEquals("1", last(server.server(), "/api/550").params.get("page_index"));
        // containsAll checks type, time and message in any order, whatever other texts the row
        // holds.
        assertTrue(allTexts(rows.getView(0, null, list)).containsAll(
                Arrays.asList("蓄电池电压过低", "2024-05-06 21:09:58", "您的爱车有蓄电池电压过低报警")));

        tap(history.findViewById(R.id.login_register_publicright));
        final OBDAlarmSetting setting = follow(server, OBDAlarmSetting.class);
        final View onoff = setting.findViewById(R.id.obd_notification_onoff);
        // The switch becomes selected only once the setting screen has loaded, so the test waits
        // before toggling it.
        waitFor(() -> onoff.isSelected());
        tap(onoff);
        // Checked before any wait: the switch flips at once, and the request follows.
        assertTrue(!onoff.isSelected());
        waitFor(() -> last(server.server(), "/api/552") != null);
        assertEquals("off", last(server.server(), "/api/552").params.get("status"));
    }

    /**
     * The analysis screen shows the selected day's score and distance. Its details button passes
     * that day as the time extra, and the details screen shows mileage, average speed and driving
     * time.
     */
    @Test
    public void drivingAnalysisShowsTheLatestTripAndItsDetails() throws Exception {
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        // The trip page is the gauge's second page: the user swipes to it.
        ((ViewPager) obd.findViewById(R.id.obd_base_viewpage)).setCurrentItem(1, false);
        // Idling lets the page change settle before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(obd.findViewById(R.id.obd_base_btn_driveanalyze));
        OBDControlAnalysis analysis = follow(server, OBDControlAnalysis.class);
        final View page = analysis.getWindow().getDecorView();
        // The score stays empty until the reply is shown, so its length is polled.
        waitFor(() -> text(page, R.id.score).length() > 0);
        // The latest day (listed first by the server) is selected: 36.52 km shows as 36.5.
        assertEquals("88", text(page, R.id.score));
        assertEquals("36.5", text(page, R.id.driving_km));
        tap(analysis.findViewById(R.id.control_analysis_details));
        // started returns the intent the tap launched; the details screen is then started from it
        // through the rule.
        Intent details = KeeperTests.started(OBDControlDetails.class);
        assertEquals("2024-05-06", details.getStringExtra("time"));
        OBDControlDetails trip = server.start(OBDControlDetails.class, details);
        final View tripPage = trip.getWindow().getDecorView();
        waitFor(() -> text(tripPage, R.id.mileage).length() > 0);
        assertEquals("36km", text(tripPage, R.id.mileage));
        assertEquals("45km/h", text(tripPage, R.id.avgspeed));
        assertEquals("48min", text(tripPage, R.id.drivingtime));
    }

    /**
     * Fuel analysis shows one expandable group per trip. The group row holds start time, distance
     * and fuel, and its first child row holds the further figures.
     */
    @Test
    public void fuelAnalysisListsTheTrips() throws Exception {
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_oilwear));
        OBDOilWearAnalysis fuel = follow(server, OBDOilWearAnalysis.class);
        final ExpandableListView list = (ExpandableListView) fuel.findViewById(R.id.eplv);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(Arrays.asList("2024-05-06 18:25", "36.5KM", "7.6L"),
                allTexts(list.getExpandableListAdapter().getGroupView(0, false, null, list)));
        assertEquals(Arrays.asList("2.8L", "42KM/h", "7.6L", "55min"),
                allTexts(list.getExpandableListAdapter().getChildView(0, 0, true, null, list)));
    }

    /**
     * The grid already holds 52 entries without any wait. Clicking the first entry opens its
     * explanation with the warning section visible.
     */
    @Test
    public void lampOpensItsExplanation() throws Exception {
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_lightsexplain));
        OBDLampExplain lamps = follow(server, OBDLampExplain.class);
        GridView grid = (GridView) lamps.findViewById(R.id.obd_lampexplain_gridview);
        assertEquals(52, grid.getAdapter().getCount());
        // A null view and id 0 fire the grid's item listener for position 0, as a tap would.
        grid.performItemClick(null, 0, 0);
        OBDLampExplainInfo info = follow(server, OBDLampExplainInfo.class);
        View page = info.getWindow().getDecorView();
        assertEquals("安全带", text(page, R.id.obd_textview_one));
        assertEquals("请将驾驶员和副驾驶员侧的安全带系上", text(page, R.id.obd_lamp_sectextview));
        assertEquals(View.VISIBLE, info.findViewById(R.id.warnlayout).getVisibility());
    }

    /**
     * The user's location is set before the page opens so the screen can show it first. /api/540
     * is asked with the car's number, and tapping the car switches the address to the car's
     * position and last-seen time.
     */
    @Test
    public void findCarShowsWhereAndWhenTheCarWasLastSeen() throws Exception {
        LocationClient.setLocation(new BDLocation(39.9042, 116.4074, "北京市东城区"));
        UserMyObdActivity obd = OBDBaseFragmentTest.openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_findcar));
        OBDFindCar find = follow(server, OBDFindCar.class);
        waitFor(() -> last(server.server(), "/api/540") != null);
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/540").params.get("cnum"));
        // The map service (its stand-in names a place by its coordinates) routes from the user to the car.
        final View page = find.getWindow().getDecorView();
        // Before the tap, the address is the place name of the location set at the start.
        waitFor(() -> "北京市东城区".equals(text(page, R.id.address)));
        tap(find.findViewById(R.id.car));
        // After the tap, the address is the car's latitude and longitude joined by a comma.
        assertEquals("39.907199,116.492103", text(page, R.id.address));
        assertEquals("2024-05-07 08:30", text(page, R.id.time));
    }
}
