/*
 * Checks registration step one's refusal. The canned reply to api/53 is given status 102 and a
 * message. After a number is typed and the code button tapped, that message must show as a toast
 * with "~" appended.
 */
package com.drarono.register.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;

import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.user.OwnRepliesRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2's refusal: a number already registered gets no code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterBranchTest {

	@Rule
	public OwnRepliesRule replies = new OwnRepliesRule();

	@Test
	public void anAlreadyRegisteredNumberIsTold() {
		replies.put("api.autoclub.example/api/53", "{\"status\":102,\"message\":\"手机号码已被注册\"}");
		// The screen is built with no intent, skipping the login screen, since only the code
		// request is under test.
		RegisterActivity_step_one stepOne = Robolectric.buildActivity(RegisterActivity_step_one.class).setup().get();
		((EditText) stepOne.findViewById(R.id.register_phonenum)).setText("13800000001");
		tap(stepOne.findViewById(R.id.gain_code));
		waitFor(() -> "手机号码已被注册~".equals(ShadowToast.getTextOfLatestToast()));
	}
}
