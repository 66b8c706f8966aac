/*
 * Starts MainActivity with the intents other screens send back to it and checks what it does with
 * them. It opens the phone-binding screen, switches to the car-keeping tab and shows the stored
 * city, and its "+" opens a menu screen that deselects it on close. Replies come from the stub
 * server the rule starts, and each started screen is built by hand from the application's queue.
 */
package com.drarono.autoownershome;

import static com.drarono.autoownershome.StubServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.module.carhousekeeper.CarHouseKeeperFragment;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.SelectPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen's own rules: what the screens that return to it ask with their extras, and its "+".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Removes and returns the oldest started intent not yet taken, or null once the queue is
     * empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLoginThatNeedsThePhoneBoundOpensActivePhoneNumber() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        back.putExtra("isActivePhoneNumber", true);
        // is_firstUse is read back with default false, so the check passes only if MainActivity
        // copies it onto the intent it starts.
        back.putExtra("is_firstUse", true);
        Robolectric.buildActivity(MainActivity.class, back).setup();

        Intent next = nextStarted();
        assertEquals(ActivePhoneNumber.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_firstUse", false));
    }

    @Test
    public void plusOpensThePostMenuAndClosingItResetsThePlus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View plus = main.findViewById(R.id.main_add_bt);

        // The menu is a separate activity, so it is built from the intent the tap started.
        tap(plus);
        assertTrue(plus.isSelected());
        Intent menu = nextStarted();
        assertEquals(SelectPopupWindow.class.getName(), menu.getComponent().getClassName());

        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, menu).setup().get();
        tap(popup.findViewById(R.id.btn_pop_close));
        assertTrue(popup.isFinishing());
        // Closing the popup activity must clear the selected state of the plus view in
        // MainActivity.
        assertFalse(plus.isSelected());
    }

    @Test
    public void aCityChosenForCarKeepingComesBackToTheCarKeepingTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Opening the car-keeping tab and then going back to news means its fragment exists but is
        // hidden when the city arrives; idle lets both tab switches finish.
        tap(main.findViewById(R.id.main_tab_car_house_keeper));
        tap(main.findViewById(R.id.main_tab_news));
        shadowOf(Looper.getMainLooper()).idle();

        // As SelectCityActivity does: the city is stored, then MainActivity is started with it.
        PreferenceTool.put("city_id_temp", "2401");
        PreferenceTool.put("city_name_temp", "上海");
        PreferenceTool.commit();
        Intent back = new Intent(main, MainActivity.class);
        back.putExtra("city_id_temp", "2401");
        back.putExtra("city_name_temp", "上海");
        // newIntent hands the intent to the running MainActivity rather than creating a second
        // one.
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.findViewById(R.id.main_tab_car_house_keeper).isSelected());
        CarHouseKeeperFragment keeper = keeper(main);
        assertTrue(keeper.isVisible());
        // The city label must show the name stored and sent above.
        assertEquals("上海", ((TextView) keeper.getView().findViewById(R.id.calendar_city_tv)).getText().toString());
    }

    @Test
    public void anExpenseSavedReachesTheCarKeepingTabNeverOpened() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Only the city name is stored here and the intent carries no city, yet the label must
        // still show that name; the fragment is first created by this switch, not by a tap.
        PreferenceTool.put("city_name_temp", "上海");
        PreferenceTool.commit();
        // As EditExpenseActivity does after saving.
        Intent back = new Intent(controller.get(), MainActivity.class);
        // The weizhang_update extra with the value expense is what moves the home screen to the
        // car-keeping tab.
        back.putExtra("weizhang_update", "expense");
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.main_tab_car_house_keeper).isSelected());
        CarHouseKeeperFragment keeper = keeper(main);
        assertTrue(keeper.isVisible());
        assertEquals("上海", ((TextView) keeper.getView().findViewById(R.id.calendar_city_tv)).getText().toString());
    }

    /**
     * Finds the car-keeping fragment among those added, or null if it never was; instanceof also
     * passes over null entries in the list.
     */
    private static CarHouseKeeperFragment keeper(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarHouseKeeperFragment) {
                return (CarHouseKeeperFragment) f;
            }
        }
        return null;
    }
}
