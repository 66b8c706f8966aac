package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: "create" on the club square asks the server whether the user may create a club, then opens step one. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubCreateClubActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void createOpensTheFirstStep() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.commit();
        final AutoClubMainFindActivity find = Robolectric.buildActivity(AutoClubMainFindActivity.class).setup().get();
        find.findViewById(R.id.title_right_create_club_tv).performClick();
        waitFor(() -> {
            Intent next = shadowOf(find).peekNextStartedActivity();
            return next != null && AutoClubCreateClubActivity.class.getName().equals(next.getComponent().getClassName());
        });
        AutoClubCreateClubActivity create = Robolectric.buildActivity(AutoClubCreateClubActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        assertNotNull(create.findViewById(R.id.ac_create_club_step_1_type_car_iv));
        assertEquals("ticket-3000", server.server().requests().stream()
                .filter(r -> r.path.equals("/api/11")).findFirst().get().params.get("auth_ticket"));
    }
}
