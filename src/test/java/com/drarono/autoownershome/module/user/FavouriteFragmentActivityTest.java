package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.UserTabFragmentTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.fragment.FavouriteCarTypeFragment;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/** Job 9: favourites from the Me tab: clubs, dynamics, forums and posts; car types sync with the login ticket. */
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
		loggedIn();
		FragmentActivity host = me.open(server.server());
		host.findViewById(R.id.more_fav_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(FavouriteFragmentActivity.class.getName(), next.getComponent().getClassName());
		final FavouriteFragmentActivity fav = Robolectric.buildActivity(FavouriteFragmentActivity.class, next).setup().get();
		final View screen = fav.getWindow().getDecorView();

		waitFor(() -> texts(screen).contains("朗逸车友会"));
		fav.findViewById(R.id.li02).performClick();
		waitFor(() -> texts(screen).contains("冬天热车别超过三分钟，边开边热更省油。"));
		fav.findViewById(R.id.li03).performClick();
		waitFor(() -> texts(screen).contains("自驾游"));
		fav.findViewById(R.id.li04).performClick();
		waitFor(() -> texts(screen).contains("朗逸提车一个月，说说真实油耗"));
	}

	@Test
	public void carTypeFavouritesAreAskedForWithTheLoginTicket() {
		loggedIn();
		final boolean[] done = new boolean[1];
		FavouriteCarTypeFragment.getCarTypeListIds(1, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		StubServer.Request sent = server.server().requests().get(0);
		assertEquals("/sync/api.ashx", sent.path);
		assertEquals("user.favorite.carseriallist", sent.params.get("method"));
		assertEquals(PreferenceTool.get("uid_value_ac", ""), sent.params.get("token"));
	}
}
