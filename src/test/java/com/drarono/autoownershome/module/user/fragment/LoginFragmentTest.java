/*
 * Tests the three successful login routes: password, QQ and WeChat. Each one ends with
 * MainActivity started and the ticket stored under uid_value_ac. The QQ and WeChat tests set a
 * static sign-in result, install the app's package so its button shows, and reset that result in
 * finally. The WeChat test then builds WXEntryActivity from the intent the tap started, since that
 * screen handles the answer. The helpers opened and install are static so LoginFragmentBranchTest
 * can use them too.
 */
package com.drarono.autoownershome.module.user.fragment;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import standin.server.StubServer;

/** Job 1: log in with a password, through QQ or through WeChat; the user lands on the main screen, logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/**
	 * Runs before each test, so a handler set in an earlier test is not used.
	 */
	@Before
	public void nobodyWaitsForTheLogin() {
		// a screen that asked for the login earlier in the process would be told instead
		Logic.SetHandle(null);
	}

	@Test
	public void passwordLoginFromTheMeTabStoresTheAccountAndOpensTheMainScreen() {
		final UserFragmentActivity login = me.openLogin(server.server());
		((EditText) login.findViewById(R.id.login_register_userm)).setText("wang");
		((EditText) login.findViewById(R.id.login_register_psw)).setText("secret1");
		tap(login.findViewById(R.id.login_button_img));

		// Polls until the login screen has started MainActivity; opened does not consume the
		// intent.
		waitFor(() -> opened(login, MainActivity.class));
		// The account fields come from the login reply: ticket, user id and mobile number.
		assertEquals("ticket-1001", PreferenceTool.get("uid_value_ac", ""));
		assertEquals("1001", PreferenceTool.get("userid", ""));
		assertEquals("13800000001", PreferenceTool.get("Mobile", ""));
		StubServer.Request sent = server.last("/api/7001");
		// Name and password are sent as typed.
		assertEquals("wang", sent.params.get("username"));
		assertEquals("secret1", sent.params.get("password"));
	}

	@Test
	public void qqSignInFromTheMeTabGoesThroughTheSignInStandInToTheServer() {
		// Without the package the QQ button is not shown.
		install("com.tencent.mobileqq");
		Bundle auth = new Bundle();
		auth.putString("uid", "qq-openid-9");
		auth.putString("access_token", "qq-token-9");
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("screen_name", "老王");
		// The QQ result is static state, reset in finally so it cannot reach later tests.
		UMSocialService.setResult(SHARE_MEDIA.QQ, auth, info);
		try {
			final FragmentActivity home = me.open(server.server());
			tap(home.findViewById(R.id.login_other_qq));

			waitFor(() -> opened(home, MainActivity.class));
			assertEquals("ticket-1001", PreferenceTool.get("uid_value_ac", ""));
			// QQ sign-in ends in /api/49 with open_type "qq" and the access token from the auth
			// bundle.
			StubServer.Request sent = server.last("/api/49");
			assertEquals("qq", sent.params.get("open_type"));
			assertEquals("qq-token-9", sent.params.get("access_token"));
		} finally {
			UMSocialService.setResult(SHARE_MEDIA.QQ, null, null);
		}
	}

	@Test
	public void weChatSignInFromTheLoginScreenTradesTheCodeAndLogsIn() {
		SendAuth.Resp answer = new SendAuth.Resp();
		answer.errCode = BaseResp.ErrCode.ERR_OK;
		answer.code = "wx-code-3";
		// The response is static; WeChat answers with ERR_OK and a code, and the tap forwards it
		// to the app.
		WXAPIFactory.setResponse(answer);
		install("com.tencent.mm");
		try {
			UserFragmentActivity login = Robolectric.buildActivity(UserFragmentActivity.class,
					new Intent().putExtra(UserFragmentActivity.USER_LAYOPUT_TYPE, UserFragmentActivity.LOGIN)).setup().get();
			tap(login.findViewById(R.id.login_other_weixin));
			// WeChat answers by starting the app's WXEntryActivity
			Intent back = shadowOf(login).getNextStartedActivity();
			assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
			// Building the entry screen from the intent delivers the response, which starts the
			// code exchange.
			final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, back).setup().get();

			waitFor(() -> opened(entry, MainActivity.class));
			assertEquals("ticket-1001", PreferenceTool.get("uid_value_ac", ""));
			// The code is traded at /api/58 first.
			assertEquals("wx-code-3", server.last("/api/58").params.get("code"));
			StubServer.Request sent = server.last("/api/49");
			// The token and open id sent to /api/49 are not set by the test; they follow the
			// exchange at /api/58.
			assertEquals("weixin", sent.params.get("open_type"));
			assertEquals("wx-token-3", sent.params.get("access_token"));
			assertEquals("wx-openid-3", sent.params.get("open_id"));
		} finally {
			WXAPIFactory.setResponse(null);
		}
	}

	/**
	 * Returns false while nothing has started yet, so it can be polled in waitFor; peeking leaves
	 * the intent for a later getNextStartedActivity.
	 */
	static boolean opened(android.app.Activity from, Class<?> screen) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && screen.getName().equals(next.getComponent().getClassName());
	}

	/** The sign-in buttons show only for the apps on the phone (Login_btn_View.checkLoginIcoPackage). */
	static void install(String packageName) {
		// Both package names are set, so the package is listed as installed under that name.
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}
}
