/*
 * Walks the success path of binding a phone, from the account settings' phone row through
 * ActivePhoneNumber to the activation request, and checks the parameters that request carried. The
 * login reply is edited so the account starts with no active phone. The second test keeps the
 * login reply as it is and checks that an active number is shown and its row can't be tapped.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 4: activate (bind) a phone number, from the phone row of the account settings (Me tab, gear, account). */
@RunWith(RobolectricTestRunner.class)
public class ActivePhoneNumberTest {

	@Rule
	public KeeperRule server = new KeeperRule();

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void thePhoneIsActivatedWithTheCodeSentToIt() throws Exception {
		// an account without a phone (the login asks for it: api/57)
		server.reply("api.autoclub.example/api/57", KeeperRule.original("api.autoclub.example/api/57")
				.replace("\"IsMobileActive\":true", "\"IsMobileActive\":false"));
		// settingsFromTheMeTab logs in and opens the account settings from the Me tab.
		UserSettingActivity settings = UserSettingActivityTest.settingsFromTheMeTab(me, server.server());
		tap(settings.findViewById(R.id.binding_phone_rl));
		// The application's shadow records the start, since the settings screen launches it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivePhoneNumber.class.getName(), next.getComponent().getClassName());

		// Built from the recorded intent so the screen gets the extras the settings passed.
		final ActivePhoneNumber active = Robolectric.buildActivity(ActivePhoneNumber.class, next).setup().get();
		((EditText) active.findViewById(R.id.phone_number)).setText("13800000002");
		tap(active.findViewById(R.id.get_yzm));
		waitFor(() -> "验证码已发送到手机,请查看".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) active.findViewById(R.id.yzm)).setText("8642");
		tap(active.findViewById(R.id.next_button_img));

		// The screen finishes after the activation answers success, so the preference and the next
		// screen are set by then.
		waitFor(() -> active.isFinishing());
		assertTrue(PreferenceTool.get("user_is_MobileActive", false));
		// On success the screen sends the user to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());
		StubServer.Request sent = null;
		// Keeps the last request to /api/546; if none was sent, sent stays null and the checks
		// below throw.
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals("/api/546")) {
				sent = r;
			}
		}
		// The ticket comes from the login reply and the verify id from the code request's reply.
		assertEquals("ticket-1001", sent.params.get("auth_ticket"));
		assertEquals("13800000002", sent.params.get("mobile"));
		assertEquals("verify-5301", sent.params.get("verify_id"));
		assertEquals("8642", sent.params.get("verify_code"));
	}

	@Test
	public void anActivatedPhoneShowsInTheSettingsAndCannotBeRebound() {
		UserSettingActivity settings = UserSettingActivityTest.settingsFromTheMeTab(me, server.server());
		// With the login reply unchanged the account's phone is active, so the number shows and
		// the row is switched off.
		assertEquals("13800000001", ((android.widget.TextView) settings.findViewById(R.id.binding_phone_txt)).getText().toString());
		assertFalse(settings.findViewById(R.id.binding_phone_rl).isClickable());
	}
}
