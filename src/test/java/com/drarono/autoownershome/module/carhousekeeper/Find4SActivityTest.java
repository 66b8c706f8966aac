/*
 * Drives the dealer search from a stored car's row on the car-keeping tab through three screens:
 * the dealer list, one dealer's details and the dealer's map. Along the way it checks what the
 * dealer request carried and what each screen shows. Each screen is reached by tapping on the
 * previous one and then starting the intent that tap sent. The rule gives every test its own stub
 * server and database. The second test stops that server first to reach the list's failure path.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.follow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.openKeeperTab;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.shownCarRow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.storeCar;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.drarono.autoownershome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.StubServer;

/** Job 7: the 4S and service dealers near the car, one's details and where it is. */
@RunWith(RobolectricTestRunner.class)
public class Find4SActivityTest {

    /**
     * KeeperRule's end step waits for late requests, destroys the screens it started and drops the
     * static database handle, so nothing carries into the next test.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /** The 4S button of the car's row on the home. */
    Find4SActivity open() {
        // storeCar loads the traffic offices before inserting the car; without a stored car the
        // tab has no car row and no 4S button to tap.
        storeCar("北京");
        // shownCarRow scrolls the list to the first car row and returns the laid-out child, so the
        // tapped button is the one actually on screen.
        tap(shownCarRow(openKeeperTab(server)).findViewById(R.id.main_4s_btn_li));
        // follow checks that the next started intent names Find4SActivity and then starts it
        // through the rule.
        return follow(server, Find4SActivity.class);
    }

    @Test
    public void dealersListWithDetailsAndPlace() throws Exception {
        Find4SActivity find = open();
        final ListView list = (ListView) find.findViewById(R.id.dealer_list);
        // The adapter is set only once the dealer reply is handled, so the request has been made
        // before it is looked up below.
        waitFor(() -> list.getAdapter() != null);
        // last returns the most recent request to this path, or null when there is none.
        StubServer.Request asked = last(server.server(), "/dealer/api.ashx");
        // The request must reach the host the stub server answers on: the autoownershome.lan.host
        // property when set, else 127.0.0.1.
        assertEquals(System.getProperty("autoownershome.lan.host", "127.0.0.1"), asked.host);
        // 2593 is the serial id that storeCar gives the car, so the dealers are asked for that
        // car's series.
        assertEquals("2593", asked.params.get("serialid"));
        assertEquals("201", asked.params.get("cityid"));
        // allTexts skips gone views, so row 0 yields name, address, phone and discount in layout
        // order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Arrays.asList("北京运通兴宝汽车销售服务有限公司", "北京市朝阳区东四环中路78号", "010-85551234", "工本费8折"),
                allTexts(list.getAdapter().getView(0, null, list)));

        // Clicking position 0 without a view opens that dealer's details, which are checked
        // against the same dealer's name and phone.
        list.performItemClick(null, 0, 0);
        DealerDetailsActivity details = follow(server, DealerDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        assertEquals("北京运通兴宝汽车销售服务有限公司", text(page, R.id.tv_dealer_name));
        assertEquals("010-85551234", text(page, R.id.tv_dealer_phone_number));
        // The details show the hour discount, a different figure from the row's discount text.
        assertEquals("8.5折", text(page, R.id.tv_HourDiscount));
        assertEquals("08:30-18:00", text(page, R.id.tv_WorkDayTime));

        tap(details.findViewById(R.id.ll_location));
        Find4SLocationActivity map = follow(server, Find4SLocationActivity.class);
        assertEquals("北京市朝阳区东四环中路78号", text(map.getWindow().getDecorView(), R.id.tv_dealer_address));
        MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        ItemizedOverlay<?> marks = null;
        // Any overlay that is not itemized is skipped; the last itemized one holds the dealer's
        // marker.
        for (Overlay o : mapView.getOverlays()) {
            if (o instanceof ItemizedOverlay) {
                marks = (ItemizedOverlay<?>) o;
            }
        }
        // E6 values are degrees times one million.
        assertEquals(39907200, marks.getItem(0).getPoint().getLatitudeE6());
        assertEquals(116492100, marks.getItem(0).getPoint().getLongitudeE6());
    }

    @Test
    public void failedRequestShowsTheNetworkMessage() throws Exception {
        // The server is stopped before the screen opens, so the dealer request fails.
        server.server().stop();
        Find4SActivity find = open();
        final ListView list = (ListView) find.findViewById(R.id.dealer_list);
        // On failure the list gets an empty view carrying the network message, and its adapter
        // stays null.
        waitFor(() -> list.getEmptyView() != null);
        assertEquals("网络不给力，请稍后再试", text(list.getEmptyView(), R.id.tv_content));
        assertTrue(list.getAdapter() == null);
    }
}
