/*
 * Checks one-to-one chat under Robolectric through two entry points. The first is
 * Logic.StartToChatPage with no login; the second is the friends list reached from the "me" tab
 * after MeTab logs in. A sent message is checked both in EMChatManager's stored conversation and
 * in the page's message list. EMChatManager is a process-wide singleton, so the @After method logs
 * out and clears both conversation ids used here to keep messages from reaching the next test.
 */
package com.drarono.autoownershome.chat;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.MyAutoFriendActivity;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 13: chatting one-to-one with a friend, from the friend's row in my friends. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithFriendsTest {

    /**
     * StubServerRule answers the app's HTTP calls. The MeTab rule below logs in and opens the home
     * screen against this server.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Rule
    public MeTab me = new MeTab();

    @After
    public void logout() {
        // Logging out first and then clearing both conversations leaves the shared chat manager
        // disconnected and empty for the next test.
        EMChatManager.getInstance().logout();
        EMChatManager.getInstance().clearConversation("im2003");
        EMChatManager.getInstance().clearConversation("im-3002");
    }

    /**
     * A bare FragmentActivity is enough as the caller. StartToChatPage only records the started
     * intent, and building ChatWithFriends from that intent opens the page with the extras the app
     * would pass.
     */
    private ChatWithFriends openChat() {
        FragmentActivity friends = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Logic.StartToChatPage(friends, "friends", "im-3002", "小李", "", "3002");
        return Robolectric.buildActivity(ChatWithFriends.class, shadowOf(friends).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Idling the main looper after the tap lets posted work, such as the send callback, the list
     * refresh and any toast, finish before the caller asserts.
     */
    private void send(ChatWithFriends chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        StubServerRule.tap(chat.findViewById(R.id.chat_send_btn));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The friend's row in my friends (the "me" tab's entry) opens the chat. */
    private ChatWithFriends chatFromMyFriends() {
        // Taps under Robolectric only record the next started intent, so each following activity
        // is built by hand from it.
        FragmentActivity home = me.open(server.server());
        StubServerRule.tap(home.findViewById(R.id.my_friend_rl));
        shadowOf(Looper.getMainLooper()).idle();
        MyAutoFriendActivity friends = Robolectric.buildActivity(MyAutoFriendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListViewNew) friends.findViewById(R.id.ac_people_list_vm))
                .getRefreshableView();
        // The friends list loads asynchronously, and row returns null until the friend's row has
        // been laid out.
        waitFor(() -> row(list, "赵师傅") != null);
        StubServerRule.tap(row(list, "赵师傅").findViewById(R.id.userinforl));
        return Robolectric.buildActivity(ChatWithFriends.class, shadowOf(friends).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Scans only the list's current child views, so a row that is not laid out is not found.
     * Returns the first child whose username text equals the name, or null.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.username_tv);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void sendsAndShowsMessages() {
        me.logIn(server.server());
        ChatWithFriends chat = chatFromMyFriends();
        assertEquals("赵师傅", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
        // The group-info button is hidden in a one-to-one chat.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_group_info_tv).getVisibility());
        send(chat, "晚上一起洗车？");

        // The sent message is stored in the "im2003" conversation, which is one of the two the
        // @After clears.
        List<EMMessage> kept = EMChatManager.getInstance().getConversation("im2003").getAllMessages();
        assertEquals(1, kept.size());
        ListView list = (ListView) chat.findViewById(R.id.chat_message_lv);
        View row = ClubTab.row(list, 0);
        assertEquals("晚上一起洗车？", ((TextView) row.findViewById(R.id.chat_item_content_tv)).getText().toString());
        assertEquals("老王开车", ((TextView) row.findViewById(R.id.chat_item_name_tv)).getText().toString());
        // A successful send empties the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());

        // Opened again later, the conversation is still there.
        ChatWithFriends again = Robolectric.buildActivity(ChatWithFriends.class, chat.getIntent()).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.chat_message_lv)).getAdapter().getCount());
    }

    @Test
    public void sendingWhileNotConnectedFails() {
        // No login here, so the chat manager is not connected when sending.
        ChatWithFriends chat = openChat();
        send(chat, "在吗");
        // On failure a toast is shown, nothing is stored, and the typed text stays in the box.
        assertEquals("发送失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(EMChatManager.getInstance().getConversation("im-3002").getAllMessages().isEmpty());
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());
    }
}
