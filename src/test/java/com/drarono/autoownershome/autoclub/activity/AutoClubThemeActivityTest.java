/*
 * Four tests start from the club tab's shortcuts on a fresh home screen. Themes lead to a theme's
 * topics and to a post that begins with the theme. The club activities open their web page. More
 * tools opens the oil price page. The violation query, for a car saved with no plate, opens car
 * settings. `tapShortcut` starts the home screen, opens the club tab, taps a view by id and hands
 * back the started intent; only browseTheme logs in before it. The class runs on a screen 2000dp
 * tall.
 */
package com.drarono.autoownershome.autoclub.activity;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Jobs 9 and 10: themes and a theme's topics; the club activities, more tools and their web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AutoClubThemeActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    /**
     * Data rows only: for example, an adapter count of 3 with one header and one footer gives 1.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Starts the home screen each call; any login must come before it.
     */
    private Intent tapShortcut(int id) {
        FragmentActivity home = me.start();
        tap(ClubTab.open(home).getView().findViewById(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void browseTheme() throws Exception {
        // Login before `tapShortcut`, since that is where the home screen starts.
        me.logIn(server.server());
        AutoClubThemeActivity themes = Robolectric.buildActivity(AutoClubThemeActivity.class, tapShortcut(R.id.topic))
                .setup().get();
        final ListView list = ((PullToRefreshListViewNew) themes.findViewById(R.id.ac_theme_contents_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 1);
        // The row as laid out in the list: the screen tells theme rows from the theme groups by their parent.
        ClubTab.tap(list, list.getHeaderViewsCount());
        Intent open = shadowOf(themes).getNextStartedActivity();
        assertEquals("春季自驾", open.getStringExtra("theme"));

        AutoClubThemesActivity theme = Robolectric.buildActivity(AutoClubThemesActivity.class, open).setup().get();
        final ListView topics = ((PullToRefreshListViewNew) theme.findViewById(R.id.ac_themes_content_vm))
                .getRefreshableView();
        waitFor(() -> rows(topics) == 1);
        View row = ClubTab.row(topics, topics.getHeaderViewsCount());
        // The empty-result message stays hidden while the list has a topic.
        assertFalse(theme.findViewById(R.id.message_result0_tv).isShown());
        assertTrue(((TextView) row.findViewById(R.id.details_model_content_tv)).getText().toString().contains("坝上"));
        // The theme's topics are asked for by the theme name passed in the intent.
        assertEquals("春季自驾", server.last("/api/1607").params.get("theme"));

        // Posting on the theme starts the text with it.
        tap(theme.findViewById(R.id.ac_themes_bottom_button_b));
        // Runs the work posted by the post button so the post screen's intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class,
                shadowOf(theme).getNextStartedActivity()).setup().get();
        // The post screen opens with the theme wrapped in # as its text.
        assertEquals("#春季自驾#", ((EditText) post.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void clubActivitiesOpenTheirPage() throws Exception {
        // No login here; the activity list is still read from the server.
        AutoClubActionActivity actions = Robolectric.buildActivity(AutoClubActionActivity.class,
                tapShortcut(R.id.huodong)).setup().get();
        final ListView list = ((PullToRefreshListViewNew) actions.findViewById(R.id.ac_main_contents_vm))
                .getRefreshableView();
        // The adapter is null until the first reply is set, so it is checked before rows().
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        View row = ClubTab.row(list, list.getHeaderViewsCount());
        assertEquals("免费洗车券", ((TextView) row.findViewById(R.id.ac_action_model_name_tv)).getText().toString());
        ClubTab.tap(list, list.getHeaderViewsCount());
        Intent page = shadowOf(actions).getNextStartedActivity();
        assertEquals(AutoClubWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Checked as text in the extras' toString, so the welfare id may sit inside any extra,
        // such as a URL.
        assertTrue(page.getExtras().toString().contains("welfare_id=41"));
    }

    @Test
    public void moreToolsOpenTheirPages() throws Exception {
        final AutoClubMoreToolsActivity tools = Robolectric.buildActivity(AutoClubMoreToolsActivity.class,
                tapShortcut(R.id.gengduogongju)).setup().get();
        // The tools' labels are filled after the screen's own load, so the view is checked for
        // null before its text.
        waitFor(() -> tools.findViewById(R.id.moretools_fragment_tv2) != null
                && "油价".equals(((TextView) tools.findViewById(R.id.moretools_fragment_tv2)).getText().toString()));
        tap(tools.findViewById(R.id.moretools_fragment_ll2));
        Intent page = shadowOf(tools).getNextStartedActivity();
        assertEquals(AutoClubWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The tool row hands the web screen both its url and a title.
        assertEquals("http://web.app.autoclub.example/tools/oil", page.getStringExtra("url"));
        assertEquals("油价", page.getStringExtra("url_title"));
    }

    @Test
    public void violationQueryWithACarOfNoPlateOpensCarSettings() throws Exception {
        // The first start's car choice saves the car by its name alone.
        UserCarInfo car = new UserCarInfo();
        // Only the name is set; every plate field keeps its default.
        car.mCarName = "速腾";
        // Saved before the tools screen is built, which reads the user's cars.
        new UserCarInfoDao(RuntimeEnvironment.getApplication()).insertCarInfo(java.util.Arrays.asList(car));
        AutoClubMoreToolsActivity tools = Robolectric.buildActivity(AutoClubMoreToolsActivity.class,
                tapShortcut(R.id.gengduogongju)).setup().get();
        tap(tools.findViewById(R.id.moretools_weizhangchaxun_rl));
        assertEquals(CarSettingActivity.class.getName(),
                shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }
}
