/*
 * Follows one model from the series page through all of its dealer screens: the dealer tabs, the
 * quote list, the price explanation, the dealer map, a dealer's detail with its own map, the
 * test-drive form and the website. Robolectric records started activities instead of launching
 * them. So each step reads the next intent through shadowOf and builds that activity itself. The
 * quotes intent is assembled by hand from the car intent's extras. Requests recorded by the stub
 * server are checked for the ids they carry. A second test opens the detail of a dealer that gave
 * no price. tapText taps a text by walking the view tree.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StubServer;

/** Job 12: the dealers for a car: list, map, detail, test drive, website. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CarDealersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void aModelsDealersTheirDetailMapTestDriveAndSite() throws Exception {
        BrandActivity brand = SeriesPage.open();
        final View page = brand.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("2015款 1.6L 手动 舒适型"));
        // Tapping the model's name opens the dealer tabs for that model.
        tapText(page, "2015款 1.6L 手动 舒适型");
        Intent car = shadowOf(brand).getNextStartedActivity();
        assertEquals(CarDealerActivity.class.getName(), car.getComponent().getClassName());
        // The tabs screen is built from the captured intent and must show the model's name.
        CarDealerActivity tabs = Robolectric.buildActivity(CarDealerActivity.class, car).setup().get();
        assertTrue(texts(tabs.getWindow().getDecorView()).contains("2015款 1.6L 手动 舒适型"));

        // The quotes tab: CarDealerActivity's TabHost starts DealerActivity with these extras (a
        // TabActivity's embedded activities don't start under Robolectric).
        Intent quotes = new Intent(tabs, DealerActivity.class);
        // Every extra of the car intent is copied under the same key, so the quote screen sees
        // what the tab host would have passed.
        quotes.putExtra("carid", car.getStringExtra("carid"));
        quotes.putExtra("serialid", car.getStringExtra("serialid"));
        quotes.putExtra("name", car.getStringExtra("name"));
        quotes.putExtra("carname", car.getStringExtra("carname"));
        quotes.putExtra("img", car.getStringExtra("img"));
        quotes.putExtra("title", car.getStringExtra("title"));
        quotes.putExtra("referprice", car.getStringExtra("referprice"));
        DealerActivity dealers = Robolectric.buildActivity(DealerActivity.class, quotes).setup().get();
        final ListView list = (ListView) dealers.findViewById(R.id.dealer_list);
        // Waiting on a dealer's name makes sure the list answer has arrived before the request is
        // inspected.
        waitFor(() -> texts(list).contains("安驰北京东方店"));
        // The car id 70001 from the series page travels through both intents into the dealer-list
        // request.
        assertEquals("70001", server.last("/webapi/dealerinfolist.ashx").params.get("carid"));

        // What the quotes are.
        tap(dealers.findViewById(R.id.dealer_click_img));
        // The info image starts PriceMessageActivity; only the started class is checked, and that
        // screen is not built.
        assertEquals(PriceMessageActivity.class.getName(), shadowOf(dealers).getNextStartedActivity().getComponent().getClassName());

        // The map tab marks them.
        DealerMapActivity mapTab = Robolectric.buildActivity(DealerMapActivity.class, quotes).setup().get();
        com.baidu.mapapi.map.MapView dealerMap = (com.baidu.mapapi.map.MapView) mapTab.findViewById(R.id.bmapView);
        // Waiting for two overlays, then requiring two items on the second one, ties the map's
        // markers to the two dealers answered for this car.
        waitFor(() -> dealerMap.getOverlays().size() == 2);
        assertEquals(2, ((com.baidu.mapapi.map.ItemizedOverlay<?>) dealerMap.getOverlays().get(1)).getAllItem().size());

        // A dealer's detail.
        tapRow(list, "安驰北京东方店");
        // The tapped row's intent is used to build the detail screen.
        Intent one = shadowOf(dealers).getNextStartedActivity();
        DealerDetailActivity detail = Robolectric.buildActivity(DealerDetailActivity.class, one).setup().get();
        View card = detail.getWindow().getDecorView();
        // The address arrives from the stub server, so it is waited for and not asserted at once.
        waitFor(() -> texts(card).contains("北京市朝阳区东三环北路1号"));

        // Its map.
        tap(detail.findViewById(R.id.lookmap));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookMapActivity.class.getName(), map.getComponent().getClassName());
        LookMapActivity mapScreen = Robolectric.buildActivity(LookMapActivity.class, map).setup().get();
        com.baidu.mapapi.map.MapView mapView = (com.baidu.mapapi.map.MapView) mapScreen.findViewById(R.id.bmapView);
        // The single-dealer map has exactly one overlay, unlike the two on the dealer map.
        assertEquals(1, mapView.getOverlays().size());

        // A test drive.
        tap(detail.findViewById(R.id.orderdrive));
        Intent drive = shadowOf(detail).getNextStartedActivity();
        OrderDriveActivity order = Robolectric.buildActivity(OrderDriveActivity.class, drive).setup().get();
        ((EditText) order.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) order.findViewById(R.id.ask_tel)).setText("13800000000");
        tap(order.findViewById(R.id.commit1));
        // Waiting for a count of exactly 1 also checks that one tap sends the order once.
        waitFor(() -> server.count("/webapi/dealerorder.ashx") == 1);
        StubServer.Request sent = server.last("/webapi/dealerorder.ashx");
        // The order names the dealer opened above (20001) and carries the phone number typed into
        // the form.
        assertEquals("20001", sent.params.get("dealerid"));
        assertEquals("13800000000", sent.params.get("usertel"));

        // Its website.
        tap(detail.findViewById(R.id.enternet));
        Intent site = shadowOf(detail).getNextStartedActivity();
        DealerWebsiteActivity web = Robolectric.buildActivity(DealerWebsiteActivity.class, site).setup().get();
        // The WebView's last loaded address ends with the dealer's id, 20001.
        assertEquals("http://m.carsite.example/dealer/20001/", shadowOf((WebView) web.findViewById(R.id.contentView)).getLastLoadedUrl());

        // A city with no dealers of its own: the map marks the province's the quotes list shows.
        PreferenceTool.put("cityid", "202");
        PreferenceTool.commit();
        DealerActivity near = Robolectric.buildActivity(DealerActivity.class, quotes).setup().get();
        // The 通州 dealer appears only in this city case, so its presence shows the list fell back
        // to the wider answer.
        waitFor(() -> texts(near.findViewById(R.id.dealer_list)).contains("安驰北京通州店"));
        com.baidu.mapapi.map.MapView provinceMap = (com.baidu.mapapi.map.MapView) Robolectric.buildActivity(DealerMapActivity.class, quotes).setup().get().findViewById(R.id.bmapView);
        // The map built afterwards again reaches two overlays for the same fallback dealers.
        waitFor(() -> provinceMap.getOverlays().size() == 2);
    }

    @Test
    public void aDealerWithNoQuoteOpensItsDetail() throws Exception {
        BrandActivity brand = SeriesPage.open();
        final View page = brand.getWindow().getDecorView();
        // The pending-sale model is picked so that its dealer list contains a dealer without a
        // quote.
        waitFor(() -> texts(page).contains("2015款 2.0L 自动 旗舰型(待销)"));
        tapText(page, "2015款 2.0L 自动 旗舰型(待销)");
        Intent car = shadowOf(brand).getNextStartedActivity();
        // Only four extras are copied here; name, img and referprice are left out, and the quote
        // screen still has to load.
        Intent quotes = new Intent(brand, DealerActivity.class);
        quotes.putExtra("carid", car.getStringExtra("carid"));
        quotes.putExtra("serialid", car.getStringExtra("serialid"));
        quotes.putExtra("carname", car.getStringExtra("carname"));
        quotes.putExtra("title", car.getStringExtra("title"));
        DealerActivity dealers = Robolectric.buildActivity(DealerActivity.class, quotes).setup().get();
        final ListView list = (ListView) dealers.findViewById(R.id.dealer_list);
        waitFor(() -> texts(list).contains("安驰北京南城店"));

        // The dealer gave no price: its detail still opens.
        tapRow(list, "安驰北京南城店");
        Intent one = shadowOf(dealers).getNextStartedActivity();
        DealerDetailActivity detail = Robolectric.buildActivity(DealerDetailActivity.class, one).setup().get();
        // The detail's address shows, so the missing price did not stop the screen from being
        // built.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("北京市丰台区南三环西路6号"));
    }

    /**
     * The search does not stop at a match in a child, so every TextView in the tree with exactly
     * this text is tapped.
     */
    static void tapText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners()) p = (View) p.getParent();
            tap(p);
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), text);
    }
}
