/*
 * Drives a logged-in user from the home screen's club tab to the find screen, then checks three
 * things in turn: the club list is asked for by the saved city, the first club can be joined, and
 * the three find shortcuts and the name search screen open. MeTab logs in and starts the home
 * screen. NewsTestRule's server records each request, so `server.last(path)` reads back the params
 * that were sent. The city preference is committed before the find screen is built, because the
 * list request it makes is asserted to carry that city.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.AutoClubBaseFragment;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 2: from the club tab's find link, the clubs of the user's city; joining one; searching clubs by name. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubMainFindActivityTest {

    /**
     * Serves the canned replies and records every request with its params, so the asserts below
     * can read what the screens sent.
     */
    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    @Test
    public void findClubsAndJoinOne() throws Exception {
        // Login runs against the rule's server before `me.start()`, so the home screen starts with
        // a user and the join request can carry that user's ticket.
        me.logIn(server.server());
        // Saved and committed before the find screen exists; the list request checked below must
        // carry this city_id.
        PreferenceTool.put("city_id", "201");
        PreferenceTool.commit();

        FragmentActivity host = me.start();
        // The find link shows on the tab's 车友会 page.
        AutoClubBaseFragment tab = ClubTab.open(host);
        // The title switch is tapped before the find link, and the two taps stay in this order.
        tap(tab.getView().findViewById(R.id.ac_base_title_ac_vm));
        tap(tab.getView().findViewById(R.id.ac_base_title_find_tv));
        // Pops the queued intent; the same intent then builds the activity, so any extras set by
        // the tab reach it.
        Intent find = shadowOf(host).getNextStartedActivity();
        assertEquals(AutoClubMainFindActivity.class.getName(), find.getComponent().getClassName());

        // `setup()` takes the activity through create, start and resume, which starts its list
        // load.
        AutoClubMainFindActivity activity = Robolectric.buildActivity(AutoClubMainFindActivity.class, find).setup().get();
        final ListView list = ((PullToRefreshListViewNew) activity.findViewById(R.id.ac_main_find_list_vm))
                .getRefreshableView();
        // Counts data rows only; for example, an adapter of 4 with one header and one footer gives
        // 2.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("201", server.last("/api/1609").params.get("city_id"));

        // The first data row sits after the header views, at index getHeaderViewsCount().
        final View row = ClubTab.row(list, list.getHeaderViewsCount());
        assertEquals("北京车友会", ((TextView) row.findViewById(R.id.find_club_model_clubname_tv)).getText().toString());
        final TextView join = (TextView) row.findViewById(R.id.join);
        assertEquals("加入", join.getText().toString());
        // The label changes only after the join request has been answered, so the wait below
        // covers that round trip.
        tap(join);

        waitFor(() -> "已加入".equals(join.getText().toString()));
        // The join request names the club shown in the row, 101, and carries the logged-in user's
        // ticket.
        assertEquals("101", server.last("/api/1302").params.get("cid"));
        assertEquals("ticket-1001", server.last("/api/1302").params.get("auth_ticket"));

        // The ways to find clubs under the title: by car, by topic, the official clubs.
        tap(activity.findViewById(R.id.ac_main_find_car_iv));
        // Each getNextStartedActivity consumes one intent, so each tap is checked before the next;
        // the car and topic shortcuts open the same search activity.
        assertEquals(AutoClubSearchClubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.ac_main_find_topic_iv));
        assertEquals(AutoClubSearchClubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.ac_main_find_official_iv));
        assertEquals(AutoClubOfficialClubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The search box above the list: a name typed, cleared, typed again and searched; then back.
        tap(activity.findViewById(R.id.title_center_find_rl));
        // Built from the intent the search box started, so the screen gets the extras the find
        // screen passes.
        AutoClubFindClubActivity search = Robolectric.buildActivity(AutoClubFindClubActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText name = (EditText) search.findViewById(R.id.ac_find_club_input_et);
        name.setText("北京");
        // The delete icon empties the field; the name is then typed again so the search sends it.
        tap(search.findViewById(R.id.ac_find_club_delete_iv));
        assertEquals("", name.getText().toString());
        name.setText("北京");
        tap(search.findViewById(R.id.ac_find_club_find_iv));
        // The search request is sent after the tap handler runs, so this waits until it is
        // recorded before its key is read.
        waitFor(() -> server.last("/api/1001") != null);
        assertEquals("北京", server.last("/api/1001").params.get("key"));
        tap(search.findViewById(R.id.ac_find_club_title_back_iv));
        assertTrue(search.isFinishing());
    }
}
