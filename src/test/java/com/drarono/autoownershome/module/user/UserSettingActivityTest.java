/*
 * Tests the account-settings flow reached through the Me tab's gear. The helper
 * settingsFromTheMeTab logs in, opens the tab, and walks gear, MoreActivity and
 * UserSettingActivity, using open for each hop. It then waits for the settings screen's
 * certification request. One test logs out through the confirmation dialog and checks the cleared
 * preferences and the redirect to the login screen. The other picks an album picture, passes it
 * through the clip screen by feeding results back, and checks the stored avatar and the uploaded
 * file.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.UserTabFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.byl.clipheadphoto.clip.ClipActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.StubServer;

/** Job 6: account settings from the Me tab's gear, a new avatar, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/**
	 * Precondition: the previous step must have started exactly the screen expected, since the
	 * next started intent is taken off the queue and its class is asserted.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Idling first also records starts that were posted to the looper rather than made during
		// the tap.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The Me tab's gear, then the account row of the "more" page. */
	static UserSettingActivity settingsFromTheMeTab(MeTab me, final StubServer server) {
		me.logIn(server);
		FragmentActivity host = me.open(server);
		tap(host.findViewById(R.id.user_setting));
		MoreActivity more = open(host, MoreActivity.class);
		tap(more.findViewById(R.id.more_user_setting_rl));
		UserSettingActivity settings = open(more, UserSettingActivity.class);
		// Opening the settings screen also finishes the "more" page.
		assertTrue(more.isFinishing());
		// its certification row asks the server for the state
		waitFor(() -> UserTabFragmentTest.asked(server, "/api/503") > 1);
		return settings;
	}

	@Test
	public void theSettingsShowTheAccountAndLogOut() {
		UserSettingActivity settings = settingsFromTheMeTab(me, server.server());
		assertEquals("老王开车", text(settings.getWindow().getDecorView(), R.id.user_nickname_txt));

		tap(settings.findViewById(R.id.exit_login_rl));
		// The positive button of the latest dialog confirms the logout.
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		// Lets the logout's posted work finish before its results are read.
		shadowOf(Looper.getMainLooper()).idle();
		// After logout the user is no longer logged in and the stored username is empty.
		assertFalse(TouristCheckLogic.IsLogin());
		assertEquals("", PreferenceTool.get("username", ""));
		// Logging out leads to the login screen, and the settings screen finishes.
		assertEquals(UserFragmentActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
		UserSettingActivity settings = settingsFromTheMeTab(me, server.server());
		tap(settings.findViewById(R.id.user_icon_rl));
		final UserIconChangeActivity icon = open(settings, UserIconChangeActivity.class);
		tap(icon.findViewById(R.id.change_icon_btn));
		Dialog chooser = ShadowDialog.getLatestDialog();
		tap(chooser.findViewById(R.id.album));

		Intent album = shadowOf(icon).getNextStartedActivity();
		assertEquals(SystemPhotoFragmentActivity.class.getName(), album.getComponent().getClassName());
		// A real 40 by 40 PNG is written to the cache directory, because later steps read the
		// picture from this path.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture.getPath());
		// Hands the album result back as a list of paths under "systemphoto", as if the user had
		// picked this file.
		shadowOf(icon).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("systemphoto", picked));

		Intent clip = shadowOf(icon).getNextStartedActivity();
		assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
		// The clip screen's result names the same path, with action 0.
		shadowOf(icon).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("action", 0).putExtra("path", picture.getPath()));

		// The icon screen finishes once the upload's reply has been handled.
		waitFor(() -> icon.isFinishing());
		assertEquals("http://img.autoclub.example/avatar/1001-new.png", PreferenceTool.get("avatar", ""));
		// Keeps the last /api/59 request; if none was sent, upload stays null and the next line
		// fails.
		StubServer.Request upload = null;
		for (StubServer.Request r : server.server().requests()) {
			if (r.path.equals("/api/59")) {
				upload = r;
			}
		}
		assertEquals("ticket-1001", upload.params.get("auth_ticket"));
		// The upload carries the picture bytes under the "file" part, so an empty file would fail
		// here.
		assertTrue(upload.files.get("file").length > 0);
	}
}
