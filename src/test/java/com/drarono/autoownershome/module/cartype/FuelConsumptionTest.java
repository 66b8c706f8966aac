/*
 * Checks that the fuel icon on a series page opens FuelConsumptionActivity, which lists owners'
 * consumption per engine and asks the server for it with the series' id. SeriesPage.open builds
 * the page for series 5001, the recorded intent is built into the next activity by hand, and the
 * rule's server keeps the requests the test inspects at the end.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StubServer;

/** Job 10: a series' real fuel consumption. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class FuelConsumptionTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs before the test so that no DBHandler or background job left by an earlier test reaches
     * this one.
     */
    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void theFuelIconShowsOwnersConsumptionPerEngine() throws Exception {
        BrandActivity brand = SeriesPage.open();
        tap(brand.findViewById(R.id.fueldetail));
        // Robolectric only records the activity a tap starts, so the intent is taken and built
        // into the fuel screen here.
        Intent open = shadowOf(brand).getNextStartedActivity();
        FuelConsumptionActivity fuel = Robolectric.buildActivity(FuelConsumptionActivity.class, open).setup().get();
        final View list = fuel.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("1.6L自动"));
        assertTrue(texts(list).contains("7.1L/100km"));
        assertTrue(texts(list).contains("综合工况油耗:    6.6L/100km"));
        // The loop keeps overwriting asked, so when several requests carry method
        // bit.serialfuelstatistic, the newest one is the one checked.
        StubServer.Request asked = null;
        for (StubServer.Request r : server.server().requests()) if ("bit.serialfuelstatistic".equals(r.params.get("method"))) asked = r;
        assertEquals("5001", asked.params.get("serialid"));
    }
}
