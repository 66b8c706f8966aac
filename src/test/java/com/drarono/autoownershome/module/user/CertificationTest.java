/*
 * Goes through car-owner certification from the Me tab's row to the application sent to api/502
 * with its photo. Step one takes a name and a car, which is read back from what the car picker
 * keeps when the screen resumes. Step two gets a licence photo from the album's result and
 * submits. The second test checks the name is read when next step is tapped, not when the screen
 * resumes.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.UserTabFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.StubServer;

/** Job 7: car-owner certification, from the Me tab's row to the application sent with its photo. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void anOwnerAppliesWithADrivingLicencePhoto() throws Exception {
		// Logging in first lets the Me tab ask for the certification state.
		me.logIn(server.server());
		final FragmentActivity host = me.open(server.server());
		// the server says no application was made yet
		waitFor(() -> host.findViewById(R.id.click_the_certificationing_tv).getVisibility() == View.VISIBLE);
		tap(host.findViewById(R.id.owner_of_the_certification_rl));
		// Runs the row's posted work before the started intent is taken.
		shadowOf(Looper.getMainLooper()).idle();
		Intent one = shadowOf(host).getNextStartedActivity();
		assertEquals(UserCertificationOneActivity.class.getName(), one.getComponent().getClassName());

		ActivityController<UserCertificationOneActivity> stepOne = Robolectric.buildActivity(UserCertificationOneActivity.class, one).setup();
		((EditText) stepOne.get().findViewById(R.id.certification_username)).setText("王大力");
		tap(stepOne.get().findViewById(R.id.user_cer_selectCarRl));
		Intent picker = shadowOf(stepOne.get()).getNextStartedActivity();
		assertEquals(SelectCarByBrandFragmentActivity.class.getName(), picker.getComponent().getClassName());
		// Step one sends 120 under launched_from to the picker.
		assertEquals(120, picker.getIntExtra("launched_from", 0));
		// what the car picker keeps when a model is chosen for the certification
		ToolPreferenceUtils.saveCertificationByBrandOnlyType("117", "2016款 1.6L 自动舒适型");
		// On resume the screen reads the kept car back.
		stepOne.pause().resume();
		assertEquals("2016款 1.6L 自动舒适型", text(stepOne.get().getWindow().getDecorView(), R.id.user_cer_carNameTxt));
		tap(stepOne.get().findViewById(R.id.next_step_img));

		Intent two = shadowOf(stepOne.get()).getNextStartedActivity();
		assertEquals(UserCertificationTwoActivity.class.getName(), two.getComponent().getClassName());
		final UserCertificationTwoActivity stepTwo = Robolectric.buildActivity(UserCertificationTwoActivity.class, two).setup().get();
		tap(stepTwo.findViewById(R.id.add_photo_selector_img));
		// The photo dialog's album button starts the album picker.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
		Intent album = shadowOf(stepTwo).getNextStartedActivity();
		assertEquals(SystemPhotoFragmentActivity.class.getName(), album.getComponent().getClassName());
		// A real PNG file, 60 by 40, so the screen can decode the picked path into an image.
		File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
		FileOutputStream out = new FileOutputStream(licence);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(licence.getPath());
		// Delivered as if the album returned one path under systemphoto.
		shadowOf(stepTwo).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("systemphoto", picked));
		// The chosen photo is now shown.
		assertEquals(View.VISIBLE, stepTwo.findViewById(R.id.user_icon_img).getVisibility());

		tap(stepTwo.findViewById(R.id.user_submit_img));
		// The screen finishes after api/502 answers.
		waitFor(() -> stepTwo.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(stepTwo).getNextStartedActivity().getComponent().getClassName());
		StubServer.Request apply = null;
		// Keeps the last request to /api/502; if none was sent, apply stays null and the checks
		// below throw.
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals("/api/502")) {
				apply = r;
			}
		}
		assertEquals("ticket-1001", apply.params.get("auth_ticket"));
		// The application is sent with type 2.
		assertEquals("2", apply.params.get("type"));
		// The photo's bytes go up as a file part named file.
		assertTrue(apply.files.get("file").length > 0);
	}

	@Test
	public void theNameTypedAfterChoosingTheCarIsTaken() {
		me.logIn(server.server());
		final FragmentActivity host = me.open(server.server());
		waitFor(() -> host.findViewById(R.id.click_the_certificationing_tv).getVisibility() == View.VISIBLE);
		tap(host.findViewById(R.id.owner_of_the_certification_rl));
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<UserCertificationOneActivity> stepOne =
				Robolectric.buildActivity(UserCertificationOneActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// the car first, then the name
		tap(stepOne.get().findViewById(R.id.user_cer_selectCarRl));
		assertEquals(SelectCarByBrandFragmentActivity.class.getName(), shadowOf(stepOne.get()).getNextStartedActivity().getComponent().getClassName());
		ToolPreferenceUtils.saveCertificationByBrandOnlyType("117", "2016款 1.6L 自动舒适型");
		// Resuming here must not stop the name typed next from being used.
		stepOne.pause().resume();
		((EditText) stepOne.get().findViewById(R.id.certification_username)).setText("王大力");
		tap(stepOne.get().findViewById(R.id.next_step_img));
		// Step two opens, so the name typed after the resume was read when next step was tapped.
		assertEquals(UserCertificationTwoActivity.class.getName(), shadowOf(stepOne.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
