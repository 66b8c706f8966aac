package com.drarono.autoownershome.module.news;

import static com.drarono.autoownershome.StubServerRule.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.db.DBHandler;

import org.robolectric.Robolectric;

/** Starts the program's home screen, whose first tab is the news. */
class NewsTestHost {

    /** Each test starts from an empty database (the DAOs share one static handler). */
    static void freshData() {
        DBHandler.dbHandler = null;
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
