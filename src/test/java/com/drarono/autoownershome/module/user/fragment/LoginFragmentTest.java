package com.drarono.autoownershome.module.user.fragment;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StubServer;

/** Job 1: log in with a password; the user lands on the main screen, logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void passwordLoginStoresTheAccountAndOpensTheMainScreen() {
		final UserFragmentActivity login = Robolectric.buildActivity(UserFragmentActivity.class,
				new Intent().putExtra(UserFragmentActivity.USER_LAYOPUT_TYPE, UserFragmentActivity.LOGIN)).setup().get();
		((EditText) login.findViewById(R.id.login_register_userm)).setText("wang");
		((EditText) login.findViewById(R.id.login_register_psw)).setText("secret1");
		login.findViewById(R.id.login_button_img).performClick();

		waitFor(() -> {
			Intent next = shadowOf(login).peekNextStartedActivity();
			return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
		});
		assertEquals("ticket-1001", PreferenceTool.get("uid_value_ac", ""));
		assertEquals("1001", PreferenceTool.get("userid", ""));
		assertEquals("13800000001", PreferenceTool.get("Mobile", ""));
		StubServer.Request sent = find("/api/7001");
		assertEquals("wang", sent.params.get("username"));
		assertEquals("secret1", sent.params.get("password"));
	}

	private StubServer.Request find(String path) {
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals(path)) {
				return r;
			}
		}
		throw new AssertionError("no request to " + path);
	}
}
