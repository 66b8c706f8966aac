/*
 * Checks, through Robolectric, that collecting a forum or a topic stores it locally and sends the
 * matching request, and that a logged-out collect tap opens the user screen instead. Each test
 * builds the next activity from the intent the previous screen started, taps a view, then idles
 * the main looper so posted work runs before asserting. Server requests arrive off the main
 * thread, so each check of a request first polls until it appears. The private request helper
 * scans the recorded requests for the first with a matching method parameter.
 */
package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicCollectDao;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StubServer;

/**
 * Collecting a forum and a topic as a logged-in user, and the forum tab's list of collected forums.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void aCollectedForumIsSentAndListed() throws Exception {
		// Logging in comes first: without it the collect tap leads to the user screen, as the last
		// test shows.
		me.logIn(server.server());
		android.support.v4.app.FragmentActivity main = me.start();
		// FindForumTest.shanghai taps 上海 in the region finder, and the intent that tap started
		// builds the forum screen; its fgid extra 1202 is the forum id checked below.
		BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class,
				shadowOf(FindForumTest.shanghai(main)).getNextStartedActivity()).setup().get();
		StubServerRule.tap(forum.findViewById(R.id.title_right_fav_iv));
		// Idling runs the click's posted work, so the local collect row exists before the
		// assertion reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BBsCollectDao.getInstance().isInBBsCollect("1202"));
		StubServerRule.waitFor(() -> request("user.favorite.addforum") != null);
		StubServer.Request add = request("user.favorite.addforum");
		assertEquals("1202", add.params.get("forumid"));
		assertEquals("ticket-1001", add.params.get("auth_ticket"));
		// The row must also reach issync 1, so this waits beyond the earlier isInBBsCollect check,
		// which only needs the row to exist.
		StubServerRule.waitFor(() -> BBsCollectDao.getInstance().query().stream()
				.anyMatch(f -> "1202".equals(f.getFGid()) && "1".equals(f.getIssync())));

		// the forum tab's second page lists the collected forums the server keeps
		final android.view.View tab = ForumTabTest.open(main);
		// The list fills asynchronously, and waiting for the later name keeps the order check from
		// reading a half-filled list.
		StubServerRule.waitFor(() -> names(tab).contains("自驾游"));
		List<String> names = names(tab);
		// indexOf gives -1 for a missing name, so the first clause rejects a missing 朗逸 and the
		// second requires it before 自驾游; the list itself is the failure message.
		assertTrue(names.toString(), names.indexOf("朗逸") >= 0 && names.indexOf("朗逸") < names.indexOf("自驾游"));
	}

	@Test
	public void aCollectedTopicIsSentAndKept() throws Exception {
		me.logIn(server.server());
		BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class,
				TopicDetailTest.firstHotTopic(me.start())).setup().get();
		// The collect entry sits in the popup menu opened by the title's menu icon, and
		// ForumTopicListTest.shownMenu finds that popup's list.
		StubServerRule.tap(detail.findViewById(R.id.title_right_menu_iv));
		com.drarono.autoownershome.module.cartype.Screens.tapRow(ForumTopicListTest.shownMenu(), "收藏");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BBsTopicCollectDao.getInstance().isInTopicCollect("880001"));
		// The screen tells the page about the collect by loading a javascript: URL, so the web
		// view's last loaded URL records the call.
		assertEquals("javascript:clientCollectTopic('1')", shadowOf(TopicDetailTest.webView(detail)).getLastLoadedUrl());
		StubServerRule.waitFor(() -> request("user.favorite.addtopic") != null);
		assertEquals("880001", request("user.favorite.addtopic").params.get("topicid"));
	}

	@Test
	public void collectingWhileLoggedOutAsksToLogIn() {
		// No logIn here, so the forum is opened while logged out.
		BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class,
				shadowOf(FindForumTest.shanghai(me.start())).getNextStartedActivity()).setup().get();
		StubServerRule.tap(forum.findViewById(R.id.title_right_fav_iv));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserFragmentActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!BBsCollectDao.getInstance().isInBBsCollect("1202"));
	}

	/**
	 * Returns the first recorded request whose method parameter equals the argument, or null while
	 * none has arrived, which is what the waitFor callers poll on; a request with no method
	 * parameter never matches.
	 */
	private StubServer.Request request(String method) {
		for (StubServer.Request r : server.server().requests()) {
			if (method.equals(r.params.get("method"))) {
				return r;
			}
		}
		return null;
	}

	private static List<String> names(android.view.View tab) {
		// Idling first lets the adapter's latest rows be laid out before their texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		return com.drarono.autoownershome.module.cartype.Screens.texts(
				((PullToRefreshListViewNew) tab.findViewById(R.id.fav_listview)).getRefreshableView());
	}
}
