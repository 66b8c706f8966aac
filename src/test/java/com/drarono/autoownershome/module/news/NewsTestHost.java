package com.drarono.autoownershome.module.news;

import static com.drarono.autoownershome.StubServerRule.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;

import org.robolectric.Robolectric;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the program's home screen, whose first tab is the news. */
class NewsTestHost {

    /**
     * Each test starts from an empty database (the DAOs share one static handler). The program's
     * requests run one at a time: loopj 1.4.4 shares one HttpContext between its threads, so
     * concurrent requests can go out with another request's Host header, and the stand-in answers
     * by that header.
     */
    static void freshData() {
        DBHandler.dbHandler = null;
        HttpUtil.getInstance().setThreadPool((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
    }

    static FragmentActivity openNewsTab() {
        final FragmentActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findNewsTab(home) != null && findNewsTab(home).getView() != null);
        return home;
    }

    static NewsTabFragment newsTab(FragmentActivity home) {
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
