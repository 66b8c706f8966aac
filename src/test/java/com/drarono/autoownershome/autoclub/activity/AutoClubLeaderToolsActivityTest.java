/*
 * Reaches a club's page the long way, through the club tab's 车友会 page, its find link and the club
 * list, then opens either the member list or the leader's tools from the page's title menu.
 * clubPageMenu runs that route for every test and returns the page after tapping the chosen menu
 * row, so each test starts from the intent that tap queued. The tests build the next activity from
 * that intent, wait for its list through rows, then check rows, toasts and the stub server's
 * recorded requests. They cover the member list, approving a join request, and muting then
 * unmuting a member.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;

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

    @Rule
    public MeTab me = new MeTab();

    /**
     * Counts data rows only: an adapter count of 4 with one header and one footer gives 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The club's page, from the club tab's 车友会 page, its find link and the club's row; its menu's row tapped. */
    private AutoClubDetailsActivity clubPageMenu(int item) {
        me.logIn(server.server());
        FragmentActivity home = me.start();
        View tab = ClubTab.open(home).getView();
        // The 车友会 title page is selected before its find link is tapped.
        tap(tab.findViewById(R.id.ac_base_title_ac_vm));
        tap(tab.findViewById(R.id.ac_base_title_find_tv));
        // The find screen is built from the intent the link started, so it gets that intent's
        // extras.
        AutoClubMainFindActivity find = Robolectric.buildActivity(AutoClubMainFindActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView clubs = ((PullToRefreshListViewNew) find.findViewById(R.id.ac_main_find_list_vm)).getRefreshableView();
        waitFor(() -> rows(clubs) > 0);
        ClubTab.tap(clubs, clubs.getHeaderViewsCount());
        final AutoClubDetailsActivity page = Robolectric.buildActivity(AutoClubDetailsActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.ac_details_head_name_tv);
        // requested here needs an answered request, so the page has had a reply to that request
        // before the menu is used.
        waitFor(() -> "北京车友会".equals(name.getText().toString()) && requested("/api/1306"));
        final long answered = System.currentTimeMillis();
        // The menu is opened only after at least 1000 ms of wall-clock time have passed since that
        // answer was seen.
        waitFor(() -> System.currentTimeMillis() - answered > 1000);
        tap(page.findViewById(R.id.title_right_menu_iv));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvGroup);
        // A negative item counts from the end: with six menu rows, -1 taps index 5, the last one.
        ClubTab.tap(menu, item < 0 ? menu.getAdapter().getCount() + item : item);
        return page;
    }

    @Test
    public void clubMembers() throws Exception {
        // 全部成员, fourth in the menu.
        AutoClubDetailsActivity page = clubPageMenu(3);
        AutoClubPeopleListActivity people = Robolectric.buildActivity(AutoClubPeopleListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListViewNew) people.findViewById(R.id.ac_people_list_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 2);
        // Header count plus one is the second member's row, which must be laid out on screen.
        View row = ClubTab.row(list, list.getHeaderViewsCount() + 1);
        assertEquals("小李", ((TextView) row.findViewById(R.id.ac_people_list_model_name_tv)).getText().toString());
        // The member list was asked for the opened club's id.
        assertEquals("101", server.last("/api/1301").params.get("cid"));
    }

    @Test
    public void leaderApprovesJoinRequest() throws Exception {
        // The leader's tools are last in the club page's menu.
        AutoClubDetailsActivity page = clubPageMenu(-1);
        // The intent is checked before use, since the test relies on the last menu row opening the
        // leader's tools.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(AutoClubLeaderToolsActivity.class.getName(), open.getComponent().getClassName());
        AutoClubLeaderToolsActivity tools = Robolectric.buildActivity(AutoClubLeaderToolsActivity.class, open)
                .setup().get();
        final ListView list = ((PullToRefreshListViewNew) tools.findViewById(R.id.ac_leader_tools_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 2);

        // The third title tab switches the list, which must then shrink to one row.
        tap(tools.findViewById(R.id.ac_details_second_title_three));
        waitFor(() -> rows(list) == 1);
        // With a row present, the empty-list text must stay hidden.
        assertFalse(tools.findViewById(R.id.ac_leader_tools_null_list_tv).isShown());
        ClubTab.tap(list, list.getHeaderViewsCount());
        Dialog choices = ShadowDialog.getLatestDialog();
        // The option with id camera in the row's choice dialog is the one tapped to approve.
        tap(choices.findViewById(R.id.camera));
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The approved request leaves the list, so no data rows remain.
        assertEquals(0, rows(list));
        assertEquals("3005", server.last("/api/1426").params.get("user_id"));
    }

    @Test
    public void leaderMutesThenUnmutesMember() throws Exception {
        AutoClubDetailsActivity page = clubPageMenu(-1);
        AutoClubLeaderToolsActivity tools = Robolectric.buildActivity(AutoClubLeaderToolsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListViewNew) tools.findViewById(R.id.ac_leader_tools_vm))
                .getRefreshableView();
        waitFor(() -> rows(list) == 2);
        // 小李, on the joined members' list: muted with a reason, then unmuted.
        ClubTab.tap(list, list.getHeaderViewsCount() + 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        // Muting asks for a reason in a popup, which is filled in before commit.
        View reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reason.findViewById(R.id.forbid_reason)).setText("刷屏");
        tap(reason.findViewById(R.id.forbid_reason_commit));
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast record stops the next wait from passing on the first operation's
        // toast.
        ShadowToast.reset();
        ClubTab.tap(list, list.getHeaderViewsCount() + 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The unmute request went out for the same member.
        assertEquals("3002", server.last("/api/1430").params.get("user_id"));
        // Muting and unmuting keep the member in the list.
        assertEquals(2, rows(list));
    }

    /**
     * Counts a request only once the stub server has attached a reply, so callers wait for
     * answered requests.
     */
    private boolean requested(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && r.reply != null) {
                return true;
            }
        }
        return false;
    }
}
