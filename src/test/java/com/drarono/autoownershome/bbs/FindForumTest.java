package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSAreaActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Finding a forum from the forum tab's second page: the region entry lists the region forums from
 * the server, and a tap on one opens its topic list.
 */
@RunWith(RobolectricTestRunner.class)
public class FindForumTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}

	@Test
	public void aRegionForumIsFoundAndOpened() throws Exception {
		FragmentActivity tab = Robolectric.setupActivity(ForumTabTest.TabHostActivity.class);
		((ViewPager) tab.findViewById(R.id.bbs_base_fragment_pool_vp)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tab.findViewById(R.id.no_data).findViewById(R.id.area).performClick();
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(BBSAreaActivity.class.getName(), next.getComponent().getClassName());

		final Activity area = Robolectric.buildActivity(BBSAreaActivity.class, next).setup().get();
		final ListView list = (ListView) area.findViewById(R.id.list).findViewById(android.R.id.list);
		StubServerRule.waitFor(() -> position(list, "上海") >= 0);
		int position = position(list, "上海");
		list.performItemClick(list.getChildAt(0), position, position);

		Intent forum = shadowOf(area).getNextStartedActivity();
		assertEquals(BBSForumActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("1202", forum.getStringExtra("fgid"));
		assertEquals("上海", forum.getStringExtra("name"));
	}

	@Test
	public void aCarForumIsFoundByBrand() throws Exception {
		final Activity cars = Robolectric.buildActivity(com.drarono.autoownershome.bbs.activity.BBSCarActivity.class).setup().get();
		final ListView brands = (ListView) cars.findViewById(R.id.list).findViewById(android.R.id.list);
		StubServerRule.waitFor(() -> brand(brands, "大众") >= 0);
		assertEquals(-1, brand(brands, "本田")); // no forum of this brand
		int position = brand(brands, "大众");
		brands.performItemClick(brands.getChildAt(0), position, position);
		shadowOf(Looper.getMainLooper()).idle();

		ListView drawer = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cars.findViewById(R.id.my_list)).getRefreshableView();
		int langyi = position(drawer, "朗逸");
		assertTrue(position(drawer, "速腾") >= 0);
		assertEquals(-1, position(drawer, "卡罗拉"));
		drawer.performItemClick(drawer.getChildAt(0), langyi, langyi);
		Intent forum = shadowOf(cars).getNextStartedActivity();
		assertEquals(BBSForumActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("2101", forum.getStringExtra("fgid"));
		assertEquals("2", forum.getStringExtra("type"));
	}

	static int brand(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.drarono.autoownershome.db.model.Master
					&& name.equals(((com.drarono.autoownershome.db.model.Master) item).getName())) {
				return i;
			}
		}
		return -1;
	}

	static int position(ListView list, String name) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBSUnit && name.equals(((BBSUnit) item).getName())) {
				return i;
			}
		}
		return -1;
	}
}
