/*
 * Drives the main screen's price tab under Robolectric against the rule's HTTP server, checking
 * the requests the tab sends (city id, order type, dealer and car ids) and the screens its rows
 * and buttons start. Each test builds MainActivity through a controller held in main and taps
 * views with the shared tap/waitFor helpers. It then builds whatever activity was started from the
 * intent the shadow recorded, since Robolectric records starts without launching them. The @Before
 * empties the database and the @After tears the home screen down and clears its static reference.
 * rowOf and priceTab find a list row by its text and the price tab fragment once its view exists.
 */
package com.drarono.autoownershome.module.price;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.db.model.Kanchetuan;
import com.drarono.autoownershome.tool.Caller;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.cartype.ProvinceActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.utils.preferencetool.KanchetuanKeeper;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the price tab: price cuts in my city, the dealer called; the dealers' activities beside them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PriceCutsTest {

    /** The stand-in, and the program's requests finished when each test ends (the home screen's tabs keep asking). */
    @Rule
    public NewsTestRule server = new NewsTestRule();

    /**
     * Held as a field so closeHome can end whichever home screen the test built last; it stays
     * null in a test that builds none.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshDatabase() throws Exception {
        // Each test starts from an empty database, so rows a test writes (such as the dealer the
        // last test inserts) can't show in another.
        Screens.freshDatabase();
    }

    @After
    public void closeHome() {
        // Lifecycle steps run in order; the null check covers a test that never builds
        // MainActivity, like the dealer-map test.
        if (main != null) main.pause().stop().destroy();
        // Without this the static field would keep pointing at a destroyed activity when the next
        // test starts.
        MainActivity.mainActivity = null;
    }

    @Test
    public void aPriceCutItsDealerCalledAndTheActivitiesSegment() throws Exception {
        // The server's settings switched the activities segment on.
        Kanchetuan settings = new Kanchetuan();
        // The settings are kept before MainActivity is built, so the price tab finds the
        // activities switch on when it sets up its segments.
        settings.setHuodongSwitch(true);
        KanchetuanKeeper.keep(RuntimeEnvironment.getApplication(), settings);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        tap(home.findViewById(R.id.main_tab_price));
        // The fragment appears only after the tab tap is handled, and priceTab returns null until
        // its view exists, so waitFor polls until then.
        waitFor(() -> priceTab(home) != null);
        final View tab = priceTab(home).getView();
        waitFor(() -> texts(tab).contains("安驰北京东方店"));
        // With no city picked the tab asks with city id 201; the second test changes it to 301.
        assertEquals("201", server.last("/webapi/dealerpromotionrank.ashx").params.get("cityid"));

        // A price cut's dealer asked for the lowest price.
        ListView cuts = (ListView) tab.findViewById(R.id.promotion_rank_list).findViewById(android.R.id.list);
        // rowOf only searches the rows the ListView has laid out, so the dealer's row must be
        // among its visible children.
        tap(rowOf(cuts, "安驰北京东方店").findViewById(R.id.promotionrank_askprice_ll));
        // The ask-price screen is built by hand from the intent the home screen recorded.
        AskPriceActivity ask = Robolectric.buildActivity(AskPriceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
        tap(ask.findViewById(R.id.commit_ask_price));
        // The screen finishes only after its order request has been answered, so the checks below
        // find that request recorded.
        waitFor(() -> ask.isFinishing());
        // server.last gives the latest request on that path; the dealer and car ids must come from
        // the tapped row's data.
        assertEquals("20001", server.last("/webapi/dealerorder.ashx").params.get("dealerid"));
        assertEquals("70001", server.last("/webapi/dealerorder.ashx").params.get("carid"));

        // A price cut's page, and its dealer called.
        tapRow(cuts, "安驰北京东方店");
        // getNextStartedActivity hands out recorded intents one by one; the ask-price intent was
        // already taken, so this is the one the row tap started.
        Intent open = shadowOf(home).getNextStartedActivity();
        PromotionRankDetailActivity detail = Robolectric.buildActivity(PromotionRankDetailActivity.class, open).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("北京东方安驰汽车销售服务有限公司"));
        // The phone button opens a dialog rather than dialling straight away.
        tap(detail.findViewById(R.id.view_prom_tel));
        Dialog dial = ShadowDialog.getLatestDialog();
        // The Button is found by class name inside the dialog's dealer_dail view.
        Button number = find(dial.getWindow().getDecorView().findViewById(R.id.dealer_dail), "Button");
        tap(number);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL with a tel: URI fills in the dialer without placing the call.
        assertEquals("tel:400-600-0001", call.getDataString());

        // The second segment: the dealers' activities in the city; one opens its page.
        tap(tab.findViewById(R.id.huodong));
        waitFor(() -> texts(tab).contains("安驰品牌日 到店有礼"));
        ListView activities = (ListView) tab.findViewById(R.id.huodong_list).findViewById(android.R.id.list);
        tapRow(activities, "安驰品牌日 到店有礼");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileNetActivity.class.getName(), page.getComponent().getClassName());
        // The activities request carries the same city id as the price cuts.
        assertEquals("201", server.last("/baojia/").params.get("cityid"));
    }

    @Test
    public void theListFollowsTheCityAndTheOrderPicked() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        tap(home.findViewById(R.id.main_tab_price));
        waitFor(() -> priceTab(home) != null);
        final View tab = priceTab(home).getView();
        waitFor(() -> texts(tab).contains("安驰北京东方店"));

        // Another city.
        tap(tab.findViewById(R.id.view_promotion_choose_city));
        // The intent is taken from the for-result record so receiveResult can match it to the
        // request later.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // Paused while the city picker is in front and resumed once its result is delivered, in
        // the order a device would use.
        main.pause();
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        // The province list is found by its class's simple name.
        final ListView provinceList = find(provinces.getWindow().getDecorView(), "PinnedHeaderListView2");
        waitFor(() -> texts(provinceList).contains("河北"));
        tapRow(provinceList, "河北");
        final ListView cities = (ListView) provinces.findViewById(R.id.my_list).findViewById(android.R.id.list);
        waitFor(() -> texts(cities).contains("石家庄"));
        tapRow(cities, "石家庄");
        // Hands the picker's result code and intent to the home screen's onActivityResult.
        shadowOf(home).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        main.resume();
        PullToRefreshListViewNew list = (PullToRefreshListViewNew) tab.findViewById(R.id.promotion_rank_list);
        // Three conditions: a request with city 301, the city's name shown, and no refresh
        // running, so the order change below doesn't land in the middle of a load.
        waitFor(() -> "301".equals(server.last("/webapi/dealerpromotionrank.ashx").params.get("cityid")) && texts(tab).contains("石家庄") && !list.isRefreshing());

        // The dearest first.
        tap(tab.findViewById(R.id.view_promotion_choose_mode));
        // The order popup's first item; the wait below checks that it becomes ordertype 3.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_prom_mode_item1));
        waitFor(() -> "3".equals(server.last("/webapi/dealerpromotionrank.ashx").params.get("ordertype")));
        // Changing the order keeps the city picked before.
        assertEquals("301", server.last("/webapi/dealerpromotionrank.ashx").params.get("cityid"));

        // The car chooser's first row takes all cars.
        tap(tab.findViewById(R.id.view_promiotion_choose_car_type));
        // The car chooser is built from the for-result intent the tab recorded.
        SelectCarByBrandFragmentActivity brands = Robolectric.buildActivity(SelectCarByBrandFragmentActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        tapRow(find(brands.getWindow().getDecorView(), "PinnedHeaderListView2"), "全部车型");
        // Picking the first row puts its text in the result under promotion_seri_name.
        assertEquals("全部车型", shadowOf(brands).getResultIntent().getStringExtra("promotion_seri_name"));
    }

    @Test
    public void aPriceCutKeptByTheLastRunOpensInTheNext() throws Exception {
        // The last run kept the list.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.main_tab_price));
        // Both conditions are in one wait because the fragment may exist before its list has
        // loaded.
        waitFor(() -> priceTab(main.get()) != null && texts(priceTab(main.get()).getView()).contains("安驰北京东方店"));
        // (Left stopped, not destroyed: the news tab's late replies still find their views.)
        main.pause().stop();

        // The next run (a new process: no HTTP client made yet; the program starts again), within
        // two hours, shows the list without asking again; a price cut opens.
        Field client = Caller.class.getDeclaredField("mHttpClient");
        // mHttpClient is a non-public static field; setAccessible is needed before it can be
        // cleared.
        client.setAccessible(true);
        // Null for the receiver because the field is static; Caller then has no client, as in a
        // new process.
        client.set(null, null);
        // Reruns the application's start-up, as a freshly started process would.
        RuntimeEnvironment.getApplication().onCreate();
        // Clears what the first run sent, so the loop at the end sees only the second run's
        // requests.
        server.server().clearRequests();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        tap(home.findViewById(R.id.main_tab_price));
        waitFor(() -> priceTab(home) != null && texts(priceTab(home).getView()).contains("安驰北京东方店"));
        tapRow((ListView) priceTab(home).getView().findViewById(R.id.promotion_rank_list).findViewById(android.R.id.list), "安驰北京东方店");
        PromotionRankDetailActivity detail = Robolectric.buildActivity(PromotionRankDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("北京东方安驰汽车销售服务有限公司"));
        // The check is true only for a request whose op is list; every request of the second run
        // is checked, so the list must have come from what the first run kept.
        for (standin.server.StubServer.Request r : server.server().requests()) assertFalse("op=list".equals("op=" + r.params.get("op")));
    }

    @Test
    public void aPriceCutsDealerMapOpenedBeforeItsDealerCameMarksTheStoredDealer() throws Exception {
        // The dealer as a car's dealer list stored it.
        com.drarono.autoownershome.db.model.Dealer stored = new com.drarono.autoownershome.db.model.Dealer();
        // The same vendor id as the price cut's dealer, so the map can match it.
        stored.setVendorID("20001");
        stored.setLatitude("39.925");
        stored.setLongitude("116.461");
        stored.setVendorSaleAddr("北京市朝阳区东三环北路1号");
        // The list holds just the one dealer.
        com.drarono.autoownershome.dao1.DealerDao.getInstance().insertAndDelete(new java.util.ArrayList<>(java.util.Arrays.asList(stored)));
        // The price cut's page sends no dealer while its own has not come.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConcreDealerMapActivity.class);
        // flag 1 and the vendor id are what the price cut's page sends with the map intent.
        open.putExtra("venderid", "20001");
        open.putExtra("flag", 1);
        // An empty bundle under mydealer, so the map has only the stored dealer to mark.
        open.putExtra("mydealer", new android.os.Bundle());
        ConcreDealerMapActivity map = server.start(ConcreDealerMapActivity.class, open);
        // One overlay on the map: the stored dealer's mark.
        assertEquals(1, ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapView)).getOverlays().size());
    }

    /**
     * Scans only laid-out children; throwing AssertionError fails the test with the missing text
     * in its message.
     */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static PriceTabFragment priceTab(MainActivity home) {
        // Returns the first PriceTabFragment whose view exists; a fragment added but not yet
        // inflated is skipped.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof PriceTabFragment && f.getView() != null) return (PriceTabFragment) f;
        return null;
    }
}
