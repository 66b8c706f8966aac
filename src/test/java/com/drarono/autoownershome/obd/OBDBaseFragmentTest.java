/*
 * Tests the OBD pages reached from the Me tab, against the replies of KeeperRule. myObd logs in,
 * turns the OBD preference on, starts MainActivity, switches to the Me tab and taps My OBD. It
 * returns a controller for the started page so a test can pause and resume it. openObd then waits
 * for the bound car's base data. The tests check the bound page, the binding flow from an unbound
 * state, the six car readings, and unbinding. Several steps read values the replies stored in
 * PreferenceTool, so each test depends on the requests finishing in order.
 */
package com.drarono.autoownershome.obd;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.follow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.started;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserMyObdActivity;
import com.drarono.autoownershome.module.user.UserTabFragment;
import com.drarono.autoownershome.obd.activity.OBDBindDeviceActivity;
import com.drarono.autoownershome.obd.activity.OBDCarData;
import com.drarono.autoownershome.obd.activity.OBDMyDevice;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.StubServer;

/** Job 9: the OBD page of a bound device, binding a device, its data and the device itself. */
@RunWith(RobolectricTestRunner.class)
public class OBDBaseFragmentTest {

    /**
     * Key of the bound-car reply; one test replaces it and later puts the saved body back.
     */
    static final String BIND_REPLY = "api.autoclub.example/api/575.post";

    @Rule
    public KeeperRule server = new KeeperRule();

    @Rule
    public MeTab me = new MeTab();

