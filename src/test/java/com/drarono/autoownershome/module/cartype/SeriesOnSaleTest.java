/*
 * Checks the series page's third tab: it lists dealer price cuts for series 5001, and a city
 * picked through ProvinceActivity, started for a result from the title's right text button,
 * reloads them for that city. The pick is played by hand: the province screen is built from the
 * recorded intent, a province and then a city are tapped, and the province screen's result is
 * handed back to the series page.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.commonview.TitleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The series page's third button (在售): the series' price cuts, reloaded for a city picked from the title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SeriesOnSaleTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void theOnSaleTabFollowsTheCityPickedInTheTitle() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.brand_button03));
        final View page = brand.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("安驰北京东方店"));
        assertEquals("5001", server.last("/webapi/dealerpromotionrank.ashx").params.get("serialid"));

        tap(((TitleView) brand.findViewById(R.id.title_view)).getmRightTxtBtn());
        // getNextStartedActivityForResult keeps the request's intent, which receiveResult needs
        // below to match the result to its request.
        Intent pick = shadowOf(brand).getNextStartedActivityForResult().intent;
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        // The province list is found by its class's simple name, searching the whole window.
        final ListView provinceList = find(provinces.getWindow().getDecorView(), "PinnedHeaderListView2");
        waitFor(() -> texts(provinceList).contains("河北"));
        tapRow(provinceList, "河北");
        // Tapping a province fills the city list on the same screen.
        final ListView cities = (ListView) provinces.findViewById(R.id.my_list).findViewById(android.R.id.list);
        waitFor(() -> texts(cities).contains("石家庄"));
        tapRow(cities, "石家庄");
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        // The province screen's result is delivered to the series page as if it had returned.
        shadowOf(brand).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        // After the result arrives, the price cuts are asked for again with cityid 301 for 石家庄,
        // and the title's button shows the city's name.
        waitFor(() -> "301".equals(server.last("/webapi/dealerpromotionrank.ashx").params.get("cityid")));
        assertEquals("石家庄", ((TitleView) brand.findViewById(R.id.title_view)).getmRightTxtBtn().getText().toString());
    }
}
