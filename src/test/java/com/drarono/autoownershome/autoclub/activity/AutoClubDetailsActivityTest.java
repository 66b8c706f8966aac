/*
 * Opens a club the way a user does: the first data row of the logged-in club list in
 * AutoClubMainFindActivity is tapped, and AutoClubDetailsActivity is built from the intent that
 * tap started. @Before leaves the club page in the club field, showing its loaded name. join taps
 * the bottom button and checks that it hides once the member state is read again; both tests call
 * it first, so collecting and signing in are checked as a member. requested scans the stub
 * server's recorded requests by path.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Jobs 3 and 4: a club opened from the club list; joining, collecting and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubDetailsActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    /**
     * Set by openClubFromTheList before each test; join and both tests read it.
     */
    private AutoClubDetailsActivity club;

    @Before
    public void openClubFromTheList() throws Exception {
        me.logIn(server.server());
        AutoClubMainFindActivity find = Robolectric.buildActivity(AutoClubMainFindActivity.class).setup().get();
        final ListView list = ((PullToRefreshListViewNew) find.findViewById(R.id.ac_main_find_list_vm)).getRefreshableView();
        // The count includes header and footer views, so more than two entries stands for server
        // rows having arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        ClubTab.tap(list, list.getHeaderViewsCount());
        Intent open = shadowOf(find).getNextStartedActivity();
        assertEquals(AutoClubDetailsActivity.class.getName(), open.getComponent().getClassName());

        club = Robolectric.buildActivity(AutoClubDetailsActivity.class, open).setup().get();
        final TextView name = (TextView) club.findViewById(R.id.ac_details_head_name_tv);
        waitFor(() -> "北京车友会".equals(name.getText().toString()));
    }

    private void join() {
        final Button join = (Button) club.findViewById(R.id.ac_details_bottom_button_b);
        assertEquals(View.VISIBLE, join.getVisibility());
        tap(join);
        // The join is sent, then the member's state is read again.
        waitFor(() -> requested("/api/1305"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, join.getVisibility());
        // The join itself went out with the club id of the opened row.
        assertEquals("101", server.last("/api/1302").params.get("cid"));
    }

    @Test
    public void joinAndCollectClub() throws Exception {
        join();
        // After joining, the title bar shows the new-topic view.
        assertEquals(View.VISIBLE, club.findViewById(R.id.title_right_new_iv).getVisibility());

        tap(club.findViewById(R.id.title_right_menu_iv));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.lvGroup)).performItemClick(null, 0, 0);
        waitFor(() -> AutoClubDetailsActivity.SUCCESS_FAV.equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Request fav = server.last("/api/1501");
        assertEquals("add", fav.params.get("method"));
        assertEquals("c101", fav.params.get("club_guids"));
    }

    @Test
    public void signInDaily() throws Exception {
        join();
        final View sign = club.findViewById(R.id.ac_details_head_signin_iv);
        // The sign-in state request must have gone out and its result been handled before the
        // sign-in view is tapped.
        waitFor(() -> requested("/api/1303"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(sign);
        waitFor(() -> "签到成功!您为车友会增加了1公里里程!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", server.last("/api/1304").params.get("cid"));
    }

    /**
     * True once any recorded request has this path; the reply is not looked at.
     */
    private boolean requested(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
