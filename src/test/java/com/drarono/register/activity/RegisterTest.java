/*
 * Drives sign-up in Robolectric against a StubServerRule. The path runs from the Me tab's login
 * screen to step one, where a code is asked for a phone number and then the code and a password
 * are entered. It continues to the profile screen, where a user name is typed, and finally reaches
 * the main screen. Each screen is built by open from the intent the previous screen started.
 * Assertions read the recorded requests to api/53, 555 and 55, and finally the ticket and user id
 * saved through PreferenceTool. A second test checks that a seven-digit number is refused before
 * any request carries it.
 */
package com.drarono.register.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 2: register with a phone code, from the Me tab's login screen's "register" link to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	@Before
	public void nobodyWaitsForTheLogin() {
		// a screen that asked for the login earlier in the process would be told instead
		Logic.SetHandle(null);
	}

	@Test
	public void registerWithAPhoneCode() {
		UserFragmentActivity login = me.openLogin(server.server());
		tap(login.findViewById(R.id.login_register_now));
		final RegisterActivity_step_one stepOne = (RegisterActivity_step_one) open(login, RegisterActivity_step_one.class);

		((EditText) stepOne.findViewById(R.id.register_phonenum)).setText("13800000001");
		tap(stepOne.findViewById(R.id.gain_code));
		waitFor(() -> "获取验证码成功~".equals(ShadowToast.getTextOfLatestToast()));
		// The code request goes to /api/53 with the typed number as mobile.
		assertEquals("13800000001", server.last("/api/53").params.get("mobile"));

		((EditText) stepOne.findViewById(R.id.register_code)).setText("246810");
		((EditText) stepOne.findViewById(R.id.register_psw)).setText("newpass1");
		tap(stepOne.findViewById(R.id.register_button_now));
		// This waits for a started screen rather than a toast, since a passing check moves
		// straight on. peek leaves the intent in place for open to consume.
		waitFor(() -> shadowOf(stepOne).peekNextStartedActivity() != null);
		StubServer.Request check = server.last("/api/555");
		// The code check must send the verify id and the code the user typed.
		assertEquals("verify-5301", check.params.get("verify_id"));
		assertEquals("246810", check.params.get("verify_code"));

		final PerfectionUserInfo info = (PerfectionUserInfo) open(stepOne, PerfectionUserInfo.class);
		((EditText) info.findViewById(R.id.userinfo_edt)).setText("老王开车");
		tap(info.findViewById(R.id.button_finish));
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		Intent main = shadowOf(info).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen is told this is a first use through the is_firstUse extra.
		assertTrue(main.getBooleanExtra("is_firstUse", false));
		StubServer.Request register = server.last("/api/55");
		assertEquals("老王开车", register.params.get("username"));
		assertEquals("13800000001", register.params.get("mobile"));
		assertEquals("newpass1", register.params.get("password"));
		// The "" default makes a missing preference key fail the assertion instead of passing as
		// null.
		assertEquals("ticket-1001", PreferenceTool.get("uid_value_ac", ""));
		assertEquals("1001", PreferenceTool.get("userid", ""));
	}

	@Test
	public void aShortPhoneNumberAsksForNoCode() {
		RegisterActivity_step_one stepOne = Robolectric.buildActivity(RegisterActivity_step_one.class).setup().get();
		((EditText) stepOne.findViewById(R.id.register_phonenum)).setText("1380000");
		tap(stepOne.findViewById(R.id.gain_code));
		// The toast is read right after the tap, with no wait, so the refusal must be shown
		// synchronously.
		assertEquals("请正确输入手机号码！", ShadowToast.getTextOfLatestToast());
		// Every recorded request is scanned, and none may carry the short number as mobile.
		for (StubServer.Request request : server.server().requests()) {
			assertFalse("1380000".equals(request.params.get("mobile")));
		}
	}

	/**
	 * getNextStartedActivity consumes the pending intent. This method asserts the intent's target
	 * class, then creates, starts and resumes that screen with the intent through setup().
	 */
	private static Activity open(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
