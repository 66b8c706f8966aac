/*
 * Covers the people lists on the Me tab: fans, followed people and friends, plus a fan's homepage.
 * KeeperRule serves the replies and lets a test replace one before the screen asks for it;
 * original() gives back the packaged body. The helpers find the list inside a screen, read the
 * usernames of its visible rows and pick a row by name. The open helper follows the recorded start
 * intent. The tests then check request parameters such as user ids and the login ticket.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static com.drarono.autoownershome.module.user.UserTabFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.autoclub.activity.AutoClubDynamicDetailActivity;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Job 8: fans, followed people and friends from the Me tab; a fan's homepage, followed back. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Rule
	public KeeperRule server = new KeeperRule();

	@Rule
	public MeTab me = new MeTab();

	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		// When the activity recorded no start, the intent is looked for on the application's
		// shadow, where starts made through the application context are recorded.
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The names in the list's rows, as shown. */
	static List<String> names(ListView list) {
		// Only rows currently laid out as children are read, so rows scrolled out of view are
		// missing. Rows without a username_tv, such as headers, are skipped.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.username_tv);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	static View row(ListView list, String name) {
		// Returns the first child whose name matches. A missing row fails here with its name,
		// instead of causing a NullPointerException at the caller.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.username_tv);
			if (tv != null && name.equals(tv.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static ListView listOf(Activity screen) {
		return findList(screen.findViewById(R.id.ac_people_list_vm));
	}

	static ListView findList(View v) {
		// Depth-first search that returns the first ListView, which may be the view itself, or
		// null when there is none. This way a ListView wrapped in other layouts is still found.
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aFanIsShownAndFollowedBackFromTheirHomepage() throws Exception {
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.ll_fans));
		MyFansListActivity fans = open(host, MyFansListActivity.class);
		final ListView list = listOf(fans);
		waitFor(() -> names(list).contains("小李爱车") && names(list).contains("赵师傅"));

		// his profile, as the server gives it for him
		server.reply("api.autoclub.example/api/60", "{\"status\":0,\"result\":{\"userInfo\":{\"UserID\":\"2002\","
				+ "\"AttentionCount\":\"3\",\"FansCount\":\"5\",\"UserName\":\"小李爱车\",\"Money\":\"30\",\"ImId\":\"im2002\"}}}");
		// The /api/60 reply is replaced before the tap, so the homepage's profile request receives
		// it.
		tap(row(list, "小李爱车").findViewById(R.id.user_icon_view));
		final MyPersonalHomepageActivity home = open(fans, MyPersonalHomepageActivity.class);
		// Waits for the coin count from that profile and for both /api/405 and /api/1205 to have
		// replies, so the assertions below read requests that have completed.
		waitFor(() -> "30".equals(text(home.getWindow().getDecorView(), R.id.user_coin_context))
				&& server.last("/api/405") != null && server.last("/api/405").reply != null
				&& server.last("/api/1205") != null && server.last("/api/1205").reply != null);
		// The homepage asks for the fan's own id, with self set to false.
		assertEquals("2002", server.last("/api/60").params.get("user_id"));
		assertEquals("false", server.last("/api/60").params.get("self"));
		assertEquals("小李爱车", text(home.getWindow().getDecorView(), R.id.more_login_tv));
		assertEquals("5", text(home.getWindow().getDecorView(), R.id.fans_context));
		assertEquals("2002", server.last("/api/405").params.get("to_user_ids"));

		// he follows me, so the button follows him back
		shadowOf(Looper.getMainLooper()).idle();
		tap(home.getWindow().getDecorView().findViewById(R.id.people_relation_button));
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// The follow request names the fan and carries the login ticket as auth_ticket.
		assertEquals("2002", server.last("/api/403").params.get("user_ids"));
		assertEquals("ticket-1001", server.last("/api/403").params.get("auth_ticket"));
	}

	@Test
	public void aDynamicARefreshBringsOpensFromTheHomepage() throws Exception {
		// he has posted nothing yet
		server.reply("api.autoclub.example/api/1205", "{\"status\":0,\"result\":{\"topics\":[]}}");
		// The empty topics reply is set before login, so the homepage's first dynamics request
		// receives it.
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.ll_fans));
		MyFansListActivity fans = open(host, MyFansListActivity.class);
		final ListView list = listOf(fans);
		waitFor(() -> names(list).contains("小李爱车"));
		tap(row(list, "小李爱车").findViewById(R.id.user_icon_view));
		final MyPersonalHomepageActivity home = open(fans, MyPersonalHomepageActivity.class);
		final View screen = home.getWindow().getDecorView();
		waitFor(() -> texts(screen).contains("他还没有发过任何动态哦~"));

		// now he has, and pulling the list down shows it
		server.reply("api.autoclub.example/api/1205", KeeperRule.original("api.autoclub.example/api/1205"));
		// setRefreshing starts a pull-down refresh from code; the new /api/1205 request now gets
		// the packaged reply.
		PullToRefreshListViewNew dynamics = (PullToRefreshListViewNew) home.findViewById(R.id.people_page_content_vm);
		dynamics.setRefreshing();
		waitFor(() -> texts(screen).contains("新车提回来了，跑了三百公里，油耗七个多。"));
		ListView rows = dynamics.getRefreshableView();
		// Position getHeaderViewsCount is the first data row after the list's headers; tapping it
		// starts the detail screen.
		ClubTab.tap(rows, rows.getHeaderViewsCount());
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AutoClubDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void followedPeopleAndFriendsAreListed() {
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.ll_attention_people));
		MyAttentionListActivity followed = open(host, MyAttentionListActivity.class);
		final ListView followedList = listOf(followed);
		waitFor(() -> names(followedList).contains("周末自驾"));

		// host is still the Me tab, so the friends screen is opened from it after the followed
		// list.
		tap(host.findViewById(R.id.my_friend_rl));
		MyAutoFriendActivity friends = open(host, MyAutoFriendActivity.class);
		final ListView friendList = listOf(friends);
		waitFor(() -> names(friendList).contains("赵师傅"));
		// For /api/407 only the presence of auth_ticket is checked, not its value.
		assertTrue(server.last("/api/407").params.containsKey("auth_ticket"));
	}
}
