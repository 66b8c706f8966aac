/*
 * Opens two screens from the Me tab and checks what they show and start. The recommended-apps row
 * shows only once the server has apps, then opens MyHotRecommendAppActivity with the apps listed.
 * The tool box opens BoxesActivity, whose grid cells start a web page with the cell's URL and
 * title in its extras. open() checks which screen was started and builds it.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.autoclub.tools.Logic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: recommended apps and the tool box, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AppsAndToolsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/**
	 * Fails if the next recorded start is another screen; builds the expected one from its intent.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void recommendedAppsAreListed() {
		final FragmentActivity host = me.open(server.server());
		// the row shows once the server has apps to recommend
		waitFor(() -> host.findViewById(R.id.hot_recommend_rl).getVisibility() == View.VISIBLE);
		// Tapped only after the row became visible.
		tap(host.findViewById(R.id.hot_recommend_rl));
		MyHotRecommendAppActivity apps = open(host, MyHotRecommendAppActivity.class);
		final View screen = apps.getWindow().getDecorView();
		// Both names must be present, so the wait lasts until the list has loaded.
		waitFor(() -> texts(screen).contains("违章查询") && texts(screen).contains("加油助手"));
	}

	@Test
	public void theToolBoxOpensAToolPage() {
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.my_box_rl));
		BoxesActivity boxes = open(host, BoxesActivity.class);
		final View screen = boxes.getWindow().getDecorView();
		// Waits for the box's grid to fill before clicking a cell.
		waitFor(() -> texts(screen).contains("油价今日油价"));

		GridView grid = (GridView) boxes.findViewById(R.id.gridView_boxes);
		// Position 1 and id 1, the second cell; its view is passed so the adapter's click handler
		// gets the cell.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent web = shadowOf(boxes).getNextStartedActivity();
		assertEquals(AutoClubWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The URL and title travel under the Logic keys, which the web screen reads.
		assertEquals("http://web.app.autoclub.example/tools/oil", web.getStringExtra(Logic.URL));
		assertEquals("油价", web.getStringExtra(Logic.URL_TITLE));
	}
}
