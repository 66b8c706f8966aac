/*
 * Drives the message flow from the Me tab with Robolectric against the server of StubServerRule. A
 * user logs in, the test waits for the login's message check, opens the Me tab and taps the
 * message row, then builds each next screen from the intent the previous one started. Along the
 * way it checks which unread dots show and that opening the forum list clears its flag. It then
 * checks the listed messages and the request that fetched them, and clicks one row to see a topic
 * request and a topic screen. The steps share PreferenceTool flags and the server's record of
 * requests, so they must run in this order.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: messages from the Me tab: the message centre marks what is new; forum messages are listed. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

	/**
	 * Records every request, so the assertions below can read the parameters of the last call to a
	 * path.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void newForumMessagesAreMarkedAndListed() {
		// The login sent here starts the message check that the next wait observes.
		me.logIn(server.server());
		// the login's message check: something new in the forums and the system messages, none in the clubs
		waitFor(() -> !PreferenceTool.get("update_last_club_time", true));
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.user_message_rl));
		// Runs work posted on the main looper, so a start posted by the click is recorded before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(UserMessageActivity.class.getName(), next.getComponent().getClassName());
		// Building from the recorded intent gives the screen the same extras the tab sent.
		UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, messages.findViewById(R.id.forum_message_point).getVisibility());
		assertEquals(View.GONE, messages.findViewById(R.id.autoclub_message_point).getVisibility());

		tap(messages.findViewById(R.id.forum_message_rl));
		// Checked without a wait: the tap itself clears the forum flag before the list opens.
		assertFalse(PreferenceTool.get("update_last_forum_time", true));
		Intent forum = shadowOf(messages).getNextStartedActivity();
		assertEquals(MyForumMessageActivity.class.getName(), forum.getComponent().getClassName());
		MyForumMessageActivity list = Robolectric.buildActivity(MyForumMessageActivity.class, forum).setup().get();
		final View screen = list.getWindow().getDecorView();
		// The list fills asynchronously, so the test polls the whole window's texts until the
		// first reply's message appears.
		waitFor(() -> texts(screen).contains("【来自朗逸论坛】老李用户回复了您的“朗逸提车一个月，说说真实油耗”帖子，快去看看吧~"));
		// The forum list asks for every forum message kind in one comma-joined key, in this exact
		// order.
		assertEquals("forum_complainReport,handle,newtopic,postrated,replyquote,reported,topicreply",
				server.last("/api/301").params.get("source_key"));

		// a message that names its topic by address only opens that topic
		final String byUrl = "【来自朗逸论坛】小王用户回复了您的“冬天热车要多久”帖子，快去看看吧~";
		waitFor(() -> texts(screen).contains(byUrl));
		ListView rows = ((PullToRefreshListViewNew) list.findViewById(R.id.my_community_list)).getRefreshableView();
		// Only rows currently laid out are searched; getChildAt counts from the first visible row.
		int row = 0;
		while (!texts(rows.getChildAt(row)).contains(byUrl)) {
			row++;
		}
		// The adapter position is the first visible position plus the child index, e.g. first
		// visible 3 and child 1 give position 4.
		rows.performItemClick(rows.getChildAt(row), rows.getFirstVisiblePosition() + row, 0);
		// The click sends the topic address to /api/612, and the topic screen starts only after
		// that call.
		waitFor(() -> server.last("/api/612") != null);
		Intent topic = shadowOf(list).getNextStartedActivity();
		// The tid handed on matches the number in the address sent as topic_url.
		assertEquals("880002", topic.getStringExtra("tid"));
		assertEquals("http://forum.example/langyi/thread-880002.html", server.last("/api/612").params.get("topic_url"));
	}
}
