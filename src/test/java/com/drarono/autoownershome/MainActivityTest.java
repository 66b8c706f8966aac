package com.drarono.autoownershome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.widget.SelectPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's own rules: what the screens that return to it ask with their extras, and its "+".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLoginThatNeedsThePhoneBoundOpensActivePhoneNumber() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        back.putExtra("isActivePhoneNumber", true);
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

        plus.performClick();
        assertTrue(plus.isSelected());
        Intent menu = nextStarted();
        assertEquals(SelectPopupWindow.class.getName(), menu.getComponent().getClassName());

        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, menu).setup().get();
        popup.findViewById(R.id.btn_pop_close).performClick();
        assertTrue(popup.isFinishing());
        assertFalse(plus.isSelected());
    }
}
