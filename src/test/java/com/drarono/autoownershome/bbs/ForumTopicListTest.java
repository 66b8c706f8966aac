/*
 * Opens the 朗逸 forum through the car finder and checks the topic-list requests that the forum
 * screen sends as the user changes order, kind and page. Before each step, the server's recorded
 * requests are cleared so that server.last returns only the request that step caused. The static
 * helpers find the visible tab's list inside the tab content frame and read its texts after idling
 * the main looper. CollectTest reuses shownMenu for its own popup.
 */
package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StubServer;

/**
 * A forum's topic list: the topics of the chosen order and kind, page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTopicListTest {
	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public com.drarono.autoownershome.module.user.MeTab me = new com.drarono.autoownershome.module.user.MeTab();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}

	@Test
	public void topicsAreListedByOrderKindAndPage() throws Exception {
		// langyi returns the finder after the 朗逸 tap, and the intent that tap started opens the
		// forum.
		Intent intent = shadowOf(FindForumTest.langyi(me.start())).getNextStartedActivity();
		final BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class, intent).setup().get();
		assertEquals("朗逸论坛", ((android.widget.TextView) forum.findViewById(R.id.title_name)).getText().toString());
		StubServerRule.waitFor(() -> titles(forum).contains("朗逸首保去哪家店比较好"));
		// The first load uses topictype -2, ordertype 1 and page 1, and each later step changes
		// one of these.
		StubServer.Request first = server.last("/transit/forum/forum_topiclist");
		assertEquals("2101", first.params.get("forumid"));
		assertEquals("-2", first.params.get("topictype"));
		assertEquals("1", first.params.get("ordertype"));
		assertEquals("1", first.params.get("pageindex"));

		// latest replies first
		server.server().clearRequests();
		// Without the clear just before this tap, server.last could return the first load's
		// request, and the wait would pass at once.
		StubServerRule.tap(forum.findViewById(R.id.mybbs_last_reply_txt));
		StubServerRule.waitFor(() -> server.last("/transit/forum/forum_topiclist") != null);
		assertEquals("0", server.last("/transit/forum/forum_topiclist").params.get("ordertype"));

		// the kind menu: "精华"
		server.server().clearRequests();
		StubServerRule.tap(forum.findViewById(R.id.mybbs_essence_txt));
		// Picking 精华 in the kind popup refetches with topictype 0 and switches the tab host to
		// BBSForumHighquality, the fragment the page step looks up by that tag.
		com.drarono.autoownershome.module.cartype.Screens.tapRow(shownMenu(), "精华");
		StubServerRule.waitFor(() -> server.last("/transit/forum/forum_topiclist") != null);
		assertEquals("0", server.last("/transit/forum/forum_topiclist").params.get("topictype"));
		assertEquals("BBSForumHighquality", ((android.widget.TabHost) forum.findViewById(android.R.id.tabhost)).getCurrentTabTag());

		// the next page
		server.server().clearRequests();
		// The list is taken before the call so that the count check below reads the same view.
		com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew shown = shownList(forum);
		((com.drarono.autoownershome.bbs.fragment.BBSFragment) forum.getSupportFragmentManager()
				.findFragmentByTag("BBSForumHighquality")).onPullUpToRefresh(shown);
		StubServerRule.waitFor(() -> server.last("/transit/forum/forum_topiclist") != null);
		// onPullUpToRefresh is called directly instead of through a pull gesture. The count then
		// unwraps the HeaderViewListAdapter, which a ListView uses when it has headers or footers,
		// so only topic rows count; 3 means the repeated page was merged rather than appended.
		assertEquals("2", server.last("/transit/forum/forum_topiclist").params.get("pageindex"));
		// it brings the same three topics again, which are not listed twice
		assertEquals(3, ((android.widget.HeaderViewListAdapter) shown.getRefreshableView().getAdapter()).getWrappedAdapter().getCount());
	}

	/** The list of the drop-down menu that shows, laid out. */
	static ListView shownMenu() {
		// Idling lets the popup shown by the last tap register before the latest one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return (ListView) menu.getContentView().findViewById(R.id.lvGroup);
	}

	/** The texts of the shown tab's rows on screen (a title starts with room for its mark). */
	static java.util.List<String> titles(BBSForumActivity forum) {
		// shownList gives null when no child of the frame is visible; the result is then empty,
		// which keeps waitFor polling instead of throwing.
		com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew list = shownList(forum);
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (list != null) {
			for (String text : com.drarono.autoownershome.module.cartype.Screens.texts(list.getRefreshableView())) {
				// trim drops the room left at a title's start for its mark, so titles compare
				// equal to plain strings.
				texts.add(text.trim());
			}
		}
		return texts;
	}

	static com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew shownList(BBSForumActivity forum) {
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup content = (android.view.ViewGroup) forum.findViewById(R.id.fl_tabcontent);
		// The first visible child of the tab content frame is taken as the current tab.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
				return (com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) content.getChildAt(i).findViewById(R.id.news_list);
			}
		}
		return null;
	}
}
