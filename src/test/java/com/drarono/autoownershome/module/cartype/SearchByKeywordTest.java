/*
 * Follows a keyword search from the car-choosing tab: the title's search button opens
 * SearchActivity, its hot car types load, typing replaces them with matching series, and tapping a
 * result opens that series' BrandActivity and finishes the search. The requests the rule's server
 * recorded show the keyword that was sent, including one that holds a space.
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
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.Serial;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StubServer;

/** Job 3: search cars by keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SearchByKeywordTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void aKeywordFindsSeriesAndOneOpensItsPage() throws Exception {
        SelectCarTabFragmentActivity tab = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup().get();
        // Only the started intent's target is checked before the search screen is built from it by
        // hand.
        tap(((TitleView) tab.findViewById(R.id.title_view)).getRightImgBtn2());
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        final View hot = search.findViewById(R.id.lin_hotcartype);
        // The hot car types must have loaded before typing, because once results appear the test
        // checks that this section is no longer shown.
        waitFor(() -> texts(hot).contains("北辰E7"));

        // Typing asks the server for the search address, then searches with the keyword.
        ((EditText) search.findViewById(R.id.search_edittext)).setText("安驰");
        final ListView results = (ListView) search.findViewById(R.id.search_result_listview);
        waitFor(() -> texts(results).contains("安驰S5"));
        assertTrue(hot.getVisibility() != View.VISIBLE);
        StubServer.Request query = null;
        // The loop keeps the last request to /app/searchcar.ashx, which is the one sent for the
        // text typed last.
        for (StubServer.Request r : server.server().requests()) if (r.path.equals("/app/searchcar.ashx")) query = r;
        assertEquals("安驰", query.params.get("keyword"));
        // A keyword with a space goes out whole.
        ((EditText) search.findViewById(R.id.search_edittext)).setText("安驰 A3");
        // last reads the newest request to a path, so this holds only once a search with 安驰 A3 has
        // gone out whole, not cut at the space.
        waitFor(() -> "安驰 A3".equals(server.last("/app/searchcar.ashx").params.get("keyword")));

        // A result opens the series page and closes the search.
        tapRow(results, "安驰A3");
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        // The series goes to BrandActivity as a Serial under SERIAL_ITEM; id 5001 is the series of
        // the tapped 安驰A3 row.
        assertEquals("5001", ((Serial) intent.getSerializableExtra(BrandActivity.SERIAL_ITEM)).getSerialID());
        // Opening a result also finishes the search screen.
        waitFor(search::isFinishing);
    }
}
