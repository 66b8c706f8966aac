package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Finding a forum from the forum tab's second page: the region entry lists the region forums from
 * the server, and a tap on one opens its topic list.
 */
@RunWith(RobolectricTestRunner.class)
public class FindForumTest {
	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public MeTab me = new MeTab();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}

	@Test
	public void aRegionForumIsFoundAndOpened() throws Exception {
		Intent forum = shadowOf(shanghai(me.start())).getNextStartedActivity();
		assertEquals(BBSForumActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("1202", forum.getStringExtra("fgid"));
		assertEquals("上海", forum.getStringExtra("name"));
	}

	@Test
	public void aCarForumIsFoundByBrand() throws Exception {
		Activity cars = langyi(me.start());
		assertTrue(!shown((ListView) cars.findViewById(R.id.list).findViewById(android.R.id.list)).contains("本田")); // no forum of this brand
		ListView drawer = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cars.findViewById(R.id.my_list)).getRefreshableView();
		assertTrue(shown(drawer).contains("速腾"));
		assertTrue(!shown(drawer).contains("卡罗拉"));
		Intent forum = shadowOf(cars).getNextStartedActivity();
		assertEquals(BBSForumActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("2101", forum.getStringExtra("fgid"));
		assertEquals("2", forum.getStringExtra("type"));
	}

	/** The region finder, opened from the home screen's forum tab, after a tap on 上海 (which starts its forum). */
	static Activity shanghai(FragmentActivity main) {
		Activity area = finder(main, R.id.area);
		final ListView list = (ListView) area.findViewById(R.id.list).findViewById(android.R.id.list);
		StubServerRule.waitFor(() -> shown(list).contains("上海"));
		Screens.tapRow(list, "上海");
		return area;
	}

	/** The car finder, opened from the home screen's forum tab, after taps on 大众 and 朗逸 (which starts its forum). */
	static Activity langyi(FragmentActivity main) {
		Activity cars = finder(main, R.id.car);
		final ListView brands = (ListView) cars.findViewById(R.id.list).findViewById(android.R.id.list);
		StubServerRule.waitFor(() -> shown(brands).contains("大众"));
		Screens.tapRow(brands, "大众");
		final ListView drawer = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cars.findViewById(R.id.my_list))
				.getRefreshableView();
		StubServerRule.waitFor(() -> shown(drawer).contains("朗逸"));
		Screens.tapRow(drawer, "朗逸");
		return cars;
	}

	/** The forum tab's second page; the shown button (R.id.car or R.id.area) opens its finder. */
	@SuppressWarnings("unchecked")
	static Activity finder(FragmentActivity main, int button) {
		View tab = ForumTabTest.open(main);
		StubServerRule.tap(tab.findViewById(R.id.ac_base_title_forum_vm));
		// the page slides in: it has arrived on the frame drawn a moment later
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		main.getWindow().getDecorView().draw(new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		View page = tab.findViewById(R.id.no_data).isShown() ? tab.findViewById(R.id.no_data) : tab.findViewById(R.id.fav_listview);
		StubServerRule.tap(page.findViewById(button));
		Intent next = shadowOf(main).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static List<String> shown(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		return Screens.texts(list);
	}
}
