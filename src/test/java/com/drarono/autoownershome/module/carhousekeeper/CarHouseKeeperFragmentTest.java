/*
 * Robolectric tests of the car-keeping tab, each opened through KeeperTests.openKeeperTab against
 * the KeeperRule stub server, checking what the tab shows and which requests it sends. A test sets
 * up state before opening the tab: stored limit rows, a recent limit-check time, stored prices,
 * stored cars, or a stopped server. Data that loads asynchronously is awaited with waitFor on
 * visible text. Request parameters are read back with last(server, path), which the tests treat as
 * null until a request to that path has been recorded. The limit helper at the end builds the rows
 * for city 201 used by the stored-limit test.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.dao1.LimitNumberDao;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Job 1: the car-keeping home (my tools): city and day, weather, fuel prices, the plate limit, the tools. */
@RunWith(RobolectricTestRunner.class)
public class CarHouseKeeperFragmentTest {

    /**
     * Supplies the stub server and the activities the tests start; JUnit makes a new test instance
     * per test method, so each test gets its own rule.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /**
     * Every test reaches the tab through this call, so any state the tab must see has to be stored
     * before calling it.
     */
    View openHome() {
        return KeeperTests.openKeeperTab(server);
    }

    @Test
    public void homeShowsDayWeatherFuelPricesAndTools() throws Exception {
        final View home = openHome();
        // Weather and fuel prices load separately, so the wait needs text in both fields; waiting
        // on one alone could read the other before its response has landed.
        waitFor(() -> text(home, R.id.weather_today_tem).length() > 0 && text(home, R.id.fuel_price_93_tv).length() > 0);
        // The expected date is computed when the test runs, so the date and weekday checks pass on
        // any day.
        Calendar today = Calendar.getInstance(Locale.CHINA);
        assertEquals("北京", text(home, R.id.calendar_city_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime()), text(home, R.id.calendar_date_tv));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a zero-based index: on a
        // Wednesday, 4 - 1 selects element 3 of week_cn.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.week_cn)[today.get(Calendar.DAY_OF_WEEK) - 1],
                text(home, R.id.calendar_week_tv));
        // Weather: today's range reads low~high, with its words, then the next two days.
        assertEquals("16~28℃", text(home, R.id.weather_today_tem));
        assertEquals("晴", text(home, R.id.weather_today_de));
        assertEquals("多云", text(home, R.id.weather_tomorrow_de));
        assertEquals("小雨", text(home, R.id.after_tomorrow_de));
        assertEquals("较适宜洗车", text(home, R.id.wash_car_tv));
        // Beijing (201) shows 95# and 92#, and keeps them for the next opening.
        assertEquals("95#", text(home, R.id.label_price_97));
        // The ids do not match the grades shown for this city: the 97 label and field carry 95#,
        // and the 93 pair, below, carry 92#.
        assertEquals("8.01", text(home, R.id.fuel_price_97_tv));
        assertEquals("92#", text(home, R.id.label_price_93));
        assertEquals("7.52", text(home, R.id.fuel_price_93_tv));
        // The 92 price is also saved under fule_Price92, the same key the failure test seeds to
        // check the fallback.
        assertEquals("7.52", PreferenceTool.get("fule_Price92"));
        // Both the weather and the price requests carry the located city's id, whose name shows as
        // 北京 above.
        assertEquals("201", last(server.server(), "/webapi/weather.ashx").params.get("cityid"));
        assertEquals("201", last(server.server(), "/webapi/fuleprice.ashx").params.get("cityid"));
        // The tools; with no car yet the list holds only them, and the title's plus adds a car.
        assertEquals("保险计算", text(home, R.id.cartools_counter_rl));
        assertEquals("二手车估价", text(home, R.id.the_used_car_valuation_rl));
        // The pull-to-refresh wrapper holds the real ListView, whose tool rows are header views.
        ListView list = ((PullToRefreshListViewNew) home.findViewById(R.id.car_tool_list)).getRefreshableView();
        // An adapter count equal to the header count means no car rows follow the headers while no
        // car is stored.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_right_plus_iv).getVisibility());
    }

    @Test
    public void storedLimitRowsShowTodaysAndTomorrowsDigits() throws Exception {
        // Dates are written as yyyy-MM-dd strings, so the two rows fall on today and tomorrow as
        // of the test run.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance(Locale.CHINA);
        ArrayList<LimitModel> rows = new ArrayList<LimitModel>();
        // The digits are a comma-separated list with a trailing comma: "3,8," gives today's two
        // slots, 3 and 8, as checked below.
        rows.add(limit(day.format(c.getTime()), 1, "3,8,"));
        // Calendar.add moves to the next day across month and year ends, for tomorrow's row.
        c.add(Calendar.DATE, 1);
        rows.add(limit(day.format(c.getTime()), 1, "4,9,"));
        new LimitNumberDao(RuntimeEnvironment.getApplication()).insertLimit(rows);
        // Fetched a moment ago: the stored rows serve, no request goes out.
        PreferenceTool.put("last_check_update_limit", System.currentTimeMillis());
        // commit writes the value put just above, so the tab that opens next reads the fresh check
        // time.
        PreferenceTool.commit();

        View home = openHome();
        assertEquals("3", text(home, R.id.limit_num_today_iv01));
        assertEquals("8", text(home, R.id.limit_num_today_iv02));
        assertEquals("4", text(home, R.id.limit_num_tomorrow_iv01));
        assertEquals("9", text(home, R.id.limit_num_tomorrow_iv02));
        // The limit image is enabled when limit digits are shown; the failure test below expects
        // it disabled when nothing is known.
        assertTrue(home.findViewById(R.id.limit_img).isEnabled());
    }

    @Test
    public void failedRequestsKeepLastPricesAndShowNoLimit() throws Exception {
        // These prices are stored before the server stops, so the tab can only show them from
        // storage.
        PreferenceTool.put("fule_Price92", "7.30");
        PreferenceTool.put("fule_Price95", "7.80");
        PreferenceTool.commit();
        // With the stub server stopped, every request the tab makes fails.
        server.server().stop();
        final View home = openHome();
        // With no limit known, the two today slots read 不 and 限; the wait watches the second slot,
        // then checks the rest.
        waitFor(() -> "限".equals(text(home, R.id.limit_num_today_iv02)));
        assertEquals("不", text(home, R.id.limit_num_today_iv01));
        assertFalse(home.findViewById(R.id.limit_img).isEnabled());
        assertEquals("7.30", text(home, R.id.fuel_price_93_tv));
        assertEquals("7.80", text(home, R.id.fuel_price_97_tv));
        // Weather has no stored fallback here, so the temperature stays empty after its request
        // fails.
        assertEquals("", text(home, R.id.weather_today_tem));
    }

    @Test
    public void chosenCityGetsItsWeatherAndLimit() throws Exception {
        final View home = openHome();
        // Waiting for the first load means its requests are already recorded before clearRequests
        // runs further down.
        waitFor(() -> text(home, R.id.weather_today_tem).length() > 0);
        tap(home.findViewById(R.id.calendar_city_tv));
        // Tapping the city label starts the province picker, which follow returns as a running
        // activity.
        SelectProvinceActivity cities = KeeperTests.follow(server, SelectProvinceActivity.class);
        final ListView list = (ListView) cities.findViewById(R.id.proviceLstView);
        waitFor(() -> list.getAdapter() != null);
        // Row 3 pairs the section letter S with 上海; the data rows load asynchronously, hence the
        // adapter wait just before.
        assertEquals(Arrays.asList("S", "上海"), KeeperTests.rows(list).get(3));
        // Clearing here leaves only the requests made after the city is chosen for the cityid
        // checks below.
        server.server().clearRequests();
        // performItemClick positions count the header views, so the header count is added to reach
        // data row 3.
        list.performItemClick(null, 3 + list.getHeaderViewsCount(), 0);
        assertTrue(cities.isFinishing());
        // Back on the tab: the city's weather, prices and limit are asked for, and its name shows.
        server.home.pause().resume();
        // Only weather and limit are awaited; the fuel price request is then read without a wait,
        // so it must be recorded by that point.
        waitFor(() -> last(server.server(), "/webapi/weather.ashx") != null && last(server.server(), "/webapi/limit.ashx") != null);
        // 2401 is the id sent for the 上海 row picked above, in place of 201.
        assertEquals("2401", last(server.server(), "/webapi/weather.ashx").params.get("cityid"));
        assertEquals("2401", last(server.server(), "/webapi/limit.ashx").params.get("cityid"));
        assertEquals("2401", last(server.server(), "/webapi/fuleprice.ashx").params.get("cityid"));
        assertEquals("上海", text(home, R.id.calendar_city_tv));
    }

    @Test
    public void eachStoredCarHasItsOwnRow() throws Exception {
        // storeCar saves a 北京 car with plate A12345, as the row assertion below shows; the same
        // object, given plate B54321, is inserted again as a second car.
        com.drarono.autoownershome.db.model.UserCarInfo car = KeeperTests.storeCar("北京");
        car.mCarNumber = "B54321";
        new com.drarono.autoownershome.dao1.UserCarInfoDao(RuntimeEnvironment.getApplication())
                .insertCarInfo(new ArrayList<com.drarono.autoownershome.db.model.UserCarInfo>(Arrays.asList(car)));
        View home = openHome();
        ListView list = ((PullToRefreshListViewNew) home.findViewById(R.id.car_tool_list)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        // Car rows start right after the header rows, at index getHeaderViewsCount; getView with a
        // null convertView builds each row fresh.
        assertEquals("A12345", text(list.getAdapter().getView(first, null, list), R.id.main_number));
        assertEquals("B54321", text(list.getAdapter().getView(first + 1, null, list), R.id.main_number));
    }

    @Test
    public void meTabsToolsOpenTheHomeToo() throws Exception {
        // Starts the main activity with no intent, then switches to the user tab.
        android.support.v4.app.FragmentActivity main = server.start(com.drarono.autoownershome.MainActivity.class, null);
        tap(main.findViewById(R.id.main_tab_user));
        // Idling the main looper runs the pending tab switch, so the user fragment has a view
        // before it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Of the fragments in the manager, only UserTabFragment gets the tap on my_tool_rl; the
        // others are skipped.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.drarono.autoownershome.module.user.UserTabFragment) {
                tap(f.getView().findViewById(R.id.my_tool_rl));
            }
        }
        // The tools screen's car_tool_list holds the same weather and tool views as the tab, so
        // the checks below match the home test.
        final View home = KeeperTests.follow(server, com.drarono.autoownershome.module.user.UserMyToolsActivity.class)
                .findViewById(R.id.car_tool_list);
        waitFor(() -> text(home, R.id.weather_today_tem).length() > 0);
        assertEquals("16~28℃", text(home, R.id.weather_today_tem));
        assertEquals("保险计算", text(home, R.id.cartools_counter_rl));
    }

    /**
     * Builds one limit row for city 201, 北京, from a date string, a status and a digit list; both
     * stored rows in the limit test use status 1.
     */
    static LimitModel limit(String date, int status, String digits) {
        LimitModel m = new LimitModel();
        m.setCityId(201);
        m.setCityName("北京");
        m.setLimitdate(date);
        m.setStatus(status);
        m.setLimit(digits);
        return m;
    }
}
