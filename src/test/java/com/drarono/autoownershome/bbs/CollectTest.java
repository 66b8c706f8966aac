package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;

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
		me.logIn(server.server());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSForumActivity.class);
		intent.putExtra("fgid", "1202");
		intent.putExtra("name", "上海");
		intent.putExtra("type", "0");
		intent.putExtra("appname", "http://bbs.example/shanghai");
		BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class, intent).setup().get();
		forum.findViewById(R.id.title_right_fav_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BBsCollectDao.getInstance().isInBBsCollect("1202"));
		StubServerRule.waitFor(() -> request("user.favorite.addforum") != null);
		StubServer.Request add = request("user.favorite.addforum");
		assertEquals("1202", add.params.get("forumid"));
		assertEquals("ticket-1001", add.params.get("auth_ticket"));
		StubServerRule.waitFor(() -> "1".equals(BBsCollectDao.getInstance().query().get(0).getIssync()));

		// the forum tab's second page lists the collected forums the server keeps
		final android.view.View tab = ForumTabTest.open(me.start());
		tab.findViewById(R.id.ac_base_title_forum_vm).performClick();
		StubServerRule.waitFor(() -> names(tab).contains("自驾游"));
		List<String> names = names(tab);
		assertTrue(names.toString(), names.indexOf("朗逸") >= 0 && names.indexOf("朗逸") < names.indexOf("自驾游"));
	}

	@Test
	public void aCollectedTopicIsSentAndKept() throws Exception {
		me.logIn(server.server());
		Intent intent = BBSDetailActivity.getIntentWithExtras(RuntimeEnvironment.getApplication(), "880011", "2101",
				"朗逸首保去哪家店比较好", "http://bbs.example/langyi/thread-880011.html");
		BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.title_right_menu_iv).performClick();
		com.drarono.autoownershome.module.cartype.Screens.tapRow(ForumTopicListTest.shownMenu(), "收藏");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BBsTopicCollectDao.getInstance().isInTopicCollect("880011"));
		assertEquals("javascript:clientCollectTopic('1')", shadowOf(TopicDetailTest.webView(detail)).getLastLoadedUrl());
		StubServerRule.waitFor(() -> request("user.favorite.addtopic") != null);
		assertEquals("880011", request("user.favorite.addtopic").params.get("topicid"));
	}

	@Test
	public void collectingWhileLoggedOutAsksToLogIn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSForumActivity.class);
		intent.putExtra("fgid", "1202");
		intent.putExtra("name", "上海");
		BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class, intent).setup().get();
		forum.findViewById(R.id.title_right_fav_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserFragmentActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
		assertTrue(BBsCollectDao.getInstance().query().isEmpty());
	}

	private StubServer.Request request(String method) {
		for (StubServer.Request r : server.server().requests()) {
			if (method.equals(r.params.get("method"))) {
				return r;
			}
		}
		return null;
	}

	private static List<String> names(android.view.View tab) {
		shadowOf(Looper.getMainLooper()).idle();
		return com.drarono.autoownershome.module.cartype.Screens.texts(
				((PullToRefreshListViewNew) tab.findViewById(R.id.fav_listview)).getRefreshableView());
	}
}
