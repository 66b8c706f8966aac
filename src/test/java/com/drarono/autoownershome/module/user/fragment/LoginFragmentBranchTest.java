/*
 * Tests the failure branches of password login and one Weibo branch, with replies each test sets
 * on OwnRepliesRule. The login helper builds the login screen in LOGIN mode, fills both fields and
 * taps login. It keeps the controller so that the after-hook can destroy the screen. Each test
 * then checks the toast or popup and the requests sent. Where a login should not happen, it also
 * checks that no ticket was stored under uid_value_ac.
 */
package com.drarono.autoownershome.module.user.fragment;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.OwnRepliesRule;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.register.activity.BinderSinaActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1's branches: an empty field, a wrong password, a failed request, a login that asks for a captcha, a Weibo account not yet bound. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentBranchTest {

	/**
	 * Serves the reply each test puts under a host-and-path key; a path with no reply is answered
	 * with 404.
	 */
	@Rule
	public OwnRepliesRule replies = new OwnRepliesRule();

	/**
	 * Set by login and read by the after-hook; it stays null in tests that never build the login
	 * screen.
	 */
	private ActivityController<UserFragmentActivity> screen;

	@Rule
	public MeTab me = new MeTab();

	@After
	public void closeTheScreen() {
		// the login screen forgets on closing that a captcha was asked for
		if (screen != null) {
			screen.destroy();
		}
	}

	/**
	 * Builds a fresh login screen each call, so a test uses it once; the returned activity is
	 * already past the tap.
	 */
	private UserFragmentActivity login(String name, String password) {
		screen = Robolectric.buildActivity(UserFragmentActivity.class,
				new Intent().putExtra(UserFragmentActivity.USER_LAYOPUT_TYPE, UserFragmentActivity.LOGIN)).setup();
		UserFragmentActivity login = screen.get();
		((EditText) login.findViewById(R.id.login_register_userm)).setText(name);
		((EditText) login.findViewById(R.id.login_register_psw)).setText(password);
		tap(login.findViewById(R.id.login_button_img));
		return login;
	}

	@Test
	public void anEmptyPasswordIsNotSent() {
		login("wang", "");
		// The empty-password toast comes straight from the tap, so no wait is needed.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Checking the empty record shows the login was refused before any request.
		assertTrue(replies.server().requests().isEmpty());
	}

	@Test
	public void aWrongPasswordIsToldAndNothingIsStored() {
		// A status 101 reply makes the screen toast the server's message with "!" appended, which
		// the wait below expects.
		replies.put("api.autoclub.example/api/7001.post", "{\"status\":101,\"message\":\"用户名或密码错误\"}");
		login("wang", "wrong");
		waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		// uid_value_ac holds the login ticket, so an empty value means nothing was stored.
		assertEquals("", PreferenceTool.get("uid_value_ac", ""));
	}

	@Test
	public void aFailedRequestIsToldAndNothingIsStored() {
		// no reply file: the server answers 404
		login("wang", "secret1");
		// A failed request gets a fixed retry message rather than a server text.
		waitFor(() -> "登录失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", PreferenceTool.get("uid_value_ac", ""));
	}

	@Test
	public void aCaptchaIsShownAndSentWithTheNextLogin() {
		// Status 110 asks for a captcha, which the screen fetches from /api/545; that reply
		// supplies the verify id and image.
		replies.put("api.autoclub.example/api/7001.post", "{\"status\":110,\"message\":\"请输入验证码\"}")
				.put("api.autoclub.example/api/545", "{\"status\":0,\"result\":{\"verify\":{\"verifyId\":\"v-77\",\"verifyImage\":\"http://img.autoclub.example/verify/v-77.png\"}}}");
		login("wang", "secret1");
		// The captcha popup is shown only after the /api/545 reply, so its appearance is polled.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		PopupWindow captcha = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View popup = captcha.getContentView();
		((EditText) popup.findViewById(R.id.verfcodeTxt)).setText("k3x9");
		tap(popup.findViewById(R.id.ok));
		// Waiting for the code to appear picks out the login sent after the captcha, not the first
		// one.
		waitFor(() -> "k3x9".equals(replies.last("/api/7001").params.get("verify_code")));
		// The verify id is the one from the /api/545 reply.
		assertEquals("v-77", replies.last("/api/7001").params.get("verify_id"));
		assertEquals("k3x9", replies.last("/api/7001").params.get("verify_code"));
	}

	@Test
	public void aWeiboAccountNotYetBoundOpensTheBindingScreen() {
		replies.put("api.autoclub.example/api/49.post", "{\"status\":102,\"message\":\"未绑定\"}");
		Bundle weibo = new Bundle();
		weibo.putString("access_token", "wb-token-5");
		weibo.putString("uid", "wb-uid-5");
		// The Weibo authorize result is static, so it is reset in finally to keep it out of later
		// tests.
		SsoHandler.setAuthorizeResult(weibo);
		// Installs the Weibo package so its sign-in button is shown.
		LoginFragmentTest.install("com.sina.weibo");
		try {
			final FragmentActivity home = me.open(replies.server());
			tap(home.findViewById(R.id.login_other_weibo));
			// opened only peeks, so the binding intent is still queued for the next line.
			waitFor(() -> LoginFragmentTest.opened(home, BinderSinaActivity.class));
			Intent bind = shadowOf(home).getNextStartedActivity();
			assertEquals("weibo", bind.getStringExtra("open_type"));
			assertEquals("wb-token-5", bind.getStringExtra("access_token"));
			// The open login was sent as Weibo, and its status 102 reply led to binding without
			// storing a ticket.
			assertEquals("weibo", replies.last("/api/49").params.get("open_type"));
			assertEquals("", PreferenceTool.get("uid_value_ac", ""));
		} finally {
			SsoHandler.setAuthorizeResult(null);
		}
	}
}
