/*
 * Tests the news video pages and a car series' video tab against the stub server through
 * NewsTestRule. The video grid is the visible NewsVideoFragment child of the news tab, and cells
 * are found by their shown text with cellOf. A tapped video's page, its comments screen and a
 * series' list are each started from the intent the previous screen recorded. Requests are matched
 * by last(), which tests the end of host plus path, so the same path on different hosts can be
 * told apart. Watch history and agree counts are read back through the DAOs.
 */
package com.drarono.autoownershome.module.news;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.news.NewsTabFragmentTest.child;
import static com.drarono.autoownershome.module.news.NewsTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsCommentAgreeDao;
import com.drarono.autoownershome.dao1.NewsVideoHistoryDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.news.fragment.NewsVideoFragment;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import standin.server.StubServer;

/** Jobs 3 and 4: news videos by category, a video's page with its comments; one category's or a car series' videos. */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Test
    public void videoTabOpensVideoPageAndItsComments() throws Exception {
        FragmentActivity host = server.openNewsTab();
        NewsTabFragment tab = server.newsTab(host);
        tap(tab.getView().findViewById(R.id.video));
        waitFor(() -> child(tab, NewsVideoFragment.class) != null);
        final AbsListView grid = ((PullToRefreshPinnedHeaderGridView) child(tab, NewsVideoFragment.class)
                .getView().findViewById(R.id.grid)).getRefreshableView();
        // Waits for both a video title and a category header in the grid.
        waitFor(() -> texts(grid).contains("城市SUV试驾：油耗实测") && texts(grid).contains("易车体验"));
        assertTrue(texts(grid).contains("原创节目"));
        // A category's header row is as high as its header: its videos start under it.
        assertTrue(grid.getChildAt(cellOf(grid, "易车体验") - grid.getFirstVisiblePosition()).getBottom()
                <= grid.getChildAt(cellOf(grid, "体验：雨天驾驶技巧") - grid.getFirstVisiblePosition()).getTop());
        // The host is part of the match because the series list uses the same path.
        assertEquals("bit.videoList", last("api.app-service.example/webapi/api.ashx").params.get("method"));

        // A video opens its page: the video template filled with the video's record.
        int cell = cellOf(grid, "新车实拍：紧凑型轿车静态体验");
        grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, cell);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsVideoDetailActivity page = server.start(NewsVideoDetailActivity.class, intent);
        final WebView web = (WebView) page.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>新车实拍：紧凑型轿车静态体验</h1>"));
        // The player's source is built from the video's id, 9001.
        assertTrue(html.contains("src=\"http://m.carsite.example/video/play/9001\""));
        assertTrue(html.contains("编辑带你近距离看这款紧凑型轿车的外观与内饰。"));
        assertEquals("9001", last("/video/getvideodetail").params.get("videoid"));
        // Opening the page records the video in the watch history.
        assertTrue(NewsVideoHistoryDao.getInstance().isInNewsVideoHistory("9001"));

        // Its comments.
        tap(((TitleView) page.findViewById(R.id.title_view)).getsetRightTxtBtn());
        Intent commentsIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoCommentActivity.class.getName(), commentsIntent.getComponent().getClassName());
        VideoCommentActivity comments = server.start(VideoCommentActivity.class, commentsIntent);
        final ListView list = ((PullToRefreshListViewNew) comments.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> texts(list).contains("拍得很清楚，赞一个！"));
        // The comment list request sends the video id under newsid.
        assertEquals("9001", last("/video/getcommentlistoldformat/").params.get("newsid"));

        // A comment is written and shown first; agreeing with one keeps its new count.
        ((EditText) comments.findViewById(R.id.edit)).setText("画面清楚，想看试驾");
        tap(comments.findViewById(R.id.button));
        waitFor(() -> texts(list).contains("画面清楚，想看试驾"));
        // The content parameter goes out URL-encoded, so it is decoded once to compare.
        assertEquals("画面清楚，想看试驾", URLDecoder.decode(last("/video/createcomment/").params.get("content"), "UTF-8"));
        tap(list.getChildAt(NewsTabFragmentTest.rowOf(list, "拍得很清楚，赞一个！") - list.getFirstVisiblePosition())
                .findViewById(R.id.agree));
        // Agreeing with comment 701 stores the count of 4 from the server's answer.
        waitFor(() -> NewsCommentAgreeDao.getInstance().getCount("9001", "701") == 4);
        // An agree the server answers with an error page counts nothing.
        tap(list.getChildAt(NewsTabFragmentTest.rowOf(list, "画面清楚，想看试驾") - list.getFirstVisiblePosition())
                .findViewById(R.id.agree));
        // Waits until the agree request for comment 702 has gone out, then expects no stored count
        // for it.
        waitFor(() -> "702".equals(last("/video/praisecomment/").params.get("commentid")));
        assertEquals(0, NewsCommentAgreeDao.getInstance().getCount("9001", "702"));
    }

    @Test
    public void seriesPageListsItsVideos() throws Exception {
        BrandActivity series = server.start(BrandActivity.class, seriesIntent());
        final ListView list = seriesVideos(series);
        waitFor(() -> texts(list).contains("体验：自动泊车实测"));
        // The series video list is requested with the series id.
        assertEquals("2371", last("/webapi/api.ashx").params.get("serialid"));

        // A row opens the video's page, and the video counts as watched.
        int row = NewsTabFragmentTest.rowOf(list, "体验：雨天驾驶技巧");
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Intent page = shadowOf(series).getNextStartedActivity();
        assertEquals(NewsVideoDetailActivity.class.getName(), page.getComponent().getClassName());
        server.start(NewsVideoDetailActivity.class, page);
        // History is checked right after the page starts, with no wait on its web view.
        assertTrue(NewsVideoHistoryDao.getInstance().isInNewsVideoHistory("9003"));
    }

    @Test
    public void failedVideoListShowsEmptyMessage() throws Exception {
        // Stopping the server makes the video list request fail.
        server.server().stop();
        FragmentActivity host = server.openNewsTab();
        NewsTabFragment tab = server.newsTab(host);
        tap(tab.getView().findViewById(R.id.video));
        waitFor(() -> child(tab, NewsVideoFragment.class) != null);
        final AbsListView grid = ((PullToRefreshPinnedHeaderGridView) child(tab, NewsVideoFragment.class)
                .getView().findViewById(R.id.grid)).getRefreshableView();
        waitFor(() -> grid.getEmptyView() != null);
        // The message may sit anywhere in the empty view, so all its shown texts are searched.
        assertTrue(texts(grid.getEmptyView()).contains("暂无视频信息~"));
    }

    @Test
    public void failedSeriesVideosShowTheSeriesMessage() throws Exception {
        server.server().stop();
        final ListView list = seriesVideos(server.start(BrandActivity.class, seriesIntent()));
        waitFor(() -> list.getEmptyView() != null);
        // The series tab shows its own empty message, different from the news tab's.
        assertTrue(texts(list.getEmptyView()).contains("该车型暂无视频信息~"));
    }

    private static Intent seriesIntent() {
        // Only the id and alias name are set on the series.
        Serial serial = new Serial();
        serial.setSerialID("2371");
        serial.setAliasName("紧凑型轿车");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BrandActivity.class);
        intent.putExtra(BrandActivity.SERIAL_ITEM, serial);
        return intent;
    }

    /** The series page's video tab. */
    private static ListView seriesVideos(BrandActivity series) {
        tap(series.findViewById(R.id.brand_button05));
        // The tab's list exists only after the tap has been handled, so it is waited for.
        waitFor(() -> series.findViewById(R.id.news_list) != null);
        return ((PullToRefreshListViewNew) series.findViewById(R.id.news_list)).getRefreshableView();
    }

    /**
     * Like rowOf, but for grid cells: first visible position plus child index, failing if no
     * laid-out cell shows the text.
     */
    private static int cellOf(AbsListView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) {
                return grid.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no cell shows " + text);
    }

    /**
     * Returns the last request whose host plus path ends with the text, or null; a bare path
     * matches it on any host.
     */
    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.server().requests()) {
            if ((r.host + r.path).endsWith(path)) {
                found = r;
            }
        }
        return found;
    }
}
