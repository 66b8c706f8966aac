/*
 * Drives the owners' reviews of a series page: the report tab's summary, the good reviews, one
 * review's detail in a WebView, its comments page and posting a new comment. Each screen reached
 * by a tap is built from the intent the previous activity recorded. A second test taps the
 * good-reviews button again while its list is shown and checks that the list stays visible.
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
import android.webkit.WebView;
import android.widget.EditText;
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

import standin.server.StubServer;

/** Job 5: owners' reviews of a series, and a comment on one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class OwnersReviewsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void reportThenAReviewAndACommentOnIt() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.brand_button04));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View report = brand.findViewById(R.id.repulation_whole);
        // report is looked up once after the idle; if the tab has no such view, the condition
        // stays false instead of throwing, and both summary phrases must be shown before the test
        // goes on.
        waitFor(() -> report != null && texts(report).contains("油耗低，空间宽敞") && texts(report).contains("适合家用的紧凑型车"));

        // The good reviews, and one of them.
        tap(brand.findViewById(R.id.brandReputation_button02));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView reviews = (ListView) brand.findViewById(R.id.list_view).findViewById(android.R.id.list);
        waitFor(() -> texts(reviews).contains("开了一年的安驰A3，说说感受"));
        // The newest request to reviewtopic.ashx must carry level 3, the level the good-reviews
        // button asks for.
        assertEquals("3", server.last("/webapi/reviewtopic.ashx").params.get("level"));
        tapRow(reviews, "开了一年的安驰A3，说说感受");
        Intent open = shadowOf(brand).getNextStartedActivity();
        ReputationDetailActivity detail = Robolectric.buildActivity(ReputationDetailActivity.class, open).setup().get();
        final WebView web = (WebView) detail.findViewById(R.id.webview);
        // The detail page fills its WebView through loadDataWithBaseURL, so the recorded data is
        // the review's HTML, with its title as an h1.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>开了一年的安驰A3，说说感受</h1>"));

        // Its comments, and a new one.
        tap(((TitleView) detail.findViewById(R.id.title_view)).getmRightImgBtn2());
        // The second right image button in the detail page's title is what opens the comments.
        Intent comments = shadowOf(detail).getNextStartedActivity();
        ReputationContentedActivity page = Robolectric.buildActivity(ReputationContentedActivity.class, comments).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.list);
        waitFor(() -> texts(list).contains("同感，油耗确实低"));
        ((EditText) page.findViewById(R.id.edit)).setText("隔音确实一般");
        tap(page.findViewById(R.id.button));
        // The two paths differ only in case and are counted apart: the post goes once to
        // /WebApi/reviewpost.ashx, while the lower-case path must have been asked twice by the
        // time the condition holds.
        waitFor(() -> server.count("/WebApi/reviewpost.ashx") == 1 && server.count("/webapi/reviewpost.ashx") == 2);
        StubServer.Request post = server.last("/WebApi/reviewpost.ashx");
        // The post names the review by its topic id 8001 and carries the typed text unchanged.
        assertEquals("8001", post.params.get("topicid"));
        assertEquals("隔音确实一般", post.params.get("content"));
    }

    /**
     * Tapping brandReputation_button02 a second time, with its list already loaded, must leave
     * that list shown rather than hide it.
     */
    @Test
    public void theShownReviewsStayWhenTheirButtonIsTappedAgain() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.brand_button04));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(brand.findViewById(R.id.brandReputation_button02));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView reviews = (ListView) brand.findViewById(R.id.list_view).findViewById(android.R.id.list);
        waitFor(() -> texts(reviews).contains("开了一年的安驰A3，说说感受"));

        tap(brand.findViewById(R.id.brandReputation_button02));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(reviews.isShown());
    }
}
