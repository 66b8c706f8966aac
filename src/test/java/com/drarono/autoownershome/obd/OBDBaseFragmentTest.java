package com.drarono.autoownershome.obd;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.carhousekeeper.KeeperRule;
import com.drarono.autoownershome.module.user.UserMyObdActivity;
import com.drarono.autoownershome.obd.activity.OBDBindDeviceActivity;
import com.drarono.autoownershome.obd.activity.OBDCarData;
import com.drarono.autoownershome.obd.activity.OBDMyDevice;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.StubServer;

/** Job 9: the OBD page of a bound device, binding a device, its data and the device itself. */
@RunWith(RobolectricTestRunner.class)
public class OBDBaseFragmentTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    /** My OBD (the Me tab's entry): the bound car (575), then its base data (571). */
    static UserMyObdActivity openObd(final StubServer stub) {
        PreferenceTool.put("userid", "10086");
        PreferenceTool.put("uid_value_ac", "ticket-10086");
        PreferenceTool.commit();
        UserMyObdActivity obd = Robolectric.buildActivity(UserMyObdActivity.class).setup().get();
        waitFor(() -> last(stub, "/api/571") != null && PreferenceTool.get("drive_score", -1) == 86);
        return obd;
    }

    @Test
    public void boundDeviceShowsItsCarAndScores() throws Exception {
        UserMyObdActivity obd = openObd(server.server());
        assertEquals("我的OBD", text(obd.getWindow().getDecorView(), R.id.title_name));
        assertEquals("ticket-10086", last(server.server(), "/api/575").params.get("auth_ticket"));
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/571").params.get("cnum"));
        assertEquals("LSVAM4187C2184847", PreferenceTool.get("cnum"));
        assertEquals("京A12345", PreferenceTool.get("platnum"));
        // Bound: no binding mask over the page.
        assertEquals(View.GONE, obd.findViewById(R.id.obd_base_pop).getVisibility());
        assertEquals(View.VISIBLE, obd.findViewById(R.id.obd_base_pushview).getVisibility());
    }

    @Test
    public void bindingSendsTheDeviceAndRefreshesThePage() throws Exception {
        UserMyObdActivity obd = openObd(server.server());
        OBDLogic.obd_bindDevice(obd);
        Intent intent = shadowOf(obd).getNextStartedActivity();
        OBDBindDeviceActivity bind = Robolectric.buildActivity(OBDBindDeviceActivity.class, intent).setup().get();
        bind.findViewById(R.id.obd_binddevice_bt).performClick();
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_devicenum)).setText("OBD1002003");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_carnum)).setText("京A12345");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_chejianum)).setText("LSVAM4187C2184847");
        ((EditText) bind.findViewById(R.id.obd_binddevice_et_phonenum)).setText("13800138000");
        bind.findViewById(R.id.obd_binddevice_bt).performClick();
        waitFor(() -> bind.isFinishing());
        StubServer.Request add = last(server.server(), "/api/573");
        assertEquals("OBD1002003", add.params.get("equipid"));
        assertEquals("京A12345", add.params.get("platenum"));
        assertEquals("LSVAM4187C2184847", add.params.get("cnum"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Back on the page, the binding makes it ask for the bound car again.
        server.server().clearRequests();
        obd.getSupportFragmentManager().getFragments().get(0).onResume();
        waitFor(() -> last(server.server(), "/api/575") != null);
    }

    @Test
    public void carDataListsTheSixReadings() throws Exception {
        UserMyObdActivity obd = openObd(server.server());
        obd.findViewById(R.id.obd_base_bt_cardata).performClick();
        OBDCarData data = Robolectric.buildActivity(OBDCarData.class, shadowOf(obd).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) data.findViewById(R.id.obd_cardatalistview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("2024-05-07 08:30", text(data.getWindow().getDecorView(), R.id.obd_updatatime));
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(Arrays.asList("总里程", "12580", "(KM)"), allTexts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("蓄电池电压", "12.6V", ""), allTexts(list.getAdapter().getView(5, null, list)));
    }

    @Test
    public void myDeviceShowsTheBindingAndUnbinds() throws Exception {
        UserMyObdActivity obd = openObd(server.server());
        obd.findViewById(R.id.obd_base_bt_mydevice).performClick();
        final OBDMyDevice device = Robolectric.buildActivity(OBDMyDevice.class, shadowOf(obd).getNextStartedActivity()).setup().get();
        final View page = device.getWindow().getDecorView();
        waitFor(() -> "OBD1002003".equals(text(page, R.id.obd_mydevice_et_devicenum)));
        assertEquals("京A12345", text(page, R.id.obd_mydevice_et_carnum));
        assertEquals("13800138000", text(page, R.id.obd_mydevice_et_phonenum));
        device.findViewById(R.id.obd_mydevice_undind_bt).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.obd_dialog_ok).performClick();
        waitFor(() -> device.isFinishing());
        assertEquals("LSVAM4187C2184847", last(server.server(), "/api/574").params.get("cnum"));
        assertEquals(false, PreferenceTool.get("obd_bind", true));
        assertEquals("------", PreferenceTool.get("platnum"));
        assertTrue(PreferenceTool.get("score", 0) == -1);
    }
}
