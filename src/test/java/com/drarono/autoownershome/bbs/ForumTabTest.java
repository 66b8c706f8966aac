package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum tab (BBSBaseFragment): its first page lists the hot topics from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}
	@Rule
	public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();

	/** Hosts the forum tab's root fragment the way the main screen hosts a tab. */
	public static class TabHostActivity extends FragmentActivity {
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			android.widget.FrameLayout content = new android.widget.FrameLayout(this);
			content.setId(R.id.fragment_container);
			setContentView(content);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BBSBaseFragment()).commit();
		}
	}

	@Test
	public void hotTopicsShowOnTheForumTab() throws Exception {
		final FragmentActivity activity = Robolectric.setupActivity(TabHostActivity.class);
		StubServerRule.waitFor(() -> titles(activity).contains("卡罗拉双擎冬季保养心得"));
		List<String> titles = titles(activity);
		assertEquals("朗逸提车一个月，说说真实油耗", titles.get(0));
		assertEquals(4, titles.size());
	}

	@Test
	public void aFailedHotListTellsTheNetworkFailed() throws Exception {
		// a server that has none of the forum replies
		server.server().stop();
		standin.server.StubServer empty = standin.server.StubServer.start(folder.newFolder());
		try {
			final FragmentActivity activity = Robolectric.setupActivity(TabHostActivity.class);
			final String failed = activity.getString(R.string.dataexception);
			StubServerRule.waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
			assertTrue(titles(activity).isEmpty());
		} finally {
			empty.stop();
		}
	}

	static List<String> titles(FragmentActivity activity) {
		List<String> result = new ArrayList<String>();
		ListView list = ((com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) activity
				.findViewById(R.id.news_list)).getRefreshableView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel) {
				result.add(((com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel) item).getTitle());
			}
		}
		return result;
	}
}
