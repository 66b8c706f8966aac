/*
 * Tests the first login of a new user. The login reply is edited so firstUse is true. The login
 * screen then starts the recommended screen instead of returning. Its first page commits the
 * recommended clubs through /api/579. Its second page commits the recommended people through
 * /api/578, then the main screen starts. KeeperRule serves the replies and records the requests
 * read back here.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.model.view.ScrollLayout;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 11: after logging in, joining the recommended clubs and following the recommended people. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubVIPRecommendedActivityTest {

    /**
     * The key of the login reply in KeeperRule; the same key reads the stored reply and installs
     * the edited one.
     */
    private static final String LOGIN = "api.autoclub.example/api/7001.post";

    @Rule
    public KeeperRule server = new KeeperRule();

    @Rule
    public MeTab me = new MeTab();

    @Test
    public void firstLoginJoinsClubsThenFollowsPeople() throws Exception {
        // a screen that asked for the login earlier in the process would be told instead
        Logic.SetHandle(null);
        // Installed before the login tap, so the login request gets a reply whose only change is
        // firstUse set to true.
        server.reply(LOGIN, KeeperRule.original(LOGIN).replace("\"firstUse\":false", "\"firstUse\":true"));
        final UserFragmentActivity login = me.openLogin(server.server());
        ((EditText) login.findViewById(R.id.login_register_userm)).setText("wang");
        ((EditText) login.findViewById(R.id.login_register_psw)).setText("secret1");
        tap(login.findViewById(R.id.login_button_img));
        // The next screen starts only after the login reply is handled, so the test waits for a
        // queued intent without taking it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AutoClubVIPRecommendedActivity.class.getName(), next.getComponent().getClassName());
        final AutoClubVIPRecommendedActivity vip = server.controller(AutoClubVIPRecommendedActivity.class, next).get();

        // The first page is ready when its scroll layout exists and holds one child.
        waitFor(() -> vip.findViewById(R.id.f1_ScrollLayoutTest) != null
                && ((ScrollLayout) vip.findViewById(R.id.f1_ScrollLayoutTest)).getChildCount() == 1);
        // Committing the first page sends /api/579; the second page is then checked to exist with
        // its one child.
        tap(vip.findViewById(R.id.f1_bt_commit));
        waitFor(() -> server.last("/api/579") != null && vip.findViewById(R.id.f2_ScrollLayoutTest) != null
                && ((ScrollLayout) vip.findViewById(R.id.f2_ScrollLayoutTest)).getChildCount() == 1);
        // Both club ids, comma-joined with no spaces.
        assertEquals("101,102", server.last("/api/579").params.get("club_ids"));

        tap(vip.findViewById(R.id.f2_bt_commit));
        waitFor(() -> server.last("/api/578") != null);
        // The people commit sends the recommended user's id.
        assertEquals("3001", server.last("/api/578").params.get("user_ids"));
        // Then the program's main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }
}
