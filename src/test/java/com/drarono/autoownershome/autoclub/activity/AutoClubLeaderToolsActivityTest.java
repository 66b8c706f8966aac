package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 7: a club's members, and the leader approving a join request from the club's page. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubLeaderToolsActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    private FragmentActivity club;

    @Before
    public void login() {
        PreferenceTool.put("userid", "3001");
        PreferenceTool.put("uid_value_ac", "ticket-3001");
        PreferenceTool.commit();
        club = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void clubMembers() throws Exception {
        Logic.StartToAutoClubPeopleList(club, 101);
        AutoClubPeopleListActivity people = Robolectric.buildActivity(AutoClubPeopleListActivity.class,
                shadowOf(club).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListViewNew) people.findViewById(R.id.ac_people_list_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("小李", ((TextView) row.findViewById(R.id.ac_people_list_model_name_tv)).getText().toString());
        assertEquals("101", request("/api/1301").params.get("cid"));
    }

    @Test
    public void leaderApprovesJoinRequest() throws Exception {
        // The club's page, opened from the club list, has the leader's tools last in its menu.
        AutoClubMainFindActivity find = Robolectric.buildActivity(AutoClubMainFindActivity.class).setup().get();
        final ListView clubs = ((PullToRefreshListViewNew) find.findViewById(R.id.ac_main_find_list_vm)).getRefreshableView();
        waitFor(() -> rows(clubs) > 0);
        clubs.performItemClick(null, clubs.getHeaderViewsCount(), 0);
        final AutoClubDetailsActivity page = Robolectric.buildActivity(AutoClubDetailsActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.ac_details_head_name_tv);
        waitFor(() -> "北京车友会".equals(name.getText().toString()) && requested("/api/1306"));
        final long answered = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - answered > 1000);
        page.findViewById(R.id.title_right_menu_iv).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvGroup);
        menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(AutoClubLeaderToolsActivity.class.getName(), open.getComponent().getClassName());
        AutoClubLeaderToolsActivity tools = Robolectric.buildActivity(AutoClubLeaderToolsActivity.class, open)
                .setup().get();
        final ListView list = ((PullToRefreshListViewNew) tools.findViewById(R.id.ac_leader_tools_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 2);

        tools.findViewById(R.id.ac_details_second_title_three).performClick();
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.camera).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list));
        assertEquals("3005", request("/api/1426").params.get("user_id"));
    }

    private boolean requested(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && r.reply != null) {
                return true;
            }
        }
        return false;
    }

    private StubServer.Request request(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
