/*
 * Covers three certification states away from the apply path. An approved reply to api/503 shows
 * the car on the Me tab and opens the certified screen with the user's and car's names. A pending
 * reply shows the checking text and the tap starts nothing. Step one refuses the next step while
 * no car is chosen.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.UserTabFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.drarono.autoownershome.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7's other states: an approved owner sees the certified car; a pending application can't be opened; no car, no next step. */
@RunWith(RobolectricTestRunner.class)
public class CertificationStatusTest {

	@Rule
	public OwnRepliesRule replies = new OwnRepliesRule();

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void anApprovedOwnerSeesTheCertifiedCar() {
		// Status Approval with a serial name; the Me tab shows that name on the row.
		replies.put("api.autoclub.example/api/503", "{\"status\":0,\"result\":{\"ApplyStatus\":{\"Status\":\"Approval\"},"
				+ "\"IdentificationDetail\":{\"SerialName\":\"朗逸\"}}}");
		// keep returns the rule, so its server is passed on to the login.
		me.logIn(replies.keep("api.autoclub.example/api/7001.post").server());
		final FragmentActivity host = me.open(replies.server());
		waitFor(() -> "朗逸".equals(text(host.getWindow().getDecorView(), R.id.owner_of_the_certificationing_tv)));
		tap(host.findViewById(R.id.owner_of_the_certification_rl));
		// Runs the click's posted work before asking what was started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent three = shadowOf(host).getNextStartedActivity();
		assertEquals(UserCertificationThreeActivity.class.getName(), three.getComponent().getClassName());
		UserCertificationThreeActivity done = Robolectric.buildActivity(UserCertificationThreeActivity.class, three).setup().get();
		assertEquals("老王开车", text(done.getWindow().getDecorView(), R.id.username_tv));
		// The car line is the serial name with 车主 appended.
		assertEquals("朗逸车主", text(done.getWindow().getDecorView(), R.id.carname_tv));
	}

	@Test
	public void aPendingApplicationShowsItIsBeingChecked() {
		// Status Verify: the application is still being checked.
		replies.put("api.autoclub.example/api/503", "{\"status\":0,\"result\":{\"ApplyStatus\":{\"Status\":\"Verify\"}}}");
		me.logIn(replies.keep("api.autoclub.example/api/7001.post").server());
		final FragmentActivity host = me.open(replies.server());
		waitFor(() -> "认证审核中".equals(text(host.getWindow().getDecorView(), R.id.owner_of_the_certificationing_txt)));
		tap(host.findViewById(R.id.owner_of_the_certification_rl));
		shadowOf(Looper.getMainLooper()).idle();
		// While pending, tapping the row opens no screen.
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void aCarMustBeChosenBeforeTheNextStep() {
		org.robolectric.android.controller.ActivityController<UserCertificationOneActivity> screen =
				Robolectric.buildActivity(UserCertificationOneActivity.class).setup();
		UserCertificationOneActivity stepOne = screen.get();
		((android.widget.EditText) stepOne.findViewById(R.id.certification_username)).setText("王大力");
		// to the car picker and back without a car
		tap(stepOne.findViewById(R.id.user_cer_selectCarRl));
		// Takes the picker's intent so the last check sees only what the next-step tap would
		// start.
		shadowOf(stepOne).getNextStartedActivity();
		// As after returning from the picker; no car was saved, so none is shown.
		screen.pause().resume();
		tap(stepOne.findViewById(R.id.next_step_img));
		// The toast names the missing car, and no screen starts.
		assertEquals("请选择车型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(stepOne).getNextStartedActivity());
	}
}
