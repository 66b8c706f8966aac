/*
 * Follows a logged-in user from the "me" tab's group-chat entry into a group's chat, the group's
 * info page, its member list and the member search. Each next activity is built from the intent
 * the previous tap recorded. Waits cover the asynchronous loads. Group info is checked against the
 * request sent to /api/8310 and against the member grid after layout. The @After method logs the
 * chat manager out so the next test starts disconnected.
 */
package com.drarono.autoownershome.chat;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 12: my group chats (the "me" tab's entry), a group's chat and info with its members. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsChatTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Rule
    public MeTab me = new MeTab();

    @After
    public void logout() {
        EMChatManager.getInstance().logout();
    }

    @Test
    public void groupsChatAndGroupInfo() throws Exception {
        me.logIn(server.server());
        FragmentActivity home = me.open(server.server());
        StubServerRule.tap(home.findViewById(R.id.my_group_chat_rl));
        shadowOf(Looper.getMainLooper()).idle();
        MyGroupsChat groups = Robolectric.buildActivity(MyGroupsChat.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        final ListView list = ((PullToRefreshListViewNew) groups.findViewById(R.id.mygroupschat_listview))
                .getRefreshableView();
        // The adapter count includes the list's header and footer views, so a count above their
        // sum means at least one group row has arrived. For example, with one header and one
        // footer the count must reach 3.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The position equal to the header count is the first group row.
        ClubTab.tap(list, list.getHeaderViewsCount());
        Intent chatIntent = shadowOf(groups).getNextStartedActivity();
        ChatWithFriends chat = Robolectric.buildActivity(ChatWithFriends.class, chatIntent).setup().get();
        assertEquals("北京车友会群", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

        StubServerRule.tap(chat.findViewById(R.id.chat_group_info_tv));
        Intent infoIntent = shadowOf(chat).getNextStartedActivity();
        // The info page is built only after checking that the tap started ChatGroupInfo.
        assertEquals(ChatGroupInfo.class.getName(), infoIntent.getComponent().getClassName());
        ChatGroupInfo info = Robolectric.buildActivity(ChatGroupInfo.class, infoIntent).setup().get();
        final TextView title = (TextView) info.findViewById(R.id.title);
        final GridView members = (GridView) info.findViewById(R.id.groupmember_grid);
        // The title and the grid fill after the info request returns, so the wait needs both the
        // title text and an adapter with two members.
        waitFor(() -> "北京车友会".equals(title.getText().toString())
                && members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // The info request carries the id of the group that was tapped in the list.
        assertEquals("g101", server.last("/api/8310").params.get("group_id"));
        // Both members laid out in the grid on screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildCount counts laid-out views rather than adapter items, which is why the looper
        // is idled first.
        assertEquals(2, members.getChildCount());

        // All the members, from the group's info.
        StubServerRule.tap(info.findViewById(R.id.group_member_all_rl));
        ChatGroupMembers all = Robolectric.buildActivity(ChatGroupMembers.class, shadowOf(info).getNextStartedActivity())
                .setup().get();
        final ListView people = ((PullToRefreshListViewNew) all.findViewById(R.id.ptrListView)).getRefreshableView();
        waitFor(() -> shown(people, "小李"));

        // Searching the members, from the bar above the list.
        StubServerRule.tap(all.findViewById(R.id.search));
        // Only the started intent's target is checked; the search page itself is not built.
        assertEquals(ChatGroupMembersSearch.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row showing the name, laid out on screen. */
    private static boolean shown(ListView list, String name) {
        // A row counts only when its username matches and it has a non-zero height, that is, once
        // it has actually been laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.username);
            if (tv != null && name.equals(tv.getText().toString()) && list.getChildAt(i).getHeight() > 0) {
                return true;
            }
        }
        return false;
    }
}
