/*
 * Robolectric tests for the cars tab of MainActivity, run against the stub server. One test stores
 * a collected series, opens the favourites drawer from the brand list, and checks that tapping the
 * series starts BrandActivity with that Serial. The other touches the letter index and checks that
 * the brand list jumps to that letter's section. carsTab builds the activity and waits until the
 * brand list is filled. closeHome tears the activity down after each test, and each test starts
 * from the database that Screens.freshDatabase resets beforehand.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.SeriesCollectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 1, from the cars tab: the favourites row and the letter index of the brand list. */
@RunWith(RobolectricTestRunner.class)
public class BrandListDrawersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set only by carsTab, so it stays null in a test that fails before the tab is opened.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @After
    public void closeHome() {
        // The null check covers a test that never reached carsTab; otherwise the activity is taken
        // through pause, stop and destroy in that order.
        if (main != null) main.pause().stop().destroy();
        // The static field outlives the activity it points to, so it is cleared to keep the next
        // test from seeing this test's instance.
        MainActivity.mainActivity = null;
    }

    private View carsTab() throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.main_tab_select_car));
        final View root = main.get().getWindow().getDecorView();
        // The favourites row, then A, B, C each with its one brand.
        waitFor(() -> find(root, "PinnedHeaderListView2") != null && ((ListView) find(root, "PinnedHeaderListView2")).getCount() == 7);
        return root;
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void favouritesRowListsTheCollectedSeriesAndOpensItsPage() throws Exception {
        // The favourite must be in the database before the tab is built, because the drawer is
        // read after the tap below.
        SeriesCollectModel collected = new SeriesCollectModel();
        collected.setSerialID("5001");
        collected.setAliasName("安驰A3");
        collected.setBrandName("安驰");
        collected.setForumId("3001");
        SeriesCollectDao.getInstance().insert(collected, "0");

        final View root = carsTab();
        tapRow((ListView) find(root, "PinnedHeaderListView2"), "爱车");
        final View drawer = root.findViewById(R.id.sub_cartype_drawer);
        waitFor(() -> texts(drawer).contains("安驰A3"));
        // With one favourite stored, the empty-favourites image stays hidden.
        assertEquals(View.GONE, drawer.findViewById(R.id.empty_fav_im).getVisibility());

        // The drawer's inner list is looked up by the name given, and the row is chosen by its
        // text, not its position.
        tapRow((ListView) find(drawer, "InternalListView"), "安驰A3");
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the series as a Serializable Serial under "serial", and its
        // id must match the stored 5001.
        assertEquals("5001", ((Serial) intent.getSerializableExtra("serial")).getSerialID());
    }

    @Test
    @Config(qualifiers = "w400dp-h200dp")
    public void aLetterMovesTheBrandListToItsSection() throws Exception {
        final View root = carsTab();
        ListView brands = find(root, "PinnedHeaderListView2");
        View letters = find(root, "LetterListView");
        long now = SystemClock.uptimeMillis();
        // The bar holds A, B, C; the middle of it is B.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letters.getHeight() / 2f, 0));
        // Idling the main looper runs any scroll the touch posted before the first visible row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the jump, the first laid-out child is the B section header, so its first text is
        // "B".
        assertEquals("B", texts(brands.getChildAt(0)).get(0));
    }
}
