/*
 * Tests the full-cost calculator reached from a model row on the series page. The test taps the
 * row's calculator button and captures the started intent. It then builds CarToolsFragmentActivity
 * from that intent and checks the purchase tax and compulsory insurance. It enters a new price and
 * checks the recount, then checks that clearing empties the price field. rowOf picks the laid-out
 * list row whose texts include the model name.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: the full cost of a car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CarCostTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void aModelsCalculatorCountsTaxAndInsurance() throws Exception {
        BrandActivity brand = SeriesPage.open();
        final View page = brand.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("2015款 1.6L 手动 舒适型"));
        // The calculator button inside the row is tapped, not the row, since tapping the model's
        // text opens the dealers screen instead.
        tap(rowOf(page, "2015款 1.6L 手动 舒适型").findViewById(R.id.cartype_calculate_btn));
        Intent open = shadowOf(brand).getNextStartedActivity();
        assertEquals(CarToolsFragmentActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric only records started activities, so the tools screen is built here from the
        // captured intent.
        CarToolsFragmentActivity tools = Robolectric.buildActivity(CarToolsFragmentActivity.class, open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The guide price 9.98万: purchase tax 99800 / 1.17 * 10%, compulsory insurance for under six seats.
        assertEquals("安驰A3", text(tools, R.id.carNameTxt));
        // Worked value: 99800 / 1.17 = 85299.1, and 10% of that is 8529.9, shown rounded with a
        // grouping comma as "8,530".
        assertEquals("8,530", text(tools, R.id.gcsTxt));
        assertEquals("950", text(tools, R.id.jqxTxt));

        // Another price counts anew.
        EditText price = (EditText) tools.findViewById(R.id.lcjgEdtTxt);
        price.setText("117000");
        // The assertion follows with no looper idle, so the recount has to happen within the DONE
        // editor action; 117000 / 1.17 = 100000, and 10% is 10,000.
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("10,000", text(tools, R.id.gcsTxt));

        // 清空 takes the price away.
        tap(tools.findViewById(R.id.clear_btn));
        // After the clear button, the price field holds the empty string.
        assertEquals("", text(tools, R.id.lcjgEdtTxt));
    }

    private static String text(CarToolsFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View rowOf(View page, String model) {
        // The model list is the android.R.id.list ListView nested inside the brandtype_list_lv
        // view.
        ListView list = (ListView) page.findViewById(R.id.brandtype_list_lv).findViewById(android.R.id.list);
        // Only children that are laid out are searched, so the model must be on screen; the tall
        // h900dp qualifier provides the room.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(model)) return list.getChildAt(i);
        }
        // Throwing here instead of returning null makes a missing row fail with the model's name.
        throw new AssertionError("no row " + model);
    }
}
