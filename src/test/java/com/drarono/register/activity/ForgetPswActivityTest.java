/*
 * Drives the forgot-password flow in Robolectric, starting from the Me tab's login screen. The
 * flow follows the forget link, types a phone number, asks for a code, then enters the code and a
 * new password and taps submit. OwnRepliesRule serves canned JSON for the code request (556), the
 * code check (555) and the reset (557), and records each request so a test can read the last one
 * sent to a path. The success test checks the reset request's four fields and that the screen
 * closes. The wrong-code test makes 555 answer with success false and checks that no reset is
 * sent.
 */
package com.drarono.register.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.OwnRepliesRule;
import com.drarono.autoownershome.module.user.UserFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 3: reset a forgotten password with a phone code, from the Me tab's login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

	@Rule
	public OwnRepliesRule replies = new OwnRepliesRule();

	@Rule
	public MeTab me = new MeTab();

	/**
	 * Shared by both tests. It returns right after tapping submit without waiting, so each test
	 * waits for its own outcome.
	 */
	private ForgetPswActivity askForACode() {
		UserFragmentActivity login = me.openLogin(replies.server());
		tap(login.findViewById(R.id.login_forget_psw));
		Intent next = shadowOf(login).getNextStartedActivity();
		// Fails early if the forget link starts some other screen.
		assertEquals(ForgetPswActivity.class.getName(), next.getComponent().getClassName());
		// The screen is built from the very intent the login screen started, so any extras the
		// login screen put on it arrive.
		ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, next).setup().get();
		((EditText) forget.findViewById(R.id.psw_phonenum)).setText("13800000001");
		tap(forget.findViewById(R.id.psw_gain_code));
		// The code fields are filled only once the code request's success toast has appeared, so
		// they cannot race that reply.
		waitFor(() -> "获取验证码成功~".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) forget.findViewById(R.id.psw_code)).setText("135790");
		((EditText) forget.findViewById(R.id.input_new_psw)).setText("again2");
		tap(forget.findViewById(R.id.find_now));
		return forget;
	}

	@Test
	public void theNewPasswordIsSetAndTheScreenCloses() {
		// Canned replies for all three calls, so the flow can run through to the reset.
		replies.put("api.autoclub.example/api/556", read("556"))
				.put("api.autoclub.example/api/555.post", read("555.post"))
				.put("api.autoclub.example/api/557.post", read("557.post"));
		final ForgetPswActivity forget = askForACode();
		// A closing screen is the sign that the reset succeeded. waitFor polls until isFinishing
		// turns true.
		waitFor(() -> forget.isFinishing());
		assertEquals("密码设置成功~", ShadowToast.getTextOfLatestToast());
		// The reset call must carry the number, the new password, the verify id and the code typed
		// at submit.
		StubServer.Request reset = replies.last("/api/557");
		assertEquals("13800000001", reset.params.get("mobile"));
		assertEquals("again2", reset.params.get("password"));
		assertEquals("verify-5561", reset.params.get("verify_id"));
		assertEquals("135790", reset.params.get("verify_code"));
	}

	@Test
	public void aWrongCodeSendsNoNewPassword() {
		replies.put("api.autoclub.example/api/556", read("556"))
				.put("api.autoclub.example/api/555.post", "{\"status\":0,\"result\":{\"success\":false}}");
		ForgetPswActivity forget = askForACode();
		waitFor(() -> "验证码错误~".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		// A null here means no request was ever sent to /api/557.
		assertNull(replies.last("/api/557"));
	}

	/** A shipped reply file. */
	private static String read(String name) {
		try {
			return new String(java.nio.file.Files.readAllBytes(
					new java.io.File(StubServerRule.REPLIES, "api.autoclub.example/api/" + name).toPath()), "UTF-8");
		} catch (java.io.IOException e) {
			// The reply file sits under StubServerRule.REPLIES at api.autoclub.example/api/<name>
			// and is read as UTF-8. A missing or unreadable file becomes an AssertionError, which
			// fails the test, because read cannot throw the checked IOException.
			throw new AssertionError(e);
		}
	}
}
