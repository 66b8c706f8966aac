/*
 * Drives a car series page to its review tab and checks the round trip against the stub server.
 * The review list is requested with the series id, a tapped row starts the article screen, and
 * that screen fetches the article by its id. A fresh database is set up before each test, and each
 * wait polls until the screen shows what the server replied.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Job 4: a series' review articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SeriesReviewsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void theReviewTabListsArticlesAndOneOpens() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.brand_button02));
        // Idling the main looper runs whatever the tab tap posted, so the list looked up next is
        // in place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView list = (ListView) brand.findViewById(R.id.lv_newslist).findViewById(android.R.id.list);
        waitFor(() -> texts(list).contains("安驰A3深度评测：动力与油耗"));
        // Checked only after the row shows, so the list request has been made by then.
        assertEquals("5001", server.last("/webapi/newslist.ashx").params.get("serialid"));

        tapRow(list, "安驰A3深度评测：动力与油耗");
        Intent intent = shadowOf(brand).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the article screen is built from it here
        // to see what it loads.
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        final WebView web = (WebView) article.findViewById(R.id.contentView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("1001", server.last("/webapi/news2014.ashx").params.get("newsid"));
    }
}
