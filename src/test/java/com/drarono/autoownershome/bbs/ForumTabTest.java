package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The forum tab (BBSBaseFragment): its first page lists the hot topics from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {
	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public MeTab me = new MeTab();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}
	@Rule
	public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();

	static final String FIRST = "朗逸提车一个月，说说真实油耗";

	@Test
	public void hotTopicsShowOnTheForumTab() throws Exception {
		final View tab = open(me.start());
		StubServerRule.waitFor(() -> titles(tab).contains("卡罗拉双擎冬季保养心得"));
		assertEquals(FIRST, titles(tab).get(0));
	}

	@Test
	public void aFailedHotListTellsTheNetworkFailed() throws Exception {
		// a server that has none of the forum replies
		server.server().stop();
		standin.server.StubServer empty = standin.server.StubServer.start(folder.newFolder());
		try {
			final View tab = open(me.start());
			final String failed = tab.getContext().getString(R.string.dataexception);
			StubServerRule.waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
			assertTrue(titles(tab).isEmpty());
		} finally {
			empty.stop();
		}
	}

	/** Taps the home screen's forum tab; returns the tab's view. */
	static View open(FragmentActivity main) {
		StubServerRule.tap(main.findViewById(R.id.main_tab_bbs));
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof BBSBaseFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no forum tab");
	}

	/** The texts of the hot topics' rows shown on screen (below the focus pictures, which show titles too). */
	static List<String> titles(View tab) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = hotList(tab);
		List<String> texts = new java.util.ArrayList<String>();
		for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
			texts.addAll(Screens.texts(list.getChildAt(i)));
		}
		return texts;
	}

	/** Taps the shown hot topic row with this title. */
	static void tapTopic(View tab, String title) {
		ListView list = hotList(tab);
		for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).contains(title)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no topic " + title + " in " + titles(tab));
	}

	static ListView hotList(View tab) {
		return ((com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) tab.findViewById(R.id.news_list))
				.getRefreshableView();
	}
}
