package com.drarono.autoownershome.chat;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StubServer;

/** Job 12: my group chats (the "me" tab's entry), a group's chat and info with its members, and answering a join request. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsChatTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Rule
    public MeTab me = new MeTab();

    @Before
    public void login() {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.put("im_id", "im-3000");
        PreferenceTool.commit();
        EMChatManager.getInstance().login("im-3000", "pw", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        EMChatManager.getInstance().logout();
    }

    @Test
    public void groupsChatAndGroupInfo() throws Exception {
        FragmentActivity home = me.open(server.server());
        home.findViewById(R.id.my_group_chat_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyGroupsChat groups = Robolectric.buildActivity(MyGroupsChat.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        final ListView list = ((PullToRefreshListViewNew) groups.findViewById(R.id.mygroupschat_listview))
                .getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent chatIntent = shadowOf(groups).getNextStartedActivity();
        ChatWithFriends chat = Robolectric.buildActivity(ChatWithFriends.class, chatIntent).setup().get();
        assertEquals("北京车友会群", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

        chat.findViewById(R.id.chat_group_info_tv).performClick();
        Intent infoIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGroupInfo.class.getName(), infoIntent.getComponent().getClassName());
        ChatGroupInfo info = Robolectric.buildActivity(ChatGroupInfo.class, infoIntent).setup().get();
        final TextView title = (TextView) info.findViewById(R.id.title);
        final GridView members = (GridView) info.findViewById(R.id.groupmember_grid);
        waitFor(() -> "北京车友会".equals(title.getText().toString())
                && members.getAdapter() != null && members.getAdapter().getCount() == 2);
        assertEquals("g101", request("/api/8310").params.get("group_id"));
    }

    @Test
    public void answerJoinRequest() throws Exception {
        Groups_Notification notices = Robolectric.buildActivity(Groups_Notification.class).setup().get();
        final ListView list = ((PullToRefreshListViewNew) notices.findViewById(R.id.groups_notification_listview))
                .getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.notices_groups_iv).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        answer.findViewById(R.id.bbs_save).performClick();
        waitFor(() -> requested("/api/8309"));
        StubServer.Request agree = request("/api/8309");
        assertEquals("3005", agree.params.get("user_id"));
        assertEquals("g101", agree.params.get("group_id"));
        assertEquals("agree", agree.params.get("is_agree"));
    }

    private boolean requested(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path)) {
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
