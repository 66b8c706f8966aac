/*
 * Tests choosing a car by brand in SelectCarTabFragmentActivity. The first test goes from the
 * brand list to the series drawer and then to the series page. Along the way it checks the history
 * table, the newest-year models and prices, the series id sent to the stub server, and the
 * favourite heart. The second test recreates the activity and requires exactly one visible child
 * in the fragment container once the brand list is back. last picks the newest recorded request
 * for a path and query id.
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

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.dao1.SeriesHistoryDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.StubServer;

/** Job 1: choose a car by brand and see the series' models and prices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ChooseByBrandTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void brandThenSeriesShowsItsModelsWithPrices() throws Exception {
        SelectCarTabFragmentActivity host = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup().get();
        final View root = host.getWindow().getDecorView();
        final ListView brands = find(root, "PinnedHeaderListView2");
        // Both brands are awaited so the whole list answer is in before a row is tapped.
        waitFor(() -> texts(brands).contains("安驰") && texts(brands).contains("长风"));

        // A brand opens the series drawer with the brand's series.
        tapRow(brands, "安驰");
        final View drawer = root.findViewById(R.id.sub_cartype_drawer);
        // The drawer is filled by the tap, so one of the brand's series is awaited.
        waitFor(() -> texts(drawer).contains("安驰S5"));

        // A series opens its page and goes into the history.
        tapRow((ListView) find(drawer, "InternalListView"), "安驰A3");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        // The series goes into the history when its row is tapped, before its page is even built.
        assertTrue(SeriesHistoryDao.getInstance().isAlreadyInHistory("5001"));

        // The series page lists the models of the newest year, each with its guide and lowest price.
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        final View page = brand.getWindow().getDecorView();
        // The first assertion waits for the model list; the price texts then follow from the same
        // answer.
        waitFor(() -> texts(page).contains("2015款 1.6L 自动 豪华型"));
        assertTrue(texts(page).contains("指导价:9.98万"));
        assertTrue(texts(page).contains("9.38万起"));
        // A 2014 model is in the answer but must not be listed, because only the newest year is
        // shown.
        assertTrue(!texts(page).contains("2014款 1.6L 手动 舒适型"));
        // Among the list.ashx requests, the one with queryid "20" carries the series id 5001.
        assertEquals("5001", last("/webapi/list.ashx", "20").params.get("serialid"));

        // The heart keeps the series among the favourites.
        tap(((TitleView) brand.findViewById(R.id.title_view)).getmRightImgBtn1());
        assertTrue(SeriesCollectDao.getInstance().isInSeriesCollect("5001"));
    }

    @Test
    public void theBrandListShowsOnceAfterTheScreenTurns() throws Exception {
        ActivityController<SelectCarTabFragmentActivity> screen = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup();
        final View before = screen.get().getWindow().getDecorView();
        waitFor(() -> texts(find(before, "PinnedHeaderListView2")).contains("安驰"));

        // recreate() destroys the activity and builds a new one with the saved state, as when the
        // phone turns.
        screen.recreate();
        // The views are looked up again on the new instance, because the earlier root belongs to
        // the destroyed one.
        final ViewGroup tabs = (ViewGroup) screen.get().findViewById(R.id.fragment_container);
        waitFor(() -> texts(find(tabs, "PinnedHeaderListView2")).contains("安驰"));
        // Counting visible children catches a restored fragment and a newly added one both showing
        // over each other.
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    private StubServer.Request last(String path, String queryid) {
        StubServer.Request found = null;
        // Requests are scanned in recorded order and each match overwrites the last, so the newest
        // one is kept; a null queryid matches any request on the path.
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && (queryid == null || queryid.equals(r.params.get("queryid")))) found = r;
        }
        // Failing here names the path, which is clearer than a null pointer at the caller.
        if (found == null) throw new AssertionError("no request to " + path);
        return found;
    }
}
