package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.model.view.ScrollLayout;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StubServer;

/** Job 11: after logging in, joining the recommended clubs and following the recommended people. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubVIPRecommendedActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void joinClubsThenFollowPeople() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.commit();
        FragmentActivity login = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Logic.StartToVIPRecommended(login);
        final AutoClubVIPRecommendedActivity vip = Robolectric.buildActivity(AutoClubVIPRecommendedActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        waitFor(() -> vip.findViewById(R.id.f1_ScrollLayoutTest) != null
                && ((ScrollLayout) vip.findViewById(R.id.f1_ScrollLayoutTest)).getChildCount() == 1);
        vip.findViewById(R.id.f1_bt_commit).performClick();
        waitFor(() -> requested("/api/579") && vip.findViewById(R.id.f2_ScrollLayoutTest) != null
                && ((ScrollLayout) vip.findViewById(R.id.f2_ScrollLayoutTest)).getChildCount() == 1);
        assertEquals("101,102", request("/api/579").params.get("club_ids"));

        vip.findViewById(R.id.f2_bt_commit).performClick();
        waitFor(() -> requested("/api/578"));
        assertEquals("3001", request("/api/578").params.get("user_ids"));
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
