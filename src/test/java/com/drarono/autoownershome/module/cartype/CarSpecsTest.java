/*
 * Builds CarDetailActivity directly with car id 70001, the way the dealer tabs' third tab would
 * start it. The test waits until the specifications arrive from the stub server, checks that the
 * gearbox, the price and the guide-price label are shown, and checks that the values request named
 * that car. The very tall h1600dp screen lets the checked texts be laid out.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.drarono.autoownershome.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StubServer;

/** Job 7: one car's specifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CarSpecsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @Test
    public void theParametersTabListsTheCarsSpecifications() throws Exception {
        // CarDealerActivity's third tab starts CarDetailActivity with the car's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
        intent.putExtra("carid", "70001");
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        final View page = detail.getWindow().getDecorView();
        // "5档手动" comes from the values answer, so waiting for it means the page is filled before
        // the other texts are checked.
        waitFor(() -> texts(page).contains("5档手动"));
        assertTrue(texts(page).contains("9.98万"));
        assertTrue(texts(page).contains("厂商指导价"));
        StubServer.Request values = null;
        // The last recorded request whose URL contains "carids=" wins, and its carids parameter
        // must be the id from the intent.
        for (StubServer.Request r : server.server().requests()) if (r.url.contains("carids=")) values = r;
        assertEquals("70001", values.params.get("carids"));
    }
}
