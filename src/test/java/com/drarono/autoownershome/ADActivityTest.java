/*
 * Drives the splash screen in Robolectric for two kinds of user, chosen by the preferences each
 * test starts with. A returning user sees no guide and is sent on to MainActivity on its news tab
 * once one second of looper time passes. A new user pages through the guide and leaves only by a
 * button. Each started screen is taken from the application's queue of started intents and built
 * by hand.
 */
package com.drarono.autoownershome;

import static com.drarono.autoownershome.StubServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarono.autoownershome.module.news.NewsTabFragment;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The program's start: the splash (ADActivity) and its way on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Each call removes and returns the oldest intent started since the last call, or null when
     * there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void returningUserReachesMainActivityOnItsNewsTab() throws Exception {
        int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // A seen guide and a stored version equal to the installed versionCode mark this user as
        // returning; commit writes both before the splash is created.
        PreferenceTool.put("had_see_new_feature", true);
        PreferenceTool.put("version", versionCode);
        PreferenceTool.commit();

        ActivityController<ADActivity> splash = Robolectric.buildActivity(ADActivity.class).setup();
        assertEquals(View.GONE, splash.get().findViewById(R.id.rel_new_feature).getVisibility());
        // Nothing is started during setup: the move on waits on the main looper's clock.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Built from the splash's own intent, so MainActivity gets whatever extras the splash put
        // in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content) instanceof NewsTabFragment);
        assertTrue(main.findViewById(R.id.main_tab_news).isSelected());
        // The splash's config call answered and was stored.
        StubServerRule.waitFor(() -> PreferenceTool.get("app_config_news_detail", "").length() > 0);
    }

    @Test
    public void newUserPagesThroughTheGuideToMainActivity() {
        ActivityController<ADActivity> splash = Robolectric.buildActivity(ADActivity.class).setup();
        ADActivity activity = splash.get();
        // This test set no preferences, yet the flag is true after setup: showing the guide
        // records it as seen.
        assertTrue(PreferenceTool.get("had_see_new_feature", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_new_feature).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View buttons = activity.findViewById(R.id.aoh_welcome_buttons_ll);

        // Page 2 of 0 to 3 hides the buttons and the last page shows them; idling after each move
        // lets what the page change posted run before visibility is read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, buttons.getVisibility());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // No timer for a new user: the guide stays until a button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
        // tap first checks that the button is shown, laid out and showing something, so a hidden
        // or empty button fails here rather than clicking silently.
        tap(activity.findViewById(R.id.img_nologin_click));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
