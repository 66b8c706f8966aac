package com.drarono.autoownershome.module.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;

/** Opens the news tab the way the program shows it. */
class NewsTestHost {

    static FragmentActivity openNewsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsTabFragment()).commitNow();
        return host;
    }

    static NewsTabFragment newsTab(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsTabFragment) {
                return (NewsTabFragment) f;
            }
        }
        throw new AssertionError("no news tab");
    }
}
