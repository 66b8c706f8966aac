package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/** Job 9: favourites from the Me tab: clubs, dynamics, forums and posts; car types in the cars tab's 爱车 drawer, asked for with the login ticket. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/** Every text shown under root. */
	static List<String> texts(View root) {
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
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(FavouriteFragmentActivity.class.getName(), next.getComponent().getClassName());
		final FavouriteFragmentActivity fav = Robolectric.buildActivity(FavouriteFragmentActivity.class, next).setup().get();
		final View screen = fav.getWindow().getDecorView();

		waitFor(() -> texts(screen).contains("朗逸车友会"));
		tap(fav.findViewById(R.id.li02));
		waitFor(() -> texts(screen).contains("冬天热车别超过三分钟，边开边热更省油。"));
		tap(fav.findViewById(R.id.li03));
		waitFor(() -> texts(screen).contains("自驾游"));
		tap(fav.findViewById(R.id.li04));
		waitFor(() -> texts(screen).contains("朗逸提车一个月，说说真实油耗"));
	}

	@Test
	public void carTypeFavouritesAreShownInTheCarsTabsDrawerAskedForWithTheLoginTicket() throws Exception {
		Screens.freshDatabase();
		me.logIn(server.server());
		final View root = me.start().getWindow().getDecorView();
		tap(root.findViewById(R.id.main_tab_select_car));
		waitFor(() -> Screens.find(root, "PinnedHeaderListView2") != null
				&& ((ListView) Screens.find(root, "PinnedHeaderListView2")).getCount() > 1);
		Screens.tapRow((ListView) Screens.find(root, "PinnedHeaderListView2"), "爱车");
		final View drawer = root.findViewById(R.id.sub_cartype_drawer);
		waitFor(() -> texts(drawer).contains("安驰A3") && texts(drawer).contains("安驰S5"));
		StubServer.Request ids = null;
		StubServer.Request series = null;
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals("/sync/api.ashx") && "user.favorite.carseriallist".equals(r.params.get("method"))) {
				ids = r;
			} else if (r.path.equals("/webapi/list.ashx") && "7".equals(r.params.get("queryid"))) {
				series = r;
			}
		}
		assertEquals("ticket-1001", ids.params.get("token"));
		assertEquals("5001,5002", series.params.get("serialid"));
	}
}
