/*
 * Drives the favourites screens through their real UI under Robolectric. Each test logs in with
 * the MeTab rule, opens a screen by tapping a view and building the activity from the recorded
 * start intent, then polls with waitFor until expected texts appear among the visible TextViews of
 * the decor view. The StubServerRule answers the program's requests and records them, so the tests
 * can check which page or token was sent. The first test walks the four favourite tabs, pages the
 * dynamics list and recreates the activity. The second reaches car-type favourites through the
 * cars tab and inspects the two requests that fill its drawer.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.user.fragment.FavouriteVideoFragment;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/** Job 9: favourites from the Me tab: clubs, dynamics, forums and posts; car types in the cars tab's 爱车 drawer, asked for with the login ticket. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentActivityTest {

	/**
	 * Answers the program's requests and lets the tests read them back through server() and
	 * last(path).
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Logs in and opens the home screen; at the end it closes the screens and drains the request
	 * and background threads.
	 */
	@Rule
	public MeTab me = new MeTab();

	/** Every text shown under root. */
	static List<String> texts(View root) {
		// Walks the tree depth first. A TextView adds its text only when isShown is true (it and
		// every ancestor visible), so texts of hidden tabs are left out, and a ViewGroup recurses
		// into each child in order. For example, a layout holding TextViews "a" then "b" gives [a,
		// b].
		List<String> all = new ArrayList<String>();
		if (root instanceof TextView && root.isShown()) {
			all.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return all;
	}

	@Test
	public void theFourKindsOfFavouritesAreShown() {
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.more_fav_rl));
		// Runs the work the tap posted, so its startActivity has been recorded before the intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(FavouriteFragmentActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the intent, so the screen is built from it here and receives
		// the extras the Me tab put in.
		ActivityController<FavouriteFragmentActivity> fav = Robolectric.buildActivity(FavouriteFragmentActivity.class, next).setup();
		final View screen = fav.get().getWindow().getDecorView();

		waitFor(() -> texts(screen).contains("朗逸车友会"));
		// li02 switches to the dynamics tab, whose fragment is then looked up by the tag
		// fav_video.
		tap(fav.get().findViewById(R.id.li02));
		waitFor(() -> texts(screen).contains("冬天热车别超过三分钟，边开边热更省油。"));
		// a full first page lets the user pull up for the next one, which comes back empty
		FavouriteVideoFragment dynamics = (FavouriteVideoFragment) fav.get().getSupportFragmentManager().findFragmentByTag("fav_video");
		PullToRefreshListViewNew list = (PullToRefreshListViewNew) dynamics.getView().findViewById(R.id.ptf_listview);
		dynamics.onPullUpToRefresh(list);
		// Polls until the last recorded /api/1504 request has page_index 2, which means the
		// pull-up asked for the next page. The null check comes first because last() returns null
		// before any such request.
		waitFor(() -> server.last("/api/1504") != null && "2".equals(server.last("/api/1504").params.get("page_index")));
		// The empty second page must not clear the rows already shown.
		assertTrue(texts(screen).contains("冬天热车别超过三分钟，边开边热更省油。"));
		tap(fav.get().findViewById(R.id.li03));
		waitFor(() -> texts(screen).contains("自驾游"));
		tap(fav.get().findViewById(R.id.li04));
		waitFor(() -> texts(screen).contains("朗逸提车一个月，说说真实油耗"));

		// the phone is turned: the screen opens again on its first kind, and only that one shows
		fav.recreate();
		// recreate replaces the activity instance, so the decor view has to be fetched again.
		final View turned = fav.get().getWindow().getDecorView();
		waitFor(() -> texts(turned).contains("朗逸车友会"));
		// Waiting before the negative check keeps it from passing just because pending work has
		// not run yet.
		StubServerRule.settle();
		assertFalse(texts(turned).contains("朗逸提车一个月，说说真实油耗"));
	}

	@Test
	public void carTypeFavouritesAreShownInTheCarsTabsDrawerAskedForWithTheLoginTicket() throws Exception {
		Screens.freshDatabase();
		me.logIn(server.server());
		// start rather than open, since this test uses the cars tab and not the Me tab.
		final View root = me.start().getWindow().getDecorView();
		tap(root.findViewById(R.id.main_tab_select_car));
		// A count above 1 means the list holds more than a single row before the 爱车 row is looked
		// for.
		waitFor(() -> Screens.find(root, "PinnedHeaderListView2") != null
				&& ((ListView) Screens.find(root, "PinnedHeaderListView2")).getCount() > 1);
		Screens.tapRow((ListView) Screens.find(root, "PinnedHeaderListView2"), "爱车");
		final View drawer = root.findViewById(R.id.sub_cartype_drawer);
		waitFor(() -> texts(drawer).contains("安驰A3") && texts(drawer).contains("安驰S5"));
		StubServer.Request ids = null;
		StubServer.Request series = null;
		// Each branch keeps the last matching request, so a repeated call is judged by its latest
		// parameters.
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals("/sync/api.ashx") && "user.favorite.carseriallist".equals(r.params.get("method"))) {
				ids = r;
			} else if (r.path.equals("/webapi/list.ashx") && "7".equals(r.params.get("queryid"))) {
				series = r;
			}
		}
		// The favourite-ids request carries the login ticket as token, and the series request asks
		// for both serial ids as one comma-separated value.
		assertEquals("ticket-1001", ids.params.get("token"));
		assertEquals("5001,5002", series.params.get("serialid"));
	}
}
