package com.drarono.autoownershome.module.cartype;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the cars tests read off a screen and how they tap a list row. */
public class Screens {

    /**
     * The DAOs share one DBHandler in a static field, which would carry one test's database into
     * the next; each test starts with none, so the program opens its own, once the jobs an earlier
     * test left running are done (they would write into it).
     */
    public static void freshDatabase() throws Exception {
        java.util.concurrent.FutureTask<Void> last = new java.util.concurrent.FutureTask<Void>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(10, java.util.concurrent.TimeUnit.SECONDS);
        com.drarono.autoownershome.db.DBHandler.dbHandler = null;
    }

    /** The texts of the shown TextViews under a view, in drawing order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the shown row with a text that holds the given one. */
    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("\n", texts(list.getChildAt(i))).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The first view of the class (by simple name) under a view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, String simpleName) {
        if (v.getClass().getSimpleName().equals(simpleName)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), simpleName);
                if (found != null) return found;
            }
        }
        return null;
    }
}
