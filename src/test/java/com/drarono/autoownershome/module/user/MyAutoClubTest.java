/*
 * Checks two lists reached from the logged-in Me tab. Tapping the club row starts the club list
 * screen, and tapping the friends' dynamics row starts the dynamics screen. Each screen is built
 * from the intent the tap recorded, and then the test polls its visible texts for a known club
 * name or dynamic.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: my car clubs and my friends' club dynamics, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAutoClubTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Runs queued main-thread work so that the tap's start has been recorded.
		// getNextStartedActivity removes the intent it returns, so each recorded start is read
		// only once.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void myClubsAndTheirDynamicsAreShown() {
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.my_autoowner_rl));
		MyAutoClubListActivity clubs = open(host, MyAutoClubListActivity.class);
		final View clubList = clubs.getWindow().getDecorView();
		waitFor(() -> texts(clubList).contains("北京车友会"));

		// The host is still the Me tab activity; the club list built above stays open next to it.
		tap(host.findViewById(R.id.friend_dynamics_rl));
		MyAutoClubActivity dynamics = open(host, MyAutoClubActivity.class);
		final View dynamicList = dynamics.getWindow().getDecorView();
		waitFor(() -> texts(dynamicList).contains("周六早上八点，奥森南门集合洗车。"));
	}
}
