/*
 * Follows one topic from the club tab into AutoClubDynamicDetailActivity and runs a logged-in
 * user's actions on it. The first data row of the tab's topic list is tapped, and that tap's
 * intent builds the detail screen, which must show the topic text and at least one reply. Like,
 * reply, collect and report each end in a view text or toast the test waits for; the request the
 * stub server recorded for that action is checked next. menu opens the title menu popup and taps
 * one of its laid-out rows.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.AutoClubBaseFragment;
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


/** Job 6: a topic opened from the club tab; its replies; like, reply, collect and report. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubDynamicDetailActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    @Test
    public void readTopicLikeReplyCollectReport() throws Exception {
        me.logIn(server.server());
        FragmentActivity home = me.start();
        AutoClubBaseFragment tab = ClubTab.open(home);
        final ListView topics = ((PullToRefreshListViewNew) tab.getView().findViewById(R.id.ac_main_contents_vm))
                .getRefreshableView();
        // Data rows exist once the count exceeds the header and footer views; tapping earlier
        // would find no row at that position.
        waitFor(() -> topics.getAdapter().getCount() > topics.getHeaderViewsCount() + topics.getFooterViewsCount());
        ClubTab.tap(topics, topics.getHeaderViewsCount());
        // The started intent carries the chosen topic to the detail screen built next.
        Intent open = shadowOf(home).getNextStartedActivity();

        AutoClubDynamicDetailActivity topic = Robolectric.buildActivity(AutoClubDynamicDetailActivity.class, open)
                .setup().get();
        final ListView replies = ((PullToRefreshListViewNew) topic.findViewById(R.id.dynamic_detail_contents_vm))
                .getRefreshableView();
        final TextView content = (TextView) topic.findViewById(R.id.details_model_content_tv);
        waitFor(() -> content.getText().toString().contains("周末去怀柔自驾")
                && replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount());
        // The detail load asked for the tapped topic's id.
        assertEquals("5101", server.last("/api/1101").params.get("topic_id"));
        // The topic is pinned: its text starts with the pinned icon.
        ImageSpan[] pin = ((Spanned) content.getText()).getSpans(0, 1, ImageSpan.class);
        // The drawable's source resource id tells which icon was set.
        assertEquals(R.drawable.ac_details_model_uptop, shadowOf(pin[0].getDrawable()).getCreatedFromResId());

        // Like.
        final TextView likes = (TextView) topic.findViewById(R.id.bottom_agree_tv);
        tap(topic.findViewById(R.id.details_model_bottom_agree_ll));
        // Waiting on the counter's new text covers both the like request and the handling of its
        // reply.
        waitFor(() -> "13".equals(likes.getText().toString()));

        // Reply.
        tap(topic.findViewById(R.id.details_model_bottom_reply_ll));
        // Idling shows the reply dialog, so getLatestDialog returns it rather than an older one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.ac_edit_text_dialog_et)).setText("我也去");
        tap(reply.findViewById(R.id.ac_edit_text_dialog_send_iv));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我也去", server.last("/api/1105").params.get("content"));

        // Collect, then report, from the menu.
        menu(topic, 0);
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("add", server.last("/api/1503").params.get("method"));
        // Row 2 of the title menu reports; it opens a dialog of reasons.
        menu(topic, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        TextView reason = (TextView) reasons.findViewById(R.id.report_reason_1);
        tap(reason);
        waitFor(() -> "已举报".equals(ShadowToast.getTextOfLatestToast()));
        // The reason sent is the tapped view's own text, so the check holds whatever that label
        // reads.
        assertEquals(reason.getText().toString(), server.last("/api/1111").params.get("reason"));
    }

    /**
     * ClubTab.tap needs the popup's row laid out; the idle afterwards lets the action's dialog or
     * request start before the caller waits.
     */
    private void menu(AutoClubDynamicDetailActivity topic, int item) {
        tap(topic.findViewById(R.id.title_right_menu_iv));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ClubTab.tap((ListView) menu.getContentView().findViewById(R.id.lvGroup), item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
