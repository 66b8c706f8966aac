/*
 * Tests the news tab inside the program's home screen and the article screens it opens, against
 * the stub server through KeeperRule. Pages of the tab are found as visible child fragments with
 * child(), their lists with listOf, and rows by the text they show with rowOf and texts, so each
 * check rests on what the views display. Links in an article are driven by handing URLs to the web
 * view's client, and the activities they start are read from Robolectric's record and started
 * through the rule. The static helpers are also used by the comment and video tests.
 */
package com.drarono.autoownershome.module.news;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.news.fragment.GeneralNewsFragment;
import com.drarono.autoownershome.module.news.fragment.NewsHeadLineFragment;
import com.drarono.autoownershome.widget.CustomGallery;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/** Job 1: the news tab's headline and category pages, an article, its pictures and its links; adverts. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabFragmentTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    @Test
    public void headlineListOpensArticleWithPicturesAndLinks() throws Exception {
        FragmentActivity host = server.openNewsTab();
        final NewsTabFragment tab = server.newsTab(host);
        waitFor(() -> child(tab, NewsHeadLineFragment.class) != null);
        final ListView list = listOf(child(tab, NewsHeadLineFragment.class));
        final View focusTitle = tab.getView().findViewById(R.id.pageTitle);
        // Waits for both the list row and the focus title, so both replies are shown before the
        // gallery is tapped.
        waitFor(() -> texts(list).contains("城市SUV对比评测：空间与油耗")
                && texts(focusTitle).contains("新款紧凑型轿车正式上市"));
        StubServer.Request newsList = server.last("/webapi/newslist.ashx");
        // The headline page asks for category 0.
        assertEquals("0", newsList.params.get("categoryid"));

        // The focus gallery's picture opens its article.
        CustomGallery gallery = (CustomGallery) tab.getView().findViewById(R.id.gl_focus);
        // No view is needed; position 0 is the first focus item, article 1001.
        gallery.performItemClick(null, 0, 0);
        // The article travels as a serialized News under PARAM_NEWS_ITEM.
        News focus = (News) shadowOf(host).getNextStartedActivity().getSerializableExtra(NewsDetailActivity.PARAM_NEWS_ITEM);
        assertEquals("1001", focus.getNewsid());

        // A row opens the article: the template filled with the decoded content.
        int row = rowOf(list, "城市SUV对比评测：空间与油耗");
        // performItemClick takes the child at the row's offset from the first visible position,
        // and the row is passed as both position and id.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        final NewsDetailActivity detail = server.start(NewsDetailActivity.class, intent);
        final WebView web = (WebView) detail.findViewById(R.id.contentView);
        // Waits until the loaded page holds text from the article body, not just for any load.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("共推出4款车型"));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h1>城市SUV对比评测：空间与油耗</h1>"));
        // The tapped row's article, 1002, is the one fetched.
        assertEquals("1002", server.last("/webapi/news2014.ashx").params.get("newsid"));

        // Its pictures open in the image pager, on the tapped one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://newsimages?index=1");
        Intent images = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsImagesActivity.class.getName(), images.getComponent().getClassName());
        NewsImagesActivity pager = server.start(NewsImagesActivity.class, images);
        TitleView title = (TitleView) pager.findViewById(R.id.title_view);
        assertEquals("2/2", title.getCenterTextViewLayout().getText().toString());

        // A related-article link opens that article.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://newsdetial?newsid=1003");
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("1003", related.getStringExtra(NewsDetailActivity.PUSH_NEWSID));
    }

    @Test
    public void shortFocusListShowsItsItemsPastAnAdvertsPlace() throws Exception {
        // Replaces the focus list reply with only two articles; tapping position 1 must still open
        // the second one, 1004.
        server.reply("api.newsapp.example/webapi/list.ashx@25.des",
                "[{\"newsid\":\"1001\",\"title\":\"新款紧凑型轿车正式上市\"},{\"newsid\":\"1004\",\"title\":\"车展探馆\"}]");
        FragmentActivity host = server.openNewsTab();
        final NewsTabFragment tab = server.newsTab(host);
        final View focusTitle = tab.getView().findViewById(R.id.pageTitle);
        // Waits until the adverts have been asked for as well as the focus title shown, so
        // position 1 is tapped after both.
        waitFor(() -> asked("/webapi/api.ashx", "types", "1") && texts(focusTitle).contains("新款紧凑型轿车正式上市"));
        ((CustomGallery) tab.getView().findViewById(R.id.gl_focus)).performItemClick(null, 1, 1);
        News focus = (News) shadowOf(host).getNextStartedActivity().getSerializableExtra(NewsDetailActivity.PARAM_NEWS_ITEM);
        assertEquals("1004", focus.getNewsid());
    }

    @Test
    public void articleLinksOpenItsSeriesItsForumAndItsAdvert() throws Exception {
        News news = news("1001");
        // The article's series go in as a JSON array string holding one id.
        news.setSerialid("[\"2371\"]");
        Intent article = NewsDetailActivity.getIntentWithExtras(RuntimeEnvironment.getApplication(), news);
        NewsDetailActivity detail = server.start(NewsDetailActivity.class, article);
        final WebView web = (WebView) detail.findViewById(R.id.contentView);
        // Waits for both the series details and the advert text to be filled into the page.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("紧凑型轿车 10.98-15.98万")
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本周末车展门票免费领"));
        // The series id from the article reaches the list request.
        assertEquals("2371", server.last("/webapi/list.ashx").params.get("serialid"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "serial://2371");
        Intent series = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("2371", ((Serial) series.getSerializableExtra("serial")).getSerialID());

        // The forum the rest of the program opens (bbs/), on the series' forum.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "forum://2371");
        Intent forum = shadowOf(detail).getNextStartedActivity();
        assertEquals(BBSForumActivity.class.getName(), forum.getComponent().getClassName());
        // The link carries only 2371, so fgid 3151 is found from the series rather than read from
        // the URL.
        assertEquals("3151", forum.getStringExtra("fgid"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://ad_url");
        assertAdvertPage(shadowOf(detail).getNextStartedActivity(), "http://m.carsite.example/hd/show");
    }

    /**
     * Starts the advert screen from the recorded intent and checks the URL its web view loaded.
     */
    private void assertAdvertPage(Intent intent, String url) {
        assertEquals(MobileNetActivity.class.getName(), intent.getComponent().getClassName());
        MobileNetActivity page = server.start(MobileNetActivity.class, intent);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void categoryButtonShowsThatCategorysNewsAndAdvert() throws Exception {
        FragmentActivity host = server.openNewsTab();
        NewsTabFragment tab = server.newsTab(host);
        // The second category button switches the tab to an ordinary category page.
        tap(tab.getView().findViewById(R.id.brand_button02));
        waitFor(() -> child(tab, GeneralNewsFragment.class) != null
                && child(tab, GeneralNewsFragment.class).getView() != null);
        final ListView list = listOf(child(tab, GeneralNewsFragment.class));
        // Waits for an ordinary article row and an advert row in the same list.
        waitFor(() -> texts(list).contains("中型轿车深度评测：底盘与操控") && texts(list).contains("购车节：到店礼"));
        assertTrue(asked("/webapi/newslist.ashx", "categoryid", "1"));
        // The tapped category button stays selected.
        assertTrue(tab.getView().findViewById(R.id.brand_button02).isSelected());

        // The advert row opens its web page.
        int row = rowOf(list, "购车节：到店礼");
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        assertAdvertPage(shadowOf(host).getNextStartedActivity(), "http://m.carsite.example/hd/gift");
    }

    @Test
    public void failedHeadlineListShowsEmptyMessage() throws Exception {
        // Stopping the server before the tab opens makes the headline request fail.
        server.server().stop();
        FragmentActivity host = server.openNewsTab();
        final NewsTabFragment tab = server.newsTab(host);
        waitFor(() -> child(tab, NewsHeadLineFragment.class) != null);
        final ListView list = listOf(child(tab, NewsHeadLineFragment.class));
        waitFor(() -> list.getEmptyView() != null);
        TextView msg = (TextView) list.getEmptyView().findViewById(R.id.msg);
        assertEquals("暂无头条信息~", msg.getText().toString());
    }

    @Test
    public void articleReadBeforeOpensOfflineAnotherOffersToRetry() throws Exception {
        // The first open reads article 1002 from the server; after the server stops, the same page
        // is shown again, so it was kept from that read.
        assertTrue(article("1002").contains("共推出4款车型"));
        server.server().stop();
        assertTrue(article("1002").contains("共推出4款车型"));

        // Article 1003 was never opened, so with the server stopped it cannot load.
        Intent intent = NewsDetailActivity.getIntentWithExtras(RuntimeEnvironment.getApplication(), news("1003"));
        final NewsDetailActivity detail = server.start(NewsDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.neterror_txt).isShown());
        // While the network error text shows, the article's content view stays invisible.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.contentView).getVisibility());
    }

    /** Opens an article and returns the page it shows. */
    private String article(String id) {
        Intent intent = NewsDetailActivity.getIntentWithExtras(RuntimeEnvironment.getApplication(), news(id));
        final WebView web = (WebView) server.start(NewsDetailActivity.class, intent).findViewById(R.id.contentView);
        // Returns the first page loaded; a later load is not waited for.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Each article here shares one title; only the id varies.
     */
    private static News news(String id) {
        News news = new News();
        news.setNewsid(id);
        news.setTitle("城市SUV对比评测：空间与油耗");
        return news;
    }

    /**
     * A fragment counts only if it is both visible and marked user-visible, so a page kept by the
     * pager but off screen is skipped; returns null if none matches.
     */
    static <T extends Fragment> T child(NewsTabFragment tab, Class<T> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible() && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The list sits inside the page's pull-to-refresh view.
     */
    static ListView listOf(Fragment page) {
        return ((PullToRefreshListViewNew) page.getView().findViewById(R.id.lv_newslist)).getRefreshableView();
    }

    /**
     * True if any logged request to the path has that parameter value, wherever it falls in the
     * log.
     */
    boolean asked(String path, String name, String value) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the adapter position of the first laid-out row showing the text: first visible
     * position plus child index, e.g. 3 plus 2 gives 5. Fails if no laid-out row shows it.
     */
    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Collects shown TextViews' texts depth-first in layout order, skipping hidden ones, so a
     * hidden view's text never counts as on screen.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
