package com.drarono.autoownershome.module.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.StubServerRule.RequestPool;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The server stand-in, plus what keeps one test's work out of the next: each test starts from an
 * empty database (the DAOs share one static handler), and at its end its screens are closed and
 * its background jobs and requests finished. The program's requests run one at a time: loopj 1.4.4
 * shares one HttpContext between its threads, so concurrent requests can go out with another
 * request's Host header, and the stand-in answers by that header.
 */
public class NewsTestRule extends StubServerRule {

    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    private ThreadPoolExecutor requests;

    @Override
    protected void before() {
        super.before();
        // Jobs an earlier test left behind finish before the database handler is replaced.
        finishBackgroundJobs();
        DBHandler.dbHandler = null;
        requests = new RequestPool(1);
        HttpUtil.getInstance().setThreadPool(requests);
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        requests.shutdownNow();
        try {
            requests.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Later tests get loopj's own kind of pool back.
        HttpUtil.getInstance().setThreadPool((ThreadPoolExecutor) Executors.newCachedThreadPool());
        finishBackgroundJobs();
        super.after();
    }

    private static void finishBackgroundJobs() {
        FutureTask<Void> last = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        try {
            last.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("background jobs still running after 10 s", e);
        }
    }

    /** Starts a screen the way the program does, with the intent it was handed. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the program's home screen, whose first tab is the news. */
    public FragmentActivity openNewsTab() {
        final FragmentActivity home = start(MainActivity.class, null);
        waitFor(() -> findNewsTab(home) != null && findNewsTab(home).getView() != null);
        return home;
    }

    public NewsTabFragment newsTab(FragmentActivity home) {
        NewsTabFragment tab = findNewsTab(home);
        if (tab == null) {
            throw new AssertionError("no news tab");
        }
        return tab;
    }

    private static NewsTabFragment findNewsTab(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsTabFragment && f.isVisible()) {
                return (NewsTabFragment) f;
            }
        }
        return null;
    }
}
