/*
 * Tests choosing a car by conditions in the condition tab of SelectCarTabFragmentActivity. That
 * tab is opened with the title's right tab and found as the fragment tagged "2". One test narrows
 * the search by a price and opens a result. One leaves before the filtered search is answered and
 * expects no crash. One checks that the more-options panel stays shown after the activity is
 * recreated. openConditions opens the tab and waits for the first search's summary. requests
 * collects the carpick calls in the order they were sent.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.find;
import static com.drarono.autoownershome.module.cartype.Screens.tapRow;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.Serial;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.StubServer;

/** Job 2: choose a car by conditions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ChooseByConditionTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void aPriceConditionFiltersTheSeriesAndOneOpensItsPage() throws Exception {
        SelectCarTabFragmentActivity host = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup().get();
        // The tab switch commits a fragment transaction, and idling the looper runs it so the
        // fragment's view exists.
        tap(((TitleView) host.findViewById(R.id.title_view)).getRightTab());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View root = host.getSupportFragmentManager().findFragmentByTag("2").getView();
        // The summary of the first, unfiltered search: 2 series and 5 models match.
        waitFor(() -> texts(root).contains("共2个车系5款车型符合条件"));
        // The results ListView sits inside the ptrlist_car_list view under android.R.id.list.
        final ListView results = (ListView) root.findViewById(R.id.ptrlist_car_list).findViewById(android.R.id.list);
        assertTrue(texts(results).contains("安驰A3"));

        // The price button opens its list; a price narrows the search and names the button.
        CheckBox price = (CheckBox) root.findViewById(R.id.btn_filter_by_price);
        tap(price);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The price options open inside the fragment container and are found there by their class
        // name.
        final ListView prices = find(root.findViewById(R.id.fragment_container), "ListView");
        tapRow(prices, "8-12万");
        // Two carpick requests means the first search plus the filtered one, and the unchecked
        // button means the price list has closed.
        waitFor(() -> requests("/webapi/carpick.ashx").size() == 2 && !price.isChecked());
        List<StubServer.Request> searches = requests("/webapi/carpick.ashx");
        // The second search sends the price as "8-12", without the 万 shown on the row.
        assertEquals("8-12", searches.get(1).params.get("p"));
        assertEquals("8-12万", price.getText().toString());

        // A result opens the series page.
        waitFor(() -> texts(results).contains("北辰E7"));
        tapRow(results, "北辰E7");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        // The series goes out under BrandActivity.SERIAL_ITEM, and its id is 5101 for this result.
        assertEquals("5101", ((Serial) intent.getSerializableExtra(BrandActivity.SERIAL_ITEM)).getSerialID());
    }

    @Test
    public void leavingBeforeTheSearchIsAnsweredIsQuiet() throws Exception {
        org.robolectric.android.controller.ActivityController<SelectCarTabFragmentActivity> controller = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup();
        final View root = openConditions(controller.get());

        // A price starts a new search, and the user leaves before its answer comes.
        tap(root.findViewById(R.id.btn_filter_by_price));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(find(root.findViewById(R.id.fragment_container), "ListView"), "8-12万");
        // The activity is torn down right after the price tap, with no wait, so the filtered
        // search is still outstanding.
        controller.pause().stop().destroy();
        // The search is either cancelled with the screen or answered after it: neither may crash.
        StubServerRule.settle();
    }

    @Test
    public void aTurnedPhoneKeepsTheCheckedOptionsPanel() throws Exception {
        org.robolectric.android.controller.ActivityController<SelectCarTabFragmentActivity> controller = Robolectric.buildActivity(SelectCarTabFragmentActivity.class).setup();
        final View root = openConditions(controller.get());

        // More options: a gearbox and a config are checked, then the phone is turned.
        tap(root.findViewById(R.id.btn_filter_by_more));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An automatic gearbox and a new-energy config are checked, and the looper is idled so
        // their handlers run before the recreate.
        tap(root.findViewById(R.id.rb_gearbox_automatic));
        tap(root.findViewById(R.id.checkbox_config_xinnengyuan));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // isShown is true only if the checkbox and all of its ancestors are visible, so the
        // options panel must still be open on the new instance.
        assertTrue(((CheckBox) controller.get().findViewById(R.id.checkbox_config_xinnengyuan)).isShown());
    }

    /** The condition tab of the car chooser, once its first search is answered. */
    private View openConditions(SelectCarTabFragmentActivity host) {
        // The right tab of the title view switches to the conditions fragment.
        tap(((TitleView) host.findViewById(R.id.title_view)).getRightTab());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View root = host.getSupportFragmentManager().findFragmentByTag("2").getView();
        waitFor(() -> texts(root).contains("共2个车系5款车型符合条件"));
        return root;
    }

    private List<StubServer.Request> requests(String path) {
        // A new list is built on each call, in the server's recorded order, so index 1 is always
        // the second matching request.
        List<StubServer.Request> found = new java.util.ArrayList<>();
        for (StubServer.Request r : server.server().requests()) if (r.path.equals(path)) found.add(r);
        return found;
    }
}
