/*
 * Opens the first hot topic from the forum tab and drives its detail screen by calling the web
 * view's JavaScript bridges directly, as the page would. The web view is the refreshable view
 * inside the content view. The call helper finds a bridge method by name through reflection and
 * invokes it. Assertions then read the page counter, the intent that starts the photo viewer, and
 * the requests the server records for the topic and for a report.
 */
package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;


/**
 * Reading a hot topic: the topic page with its replies loads in the web view, the page reports its
 * page count, and its pictures open in the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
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
	public void aTopicShowsWithItsPagesAndPictures() throws Exception {
		// firstHotTopic waits for the first title on the forum tab, taps it, and returns the
		// intent that tap started.
		Intent intent = firstHotTopic(me.start());
		assertEquals(BBSDetailActivity.class.getName(), intent.getComponent().getClassName());

		// Only the start of the loaded URL is checked: the forum id 2101, the topic id 880001 and
		// v=2.
		BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
		WebView web = webView(detail);
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().startsWith("http://bbs.example/front/forum/topic?forumid=2101&topicid=880001&v=2"));
		// The topic request is sent off the main thread, so it is awaited before its topic_id is
		// read.
		StubServerRule.waitFor(() -> server.last("/api/2002") != null);
		assertEquals("880001", server.last("/api/2002").params.get("topic_id"));

		// the page reports where it is
		call(shadowOf(web).getJavascriptInterface("BBsJsonObgect"), "setBBsJsonObgect", "1", "3");
		// Passing 1 and 3 to the bridge must show 1 / 3: the current page, a spaced slash, then
		// the page count.
		StubServerRule.waitFor(() -> "1 / 3".equals(((TextView) detail.findViewById(R.id.bbs_detial_page)).getText().toString()));

		// a tap on a picture in the page
		call(shadowOf(web).getJavascriptInterface("BBsImageJsonObgect"), "setBBsImagesJsonObgect", "1",
				new String[] { "http://img.forum.example/topic/880001_1.jpg", "http://img.forum.example/topic/880001_2.jpg" });
		// Index 1 and the page's two picture URLs start the photo viewer at position 1, with the
		// URLs turned into Image objects, so item 1 has the second URL.
		Intent photos = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(1, photos.getIntExtra("position", -1));
		ArrayList<Image> images = (ArrayList<Image>) photos.getSerializableExtra("data");
		assertEquals("http://img.forum.example/topic/880001_2.jpg", images.get(1).getUrl());
	}

	@Test
	public void aReplyIsReportedByItsOwnPost() throws Exception {
		// The report runs logged in.
		me.logIn(server.server());
		BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, firstHotTopic(me.start())).setup().get();
		StubServerRule.waitFor(() -> server.last("/api/2002") != null);

		// the page's report link on the 2nd floor, then a reason
		call(shadowOf(webView(detail)).getJavascriptInterface("AndroidInterFace"), "send",
				"{\"type\":\"reportTopic\",\"params\":{\"postId\":\"9900002\",\"posterId\":\"1002\",\"posterName\":\"老李\"}}");
		StubServerRule.settle();
		// Tapping the first reason is what sends the report.
		StubServerRule.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.report_reason_1));
		StubServerRule.waitFor(() -> server.last("/api/2001") != null);
		// The report names the reply's own post id, not the topic id.
		assertEquals("9900002", server.last("/api/2001").params.get("post_id"));
	}

	/** Taps the first hot topic on the home screen's forum tab; returns what that starts. */
	static Intent firstHotTopic(FragmentActivity main) {
		final android.view.View tab = ForumTabTest.open(main);
		StubServerRule.waitFor(() -> ForumTabTest.titles(tab).contains(ForumTabTest.FIRST));
		ForumTabTest.tapTopic(tab, ForumTabTest.FIRST);
		return shadowOf(main).getNextStartedActivity();
	}

	static WebView webView(BBSDetailActivity detail) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshWebView) detail.findViewById(R.id.contentView)).getRefreshableView();
	}

	/**
	 * getMethods lists only public methods, inherited ones included, and the first method with the
	 * name is invoked, so overloads are not told apart by their arguments.
	 */
	static void call(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				// setAccessible lets the reflective call through even when the bridge's own class
				// is not public.
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		// A missing bridge method fails the test with the method's name.
		throw new AssertionError("no " + name);
	}
}
