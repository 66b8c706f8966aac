package com.drarono.autoownershome.autoclub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

/** The home screen's club tab as the user opens it, and list rows as the user sees and taps them. */
public final class ClubTab {

    private ClubTab() {
    }

    /** Taps the home screen's club tab; returns the tab. */
    public static AutoClubBaseFragment open(FragmentActivity main) {
        StubServerRule.tap(main.findViewById(R.id.main_tab_autoclub));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AutoClubBaseFragment) {
                return (AutoClubBaseFragment) f;
            }
        }
        throw new AssertionError("no club tab");
    }

    /** The row at position (headers counted) as laid out on screen; fails if the list did not lay it out. */
    public static View row(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not on screen", row != null && row.getHeight() > 0
                && row.getTop() < list.getHeight());
        return row;
    }

    /** Taps the row at position as laid out on screen. */
    public static void tap(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }
}