    /**
     * My OBD, the Me tab's entry for a logged-in user who turned OBD on; the page asks for the bound
     * car (575).
     */
    static ActivityController<UserMyObdActivity> myObd(KeeperRule rule, MeTab login) {
        login.logIn(rule.server());
        // The flag is set and committed before MainActivity starts; the My OBD row checked below
        // must be visible.
        PreferenceTool.put("obd_open", true);
        PreferenceTool.commit();
        FragmentActivity main = rule.start(MainActivity.class, null);
        tap(main.findViewById(R.id.main_tab_user));
        // Runs the tab switch's posted work so the Me tab's fragment and view exist before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        // Takes the view of the UserTabFragment among the added fragments; if there is none, me
        // stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserTabFragment) {
                me = f.getView();
            }
        }
        assertEquals(View.VISIBLE, me.findViewById(R.id.my_obd_rl).getVisibility());
        tap(me.findViewById(R.id.my_obd_rl));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns a controller rather than the activity so a test can later pause and resume the
        // page.
        return rule.controller(UserMyObdActivity.class, started(UserMyObdActivity.class));
    }

    /** My OBD with a bound device: the bound car (575), then its base data (571). */
    static UserMyObdActivity openObd(KeeperRule rule, MeTab login) {
        final StubServer stub = rule.server();
        UserMyObdActivity obd = myObd(rule, login).get();
        // drive_score reads -1 until the base data has been stored; 86 is the value the reply
        // gives.
        waitFor(() -> last(stub, "/api/571") != null && PreferenceTool.get("drive_score", -1) == 86);
        return obd;
    }

    @Test
    public void boundDeviceShowsItsCarAndScores() throws Exception {
        UserMyObdActivity obd = openObd(server, me);
        assertEquals("我的OBD", text(obd.getWindow().getDecorView(), R.id.title_name));
        // The bound-car request carries the login ticket.
        assertEquals("ticket-1001", last(server.server(), "/api/575").params.get("auth_ticket"));
        // The base-data request uses the car number from the bound-car reply, which is also stored
        // along with the plate.
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/571").params.get("cnum"));
        assertEquals("LSVAM4187C2184847", PreferenceTool.get("cnum"));
        assertEquals("京A12345", PreferenceTool.get("platnum"));
        // Bound: no binding mask over the page.
        assertEquals(View.GONE, obd.findViewById(R.id.obd_base_pop).getVisibility());
        assertEquals(View.VISIBLE, obd.findViewById(R.id.obd_base_pushview).getVisibility());
    }

    @Test
    public void unboundUserActivatesThenBindsADevice() throws Exception {
        // Saves the bound reply before replacing it, so the device can be bound later in the test.
        String bound = KeeperRule.original(BIND_REPLY);
        // Status 13 means no bound device, so the page shows the binding mask.
        server.reply(BIND_REPLY, "{\"status\": 13, \"message\": \"没有绑定的设备\"}");
        ActivityController<UserMyObdActivity> page = myObd(server, me);
        final UserMyObdActivity obd = page.get();
        // Not bound: the mask over the page offers binding, which first activates (570).
        waitFor(() -> obd.findViewById(R.id.obd_base_pop).getVisibility() == View.VISIBLE);
        tap(obd.findViewById(R.id.obd_base_dialog_ok));
        // Polls the application's start queue, which holds a start made from any screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Confirming the mask first sends the activation request with the ticket.
        assertEquals("ticket-1001", last(server.server(), "/api/570").params.get("auth_ticket"));
        final OBDBindDeviceActivity bind = follow(server, OBDBindDeviceActivity.class);
        // Tapping bind with empty fields gives a prompt and no bind request.
        tap(bind.findViewById(R.id.obd_binddevice_bt));
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_devicenum)).setText("OBD1002003");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_carnum)).setText("京A12345");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_chejianum)).setText("LSVAM4187C2184847");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_phonenum)).setText("13800138000");
        // Restoring the bound reply before binding lets the page's later bound-car request find
        // the device.
        server.reply(BIND_REPLY, bound);
        tap(bind.findViewById(R.id.obd_binddevice_bt));
        waitFor(() -> bind.isFinishing());
        StubServer.Request add = last(server.server(), "/api/573");
        assertEquals("OBD1002003", add.params.get("equipid"));
        assertEquals("京A12345", add.params.get("platenum"));
        assertEquals("LSVAM4187C2184847", add.params.get("cnum"));
        // A successful /api/573 bind reports success and finishes the bind screen.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Back on the page, it asks again and shows the bound car's data.
        page.pause().resume();
        // After binding, the base data is requested again and the mask is hidden.
        waitFor(() -> last(server.server(), "/api/571") != null && obd.findViewById(R.id.obd_base_pop).getVisibility() == View.GONE);
        assertEquals("京A12345", PreferenceTool.get("platnum"));
    }

    @Test
    public void carDataListsTheSixReadings() throws Exception {
        UserMyObdActivity obd = openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_cardata));
        OBDCarData data = follow(server, OBDCarData.class);
        final ListView list = (ListView) data.findViewById(R.id.obd_cardatalistview);
        // The adapter is set only after the data reply, so it is polled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("2024-05-07 08:30", text(data.getWindow().getDecorView(), R.id.obd_updatatime));
        assertEquals(6, list.getAdapter().getCount());
        // Each row lists name, value and unit: mileage shows its unit in brackets, and the voltage
        // row has an empty unit.
        assertEquals(Arrays.asList("总里程", "12580", "(KM)"), allTexts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("蓄电池电压", "12.6V", ""), allTexts(list.getAdapter().getView(5, null, list)));
    }

    @Test
    public void myDeviceShowsTheBindingAndUnbinds() throws Exception {
        UserMyObdActivity obd = openObd(server, me);
        tap(obd.findViewById(R.id.obd_base_bt_mydevice));
        final OBDMyDevice device = follow(server, OBDMyDevice.class);
        final View page = device.getWindow().getDecorView();
        waitFor(() -> "OBD1002003".equals(text(page, R.id.obd_mydevice_et_devicenum)));
        assertEquals("京A12345", text(page, R.id.obd_mydevice_et_carnum));
        assertEquals("13800138000", text(page, R.id.obd_mydevice_et_phonenum));
        // Unbinding asks for confirmation in a dialog first.
        tap(device.findViewById(R.id.obd_mydevice_undind_bt));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.obd_dialog_ok));
        waitFor(() -> device.isFinishing());
        // The unbind request names the car number.
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/574").params.get("cnum"));
        // After unbinding the bound flag is false, the plate shows dashes, and the score is reset
        // to -1.
        assertEquals(false, PreferenceTool.get("obd_bind", true));
        assertEquals("------", PreferenceTool.get("platnum"));
        assertTrue(PreferenceTool.get("score", 0) == -1);
    }
}
