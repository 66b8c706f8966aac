/*
 * Tests the Me tab for a logged-in user and for a visitor, reading its views after polling for
 * asynchronous replies. For the logged-in user, the first test checks profile, counts and unread
 * messages, and the recommended apps. It then taps the daily sign-in and waits for the done text
 * and a second answered profile request. The visitor test checks that the profile is never
 * requested and that favourites send the visitor to the login screen. The static helpers asked and
 * text are also used by UserSettingActivityTest.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import standin.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the "Me" tab, for a user who is logged in and for one who is not. */
@RunWith(RobolectricTestRunner.class)
public class UserTabFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/**
	 * Counts every recorded request to the path, answered or not.
	 */
	static int asked(StubServer server, String path) {
		int n = 0;
		for (StubServer.Request r : server.requests()) {
			if (r.path.equals(path)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Unlike asked, counts only requests that got a reply: two sent and one answered give 1.
	 */
	private int count(String path) {
		int n = 0;
		for (standin.server.StubServer.Request r : server.server().requests()) {
			if (r.path.equals(path) && r.reply != null) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Reads a TextView's text under the root; the id must belong to a TextView or the cast fails.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabShowsTheProfileUnreadMessagesAndRecommendedApps() {
		me.logIn(server.server());
		final FragmentActivity host = me.open(server.server());
		// Coins, unread count and the second recommended app arrive from separate replies, so all
		// three are polled together.
		waitFor(() -> "150".equals(text(host.getWindow().getDecorView(), R.id.user_coin_context))
				&& "5".equals(text(host.getWindow().getDecorView(), R.id.user_message_num))
				&& "加油助手".equals(text(host.getWindow().getDecorView(), R.id.hot_recommend_app2_tv)));
		View tab = host.getWindow().getDecorView();
		assertEquals("老王开车", text(tab, R.id.more_login_tv));
		assertEquals("12", text(tab, R.id.attention_people_context));
		assertEquals("8", text(tab, R.id.fans_context));
		// A logged-in user sees the profile block, and the login buttons are hidden.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.user_info_rl).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.login_mode).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.user_model_upV_iv).getVisibility());

		// the daily sign-in is sent once and then shown as done
		tap(tab.findViewById(R.id.user_daily_attendance_rl));
		waitFor(() -> "今日已签到".equals(text(host.getWindow().getDecorView(), R.id.user_daily_attendance_coin_tv)));
		// and the profile is asked for again, to show the new coins
		waitFor(() -> count("/api/60") == 2);
		final long asked = System.currentTimeMillis();
		// Polls until 200 ms have passed after the second profile reply before the test ends.
		waitFor(() -> System.currentTimeMillis() - asked > 200);
	}

	@Test
	public void aVisitorSeesTheLoginButtonsAndIsAskedToLogInForFavourites() {
		final FragmentActivity host = me.open(server.server());
		final View tab = host.getWindow().getDecorView();
		waitFor(() -> tab.findViewById(R.id.hot_recommend_app_rl).getVisibility() == View.VISIBLE);
		// A visitor's tab never requests the profile.
		assertEquals(0, count("/api/60"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.login_mode).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.user_info_rl).getVisibility());
		assertEquals("登录", text(tab, R.id.title_name));

		// Favourites need a login, so the tap opens the login screen instead.
		tap(tab.findViewById(R.id.more_fav_rl));
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(UserFragmentActivity.class.getName(), next.getComponent().getClassName());
	}
}
