package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.netwrok.HttpUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.server.StubServer;

/**
 * The program's home screen opened on its "me" tab, as the user gets there. At the test's end the home
 * screen is closed and the requests and background jobs the test started are finished, so none of them
 * reaches the next test.
 */
public class MeTab extends ExternalResource {

	private ActivityController<MainActivity> home;
	private ActivityController<UserFragmentActivity> login;
	private ThreadPoolExecutor requests;

	@Override
	protected void before() {
		requests = new StubServerRule.RequestPool(10);
		HttpUtil.getInstance().setThreadPool(requests);
	}

	@Override
	protected void after() {
		if (login != null) {
			login.pause().stop().destroy();
		}
		if (home != null) {
			home.pause().stop().destroy();
		}
		requests.shutdown();
		try {
			requests.awaitTermination(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		HttpUtil.getInstance().setThreadPool((ThreadPoolExecutor) Executors.newCachedThreadPool());
		StubServerRule.finishImageLoads();
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		try {
			last.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError("background jobs still running after 10 s", e);
		}
	}

	/**
	 * Starts the home screen and taps its "me" tab; returns once what the tab asks the server on opening
	 * has been asked, and a moment after for the answers.
	 */
	public FragmentActivity open(final StubServer server) {
		final FragmentActivity main = start();
		tap(main.findViewById(R.id.main_tab_user));
		waitFor(() -> tab(main) != null && tab(main).getView() != null);
		final boolean user = TouristCheckLogic.IsLogin();
		waitFor(() -> asked(server, "/api/406") && (!user || asked(server, "/api/60")
				&& asked(server, "/api/503") && asked(server, "/api/4301")));
		final long since = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - since > 200);
		return main;
	}

	/** Starts the home screen, on its first tab. */
	public FragmentActivity start() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		return home.get();
	}

	/** A visitor's way to the login screen: the tab's login button. */
	public UserFragmentActivity openLogin(StubServer server) {
		FragmentActivity main = open(server);
		tap(main.findViewById(R.id.login_drarono));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserFragmentActivity.class.getName(), next.getComponent().getClassName());
		login = Robolectric.buildActivity(UserFragmentActivity.class, next).setup();
		return login.get();
	}

	/**
	 * Logs in as a user does, with the stand-in's account (api/7001.post): the tab's login button, a
	 * user name and password, the login button. Returns once the login has stored the account and
	 * started the home screen; the screens it went through are closed.
	 */
	public void logIn(StubServer server) {
		// a screen that asked for the login earlier in the process would be told instead
		Logic.SetHandle(null);
		final UserFragmentActivity screen = openLogin(server);
		((EditText) screen.findViewById(R.id.login_register_userm)).setText("wang");
		((EditText) screen.findViewById(R.id.login_register_psw)).setText("secret1");
		tap(screen.findViewById(R.id.login_button_img));
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		login.pause().stop().destroy();
		login = null;
		home.pause().stop().destroy();
		home = null;
	}

	private static UserTabFragment tab(FragmentActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof UserTabFragment && f.isVisible()) {
				return (UserTabFragment) f;
			}
		}
		return null;
	}

	private static boolean asked(StubServer server, String path) {
		for (StubServer.Request r : server.requests()) {
			if (r.path.equals(path)) {
				return true;
			}
		}
		return false;
	}
}
