/*
 * Checks the ask-lowest-price flow. The dealer list for the car's city loads, the user may change
 * city or model and uncheck dealers, and after a name and phone one order request is sent. Screens
 * started for a result are built by hand. Their result is handed back with receiveResult, because
 * Robolectric records a started activity without running it. Each test starts on a fresh database.
 * The last test puts a server on an empty folder in place of the shared one, so no dealers come
 * back.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 11: ask the dealers of a city for the lowest price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AskLowestPriceTest {

    /**
     * The rule runs the stub server the app's requests reach and records them for last and count.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The temporary folder supplies the empty reply directory for the no-dealer test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshDatabase() throws Exception {
        // Every test starts from the same stored data.
        Screens.freshDatabase();
    }

    @Test
    public void aModelsPriceAskedOfTheDealersOfAnotherCity() throws Exception {
        // SeriesPage.open opens the brand's series page that lists its models.
        BrandActivity brand = SeriesPage.open();
        final View page = brand.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("2015款 1.6L 手动 舒适型"));
        // The model rows sit in the android.R.id.list inside brandtype_list_lv.
        ListView models = (ListView) page.findViewById(R.id.brandtype_list_lv).findViewById(android.R.id.list);
        // rowOf searches laid-out children only, so the model row must be on screen.
        tap(rowOf(models, "2015款 1.6L 手动 舒适型").findViewById(R.id.cartype_askprice_btn));
        Intent open = shadowOf(brand).getNextStartedActivity();
        AskPriceActivity ask = Robolectric.buildActivity(AskPriceActivity.class, open).setup().get();
        final ListView dealers = (ListView) ask.findViewById(R.id.askprice_dealer_list);
        waitFor(() -> texts(dealers).contains("安驰北京东方店"));

        // Another city: a province, then one of its cities.
        tap(ask.findViewById(R.id.askpirce_city_txt));
        // The city picker is started for a result; its request intent is kept so the result can be
        // paired with it.
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        final ListView provinceList = find(provinces.getWindow().getDecorView(), "PinnedHeaderListView2");
        waitFor(() -> texts(provinceList).contains("河北"));
        tapRow(provinceList, "河北");
        final ListView cities = (ListView) provinces.findViewById(R.id.my_list).findViewById(android.R.id.list);
        waitFor(() -> texts(cities).contains("石家庄"));
        tapRow(cities, "石家庄");
        // Choosing a city finishes the province screen with RESULT_OK, and its result intent is
        // fed to the ask screen.
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        // The new city triggers a fresh dealer request with cityid 301; waiting on both that
        // request and the rows ensures the reloaded list is shown.
        waitFor(() -> "301".equals(server.last("/webapi/dealerinfolist.ashx").params.get("cityid")) && texts(dealers).contains("安驰北京东方店"));

        // Both dealers come checked; one is unchecked. Name, phone, and the checked dealer gets the request.
        tapRow(dealers, "安驰北京西城店");
        ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
        // Only the dealer still checked is sent, so dealerids holds a single id.
        tap(ask.findViewById(R.id.askprice_btn_commit));
        // The test waits for both the toast and exactly one order request.
        waitFor(() -> ShadowToast.getLatestToast() != null && server.count("/webapi/dealerorder.ashx") == 1);
        StubServer.Request sent = server.last("/webapi/dealerorder.ashx");
        assertEquals("301", sent.params.get("cityid"));
        assertEquals("70001", sent.params.get("carid"));
        assertEquals("20001", sent.params.get("dealerids"));
        assertEquals("王先生", sent.params.get("uname"));
        assertEquals(ask.getString(R.string.askprice_toast_message_simple), ShadowToast.getTextOfLatestToast());
        // A successful order closes the ask screen.
        assertTrue(ask.isFinishing());
    }

    @Test
    public void anotherModelOfTheSeriesCanBeChosen() throws Exception {
        AskPriceActivity ask = askScreen();
        final View dealers = ask.findViewById(R.id.askprice_dealer_list);
        waitFor(() -> texts(dealers).contains("安驰北京东方店"));
        tap(ask.findViewById(R.id.askpirce_ask_series_txt));
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        // The model picker finishes on a row tap and returns the chosen model.
        BrandOnlyTypeFragmentActivity models = Robolectric.buildActivity(BrandOnlyTypeFragmentActivity.class, pick).setup().get();
        final ListView list = (ListView) models.findViewById(R.id.brandtype_list_lv).findViewById(android.R.id.list);
        waitFor(() -> texts(list).contains("2015款 1.6L 自动 豪华型"));
        tapRow(list, "2015款 1.6L 自动 豪华型");
        assertTrue(models.isFinishing());
        shadowOf(ask).receiveResult(pick, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        // The dealers are asked again with the new car id 70002, and the list then names series
        // and model together.
        waitFor(() -> "70002".equals(server.last("/webapi/dealerinfolist.ashx").params.get("carid")) && texts(dealers).contains("安驰北京东方店"));
        assertTrue(texts(dealers).contains("安驰A3 2015款 1.6L 自动 豪华型"));
        ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
        tap(ask.findViewById(R.id.askprice_btn_commit));
        waitFor(() -> server.count("/webapi/dealerorder.ashx") == 1);
        assertEquals("70002", server.last("/webapi/dealerorder.ashx").params.get("carid"));
    }

    @Test
    public void aTapOnTheFormAboveTheDealersLeavesThemChecked() throws Exception {
        AskPriceActivity ask = askScreen();
        final ListView dealers = (ListView) ask.findViewById(R.id.askprice_dealer_list);
        waitFor(() -> texts(dealers).contains("安驰北京东方店"));
        // Position 0 is the form above the dealers; after the click both dealer ids are still
        // sent, joined by commas.
        dealers.performItemClick(dealers.getChildAt(0), 0, 0);
        ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
        tap(ask.findViewById(R.id.askprice_btn_commit));
        waitFor(() -> server.count("/webapi/dealerorder.ashx") == 1);
        assertEquals(2, server.last("/webapi/dealerorder.ashx").params.get("dealerids").split(",").length);
    }

    @Test
    public void aNameAndAPhoneAreAskedForFirst() throws Exception {
        AskPriceActivity ask = askScreen();
        waitFor(() -> texts(ask.findViewById(R.id.askprice_dealer_list)).contains("安驰北京东方店"));
        ((EditText) ask.findViewById(R.id.ask_name)).setText("");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
        tap(ask.findViewById(R.id.askprice_btn_commit));
        // The name is checked before the phone; each missing field shows its own toast and sends
        // nothing.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
        ((EditText) ask.findViewById(R.id.ask_tel)).setText("");
        tap(ask.findViewById(R.id.askprice_btn_commit));
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("/webapi/dealerorder.ashx"));
    }

    @Test
    public void withNoDealersLoadedNothingIsAsked() throws Exception {
        // The shared server is stopped, and the check over this empty server's requests relies on
        // it receiving the app's calls.
        server.server().stop();
        StubServer empty = StubServer.start(folder.newFolder());
        try {
            AskPriceActivity ask = askScreen();
            final View dealers = ask.findViewById(R.id.askprice_dealer_list);
            // With no dealers, the list shows a message naming the city.
            waitFor(() -> texts(dealers).contains("北京暂无支持的询价经销商"));
            ((EditText) ask.findViewById(R.id.ask_name)).setText("王先生");
            ((EditText) ask.findViewById(R.id.ask_tel)).setText("13800000000");
            tap(ask.findViewById(R.id.askprice_btn_commit));
            // Submitting with no dealer shows this toast, and no order request reaches the server.
            assertEquals("请选择询价经销商！", ShadowToast.getTextOfLatestToast());
            for (StubServer.Request r : empty.requests()) assertTrue(!r.path.equals("/webapi/dealerorder.ashx"));
        } finally {
            // The empty server is stopped in finally, so a failed assertion does not leave it
            // running.
            empty.stop();
        }
    }

    /** The ask-price screen as a model row's button opens it. */
    private static AskPriceActivity askScreen() {
        // The extras match what a model row's ask button passes: car 70001 of series 5001, with
        // its series and model names.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AskPriceActivity.class);
        intent.putExtra("isFromWhere", "frombrandamtivity");
        intent.putExtra("carid", "70001");
        intent.putExtra("serialid", "5001");
        intent.putExtra("name", "安驰A3");
        intent.putExtra("carname", "2015款 1.6L 手动 舒适型");
        return Robolectric.buildActivity(AskPriceActivity.class, intent).setup().get();
    }

    /**
     * Only laid-out children are searched; a row scrolled out of view ends in an AssertionError.
     */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }
}
