/*
 * Tests an article's comment screen, reached the way a user reaches it. The article screen opens
 * first, its title-bar count button starts the comment screen, and the rule starts that recorded
 * intent. Comments, replies and agrees go to the stub server as POSTs, found by scanning its
 * request log for the last POST. The `article` field is set by openArticle and read by
 * commentCount and later steps, so openArticle must run first. NewsTestRule resets the database
 * handler and the request pool around each test.
 */
package com.drarono.autoownershome.module.news;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.news.NewsTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.NewsCommentAgreeDao;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Collections;

import standin.server.StubServer;

/** Job 2: an article's comments; write a comment or a reply, agree with one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsCommentActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Test
    public void commentReplyAndAgreeFromTheArticle() throws Exception {
        final NewsCommentActivity comments = openComments();
        final ListView list = listOf(comments);
        // The comment comes only from the server's reply, so seeing it means the first page has
        // loaded before anything is posted.
        waitFor(() -> texts(list).contains("同意楼上，就是后排空间小了点。"));

        // A new comment is posted and shown first.
        send(comments, "这款车的油耗表现怎么样？");
        // lastPost scans the whole log; it returns this comment's POST because send waited for the
        // log to grow.
        StubServer.Request post = lastPost();
        assertEquals("add", post.params.get("op"));
        assertEquals("1001", post.params.get("id"));
        // The form values go out URL-encoded once more, as the signing expects.
        assertEquals("这款车的油耗表现怎么样？", URLDecoder.decode(post.params.get("message"), "UTF-8"));
        waitFor(() -> texts(list).contains("这款车的油耗表现怎么样？"));

        // A reply names the comment it answers.
        server.server().clearRequests();
        tap(rowView(list, "外观不错，价格也合适。").findViewById(R.id.reply));
        // The hint names the answered comment's author, which shows the reply target is set before
        // sending.
        assertEquals("回复:老司机", ((EditText) comments.findViewById(R.id.edit)).getHint().toString());
        send(comments, "后排坐三个人确实挤");
        // The reply carries the answered comment's id, 501, as repliescid.
        assertEquals("501", lastPost().params.get("repliescid"));

        // Agreeing is sent and the new count kept.
        tap(rowView(list, "同意楼上，就是后排空间小了点。").findViewById(R.id.agree));
        // Waiting on the stored count for comment 502 of article 1001 shows the agree's answer was
        // saved locally, not just sent.
        waitFor(() -> NewsCommentAgreeDao.getInstance().getCount("1001", "502") == 2);
        StubServer.Request agree = server.last("/comment/Ajax/UpdateStandPoint.aspx");
        assertEquals("502", agree.params.get("id"));
        assertEquals("1", agree.params.get("isagree"));

        // Back on the article, its count takes in the two posted here.
        comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(article).receiveResult(comments.getIntent(), shadowOf(comments).getResultCode(),
                shadowOf(comments).getResultIntent());
        // openArticle waited for a count of 2, and the two posts here raise it to 4.
        assertEquals("4评论", commentCount().getText().toString());
    }

    @Test
    public void theNextPageDoesNotRepeatAListedComment() throws Exception {
        final NewsCommentActivity comments = openComments();
        final ListView list = listOf(comments);
        waitFor(() -> texts(list).contains("同意楼上，就是后排空间小了点。"));
        // Shown among the hot comments and the latest ones.
        int shown = Collections.frequency(texts(list), "同意楼上，就是后排空间小了点。");
        // Page 2 starts with page 1's last comment, as after a new comment moved the pages on.
        comments.onPullUpToRefresh(null);
        // This comment is only on page 2, so seeing it means the second page has been added.
        waitFor(() -> texts(list).contains("油耗比想象的低。"));
        // An equal count means page 2's repeat of page 1's last comment was dropped rather than
        // appended.
        assertEquals(shown, Collections.frequency(texts(list), "同意楼上，就是后排空间小了点。"));
    }

    @Test
    public void articlesOwnBoxPostsACommentAndOpensTheComments() throws Exception {
        openArticle();
        ((EditText) article.findViewById(R.id.bbs_send_edit)).setText("这款车的油耗表现怎么样？");
        // The send button shows only while the soft keyboard is up (KeyboardLayout), which a test has not.
        article.findViewById(R.id.bbs_send_button).performClick();
        // The count moves from the 2 that openArticle waited for to 3 once the post succeeds.
        waitFor(() -> "3评论".equals(commentCount().getText().toString()));
        StubServer.Request post = lastPost();
        assertEquals("/webapi/newscomment.ashx", post.path);
        assertEquals("这款车的油耗表现怎么样？", URLDecoder.decode(post.params.get("message"), "UTF-8"));
        // After posting from its own box, the article screen goes on to the comments screen.
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortCommentCannotBeSent() throws Exception {
        NewsCommentActivity comments = openComments();
        ((EditText) comments.findViewById(R.id.edit)).setText("  好车  ");
        // A short text padded with spaces leaves the button unclickable, while the longer text
        // below enables it.
        assertFalse(comments.findViewById(R.id.button).isClickable());
        ((EditText) comments.findViewById(R.id.edit)).setText("好车，值得买");
        assertTrue(comments.findViewById(R.id.button).isClickable());
    }

    @Test
    public void failedCommentListShowsNoCommentsMessage() throws Exception {
        // Stopping the server before the screen starts makes the comment list request fail.
        server.server().stop();
        // Started from commentsIntent directly, so no article screen or article request is needed.
        NewsCommentActivity comments = server.start(NewsCommentActivity.class, commentsIntent());
        final ListView list = listOf(comments);
        waitFor(() -> list.getEmptyView() != null);
        assertEquals("没有评论信息~", ((TextView) list.getEmptyView().findViewById(R.id.msg)).getText().toString());
    }

    /**
     * The article screen from the last openArticle call; commentCount reads its title bar.
     */
    private NewsDetailActivity article;

    /** The article's comment button opens the comments. */
    private NewsCommentActivity openComments() {
        openArticle();
        tap(commentCount());
        Intent comments = shadowOf(article).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
        // Started through the rule, so the screen is torn down at the end of the test.
        return server.start(NewsCommentActivity.class, comments);
    }

    private void openArticle() {
        Intent intent = NewsDetailActivity.getIntentWithExtras(org.robolectric.RuntimeEnvironment.getApplication(), news());
        article = server.start(NewsDetailActivity.class, intent);
        // The count of 2 comes from the server's reply for article 1001; waiting on it ensures the
        // article screen has loaded.
        waitFor(() -> "2评论".equals(commentCount().getText().toString()));
    }

    private Button commentCount() {
        return ((TitleView) article.findViewById(R.id.title_view)).getsetRightTxtBtn();
    }

    private static Intent commentsIntent() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsCommentActivity.class);
        // The article goes under the key news_item, as the comment screen gets it without passing
        // through the article screen.
        intent.putExtra("news_item", news());
        return intent;
    }

    private static News news() {
        News news = new News();
        news.setNewsid("1001");
        news.setTitle("新款紧凑型轿车正式上市 售价10.98万起");
        news.setAuthor("本站编辑");
        news.setPublishtime("2015-06-02 10:20:00");
        return news;
    }

    private void send(NewsCommentActivity comments, String text) {
        // The request count before sending; the wait below needs it to grow, so an earlier POST
        // cannot satisfy it.
        final int before = server.server().requests().size();
        ((EditText) comments.findViewById(R.id.edit)).setText(text);
        tap(comments.findViewById(R.id.button));
        waitFor(() -> lastPost() != null && ShadowToast.getTextOfLatestToast() != null
                && "发布成功".equals(ShadowToast.getTextOfLatestToast()) && server.server().requests().size() > before);
        // Resetting the toast lets the next send wait for its own success toast rather than this
        // one.
        ShadowToast.reset();
    }

    private static ListView listOf(NewsCommentActivity comments) {
        return ((PullToRefreshListViewNew) comments.findViewById(R.id.list)).getRefreshableView();
    }

    /**
     * Searches only rows currently laid out as children, not the whole adapter, and fails the test
     * if none shows the text.
     */
    private static View rowView(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Keeps the last POST in log order, or null if there is none.
     */
    private StubServer.Request lastPost() {
        StubServer.Request found = null;
        for (StubServer.Request r : server.server().requests()) {
            if ("POST".equals(r.method)) {
                found = r;
            }
        }
        return found;
    }
}
