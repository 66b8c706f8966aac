/*
 * Checks the insurance calculator opened from the car-keeping tab's tool entry. It covers the
 * premiums worked out from a bare price, the basic and own plans, an empty price and an over-long
 * one, and naming a car chosen through the brand picker. The first three tests drive the screen
 * directly after one calculate tap. The fourth keeps the calculator's controller so it can pause
 * and resume it after the picker finishes, and that is when the picked car's name shows.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the insurance calculator, from the home's tool, for a bare car price. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCalActivityTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    InsuranceCalActivity open() {
        // The tool entry starts the calculator; follow starts the intent it sent.
        tap(KeeperTests.openKeeperTab(server).findViewById(R.id.cartools_counter_rl));
        return KeeperTests.follow(server, InsuranceCalActivity.class);
    }

    @Test
    public void priceGivesEachPremiumAndThePlanTotals() throws Exception {
        InsuranceCalActivity calc = open();
        View page = calc.getWindow().getDecorView();
        ((EditText) calc.findViewById(R.id.lcjgEdtTxt_insurance)).setText("100000");
        // Calculating rewrites the price field with grouping separators: 100000 reads 100,000.
        tap(calc.findViewById(R.id.calculateBtn_insurance));

        assertEquals("100,000", text(page, R.id.lcjgEdtTxt_insurance));
        assertEquals(View.VISIBLE, calc.findViewById(R.id.resultDetailLl_insurance).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.inputTipsTxt).getVisibility());
        // Family car under six seats; the default (own) plan takes every cover at its default level.
        assertEquals("950", text(page, R.id.jqxTxt_insurance));
        assertEquals("1,026", text(page, R.id.dszrxTxt));
        assertEquals("1,547", text(page, R.id.clssxTxt));
        assertEquals("150", text(page, R.id.blddpsxTxt));
        assertEquals("150", text(page, R.id.zrssxTxt));
        assertEquals("515", text(page, R.id.bjmptyxTxt));
        assertEquals("205", text(page, R.id.wgzrxTxt));
        assertEquals("50", text(page, R.id.csryzrxTxt));
        assertEquals("760", text(page, R.id.cshhxTxt));

        // The basic plan counts third-party and vehicle damage only.
        tap(calc.findViewById(R.id.jbxRadioBtn));
        // Basic plan total: third party 1,026 plus vehicle damage 1,547 gives 2,573, and the
        // payment equals it.
        assertEquals("2,573", text(page, R.id.sybxTxt));
        assertEquals("2,573", text(page, R.id.insurancePaymentTxt));
        // Turning vehicle damage off in the own plan drops it and the covers resting on it.
        tap(calc.findViewById(R.id.zdyRadioBtn));
        tap(calc.findViewById(R.id.clssxToggleBtn));
        // With vehicle damage off, its figure and those of qcdqx and cshhx all read 0.
        assertEquals("0", text(page, R.id.clssxTxt));
        assertEquals("0", text(page, R.id.qcdqxTxt));
        assertEquals("0", text(page, R.id.cshhxTxt));
    }

    @Test
    public void noPriceShowsTheTipAndNoResults() throws Exception {
        InsuranceCalActivity calc = open();
        // With no price, calculate shows the tip, keeps the results hidden and leaves the button
        // visible.
        tap(calc.findViewById(R.id.calculateBtn_insurance));
        assertEquals(View.VISIBLE, calc.findViewById(R.id.inputTipsTxt).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.resultDetailLl_insurance).getVisibility());
        assertEquals(View.VISIBLE, calc.findViewById(R.id.calculateBtn_insurance).getVisibility());
    }

    @Test
    public void priceTooLongIsNotTaken() throws Exception {
        InsuranceCalActivity calc = open();
        EditText price = (EditText) calc.findViewById(R.id.lcjgEdtTxt_insurance);
        // An eleven-digit price is cleared on the done action and again on calculate, and the tip
        // stays visible.
        price.setText("12345678901");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("", price.getText().toString());
        assertEquals(View.VISIBLE, calc.findViewById(R.id.inputTipsTxt).getVisibility());
        price.setText("12345678901");
        tap(calc.findViewById(R.id.calculateBtn_insurance));
        assertEquals("", price.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h900dp")
    public void pickedCarIsNamedOnTheCalculator() throws Exception {
        tap(KeeperTests.openKeeperTab(server).findViewById(R.id.cartools_counter_rl));
        // The calculator is started through the rule's controller so the same instance can be
        // paused and resumed later; started checks the tab's intent.
        org.robolectric.android.controller.ActivityController<InsuranceCalActivity> calc =
                server.controller(InsuranceCalActivity.class, KeeperTests.started(InsuranceCalActivity.class));
        tap(calc.get().findViewById(R.id.selectCarRl_insurance));
        SelectCarByBrandFragmentActivity picker = KeeperTests.follow(server, SelectCarByBrandFragmentActivity.class);
        final View root = picker.getWindow().getDecorView();
        final ListView brands = Screens.find(root, "PinnedHeaderListView2");
        // The brand list fills asynchronously, so the test waits for the brand row before tapping
        // it.
        waitFor(() -> Screens.texts(brands).contains("安驰"));
        Screens.tapRow(brands, "安驰");
        // Picking a brand fills the drawer with that brand's series.
        final View drawer = root.findViewById(R.id.sub_cartype_drawer);
        waitFor(() -> Screens.texts(drawer).contains("安驰A3"));
        Screens.tapRow((ListView) Screens.find(drawer, "InternalListView"), "安驰A3");
        // The picker starts the calculator again; this consumes and checks that intent instead of
        // starting a second calculator.
        KeeperTests.started(InsuranceCalActivity.class);
        // The picker takes the user back to the calculator, which shows the car.
        calc.pause().resume();
        assertEquals("安驰A3", text(calc.get().getWindow().getDecorView(), R.id.carName_tip_Txt));
    }
}
