/*
 * Checks two refusals when binding a phone: the activation request api/546 answers status 101, or
 * gets no reply. In both the screen stays open, a toast says why, and the preference
 * user_is_MobileActive stays false. activate() does the shared walk: it prepares the login and
 * code replies, opens ActivePhoneNumber from the settings' phone row, asks for a code, types it
 * and submits. Each test sets or leaves out the 546 reply before calling it, since the walk ends
 * with the submit tap.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4's refusals: a number another account holds, and a failed request; the phone stays unbound. */
@RunWith(RobolectricTestRunner.class)
public class ActivePhoneNumberBranchTest {

	@Rule
	public OwnRepliesRule replies = new OwnRepliesRule();

	@Rule
	public MeTab me = new MeTab();

	private ActivePhoneNumber activate() {
		// keep returns the rule so put can chain; the reply to 53 supplies the verifyId the
		// activation request later carries.
		replies.keep("api.autoclub.example/api/7001.post")
				.put("api.autoclub.example/api/53", "{\"status\":0,\"result\":{\"verify\":{\"verifyId\":\"verify-5301\"}}}");
		tap(UserSettingActivityTest.settingsFromTheMeTab(me, replies.server()).findViewById(R.id.binding_phone_rl));
		ActivePhoneNumber active = Robolectric.buildActivity(ActivePhoneNumber.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		((EditText) active.findViewById(R.id.phone_number)).setText("13800000002");
		tap(active.findViewById(R.id.get_yzm));
		// The code is typed only after the sent-code toast, which shows the code request has been
		// answered.
		waitFor(() -> "验证码已发送到手机,请查看".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) active.findViewById(R.id.yzm)).setText("8642");
		tap(active.findViewById(R.id.next_button_img));
		return active;
	}

	@Test
	public void aNumberHeldByAnotherAccountIsRefused() {
		// Status 101 with a message; the toast that follows names the number by its last four
		// digits, 0002.
		replies.put("api.autoclub.example/api/546.post", "{\"status\":101,\"message\":\"手机号已注册\"}");
		ActivePhoneNumber active = activate();
		waitFor(() -> "尾号0002的手机号已注册过，请更换绑定的手机号。".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open so the user can try another number.
		assertFalse(active.isFinishing());
		assertFalse(PreferenceTool.get("user_is_MobileActive", false));
	}

	@Test
	public void aFailedRequestIsTold() {
		// no reply file for 546: the server answers 404
		ActivePhoneNumber active = activate();
		// The generic failure toast.
		waitFor(() -> "激活失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(active.isFinishing());
		assertFalse(PreferenceTool.get("user_is_MobileActive", false));
	}
}
