package com.drarono.autoownershome.module.carhousekeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.controller.GetViolationcitiesCityController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StubServer;

/**
 * What the car-keeping tests share: the program's start up to its car-keeping tab, the screens it starts,
 * the words a view shows, the rows of a list, the last request to a path, a stored car.
 */
public class KeeperTests {

    /** Every shown text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of each row the list's adapter makes (laid out or not). */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<List<String>>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(allTexts(row));
        }
        return out;
    }

    /** Every text under the view, shown or not yet attached (a row not laid out), but not gone ones. */
    public static List<String> allTexts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() == View.GONE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static StubServer.Request last(StubServer server, String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Loads the traffic offices from the server stand-in, as the office picker does. */
    public static void loadOffices() {
        final boolean[] done = new boolean[1];
        AutoOwnersHomeApplication.getInstance().getViolationcitiesCity().requestLoading(
                new GetViolationcitiesCityController.GetCityCallback() {
                    public void getComplete(ArrayList<WeiZhangCity.CityItem> list) {
                    }

                    public void getLocalEntity(ArrayList<WeizhangProvince> entityList) {
                        done[0] = true;
                    }

                    public void getFail() {
                    }
                }, "");
        StubServerRule.waitFor(() -> done[0]);
    }

    /** A car as the car form stores it: 京A12345, a Sagitar, both numbers, queried at the given office. */
    public static UserCarInfo storeCar(String office) {
        loadOffices();
        UserCarInfo car = new UserCarInfo();
        car.mCarLoc = "京";
        car.mCarNumber = "A12345";
        car.mCarName = "速腾";
        car.mCarType = "大众";
        car.serialName = "速腾";
        car.mSerialId = "2593";
        car.ecode = "123456";
        car.vcode = "654321";
        car.mWeizhangCount = "-1";
        car.setmUserCarType("02");
        car.setmCarTraff(office);
        UserCarInfoDao dao = new UserCarInfoDao(AutoOwnersHomeApplication.getInstance());
        dao.insertCarInfo(new ArrayList<UserCarInfo>(Arrays.asList(car)));
        // The form keeps the plate of the user's car under the user id ("" when not logged in).
        PreferenceTool.put(PreferenceTool.get("userid"), car.mCarNumber);
        PreferenceTool.commit();
        return dao.queryCarByNumber(car.mCarLoc, car.mCarNumber);
    }

    /**
     * The program's start: the home screen (MainActivity, its news tab first), then its car-keeping
     * tab; returns the tab's view.
     */
    public static View openKeeperTab(KeeperRule rule) {
        rule.home = rule.controller(MainActivity.class, null);
        FragmentActivity main = rule.home.get();
        StubServerRule.tap(main.findViewById(R.id.main_tab_car_house_keeper));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarHouseKeeperFragment && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no car-keeping tab");
    }

    /** The next screen the program started (from any screen), checked to be of the given class. */
    public static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started, expected " + screen.getSimpleName());
        }
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the program started, as Android would. */
    public static <T extends Activity> T follow(KeeperRule rule, Class<T> screen) {
        return rule.start(screen, started(screen));
    }

    /** The view of the first car row on the car-keeping tab, as the list makes it. */
    public static View firstCarRow(View home) {
        ListView list = ((com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) home
                .findViewById(R.id.car_tool_list)).getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** The first car row as the tab shows it, the list scrolled to it as the user would. */
    public static View shownCarRow(View home) {
        ListView list = ((com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew) home
                .findViewById(R.id.car_tool_list)).getRefreshableView();
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
