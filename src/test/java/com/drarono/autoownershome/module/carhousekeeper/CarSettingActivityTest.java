/*
 * Robolectric tests of CarSettingActivity, the car form opened from the keeper tab's plus (empty,
 * to add a car) or from the violation car list's plus (filled, to edit a stored car). The tests
 * cover storing a new car, asking for missing numbers, the fields each traffic office needs, and
 * saving edits. The pickModel and pickOffice helpers follow the same steps: tap the form field,
 * take the intent the form started, start that picker through the rule, choose a row, then hand
 * the picker's result code and intent back with receiveResult. Cars and offices are stored through
 * the DAOs before the form opens, so the form reads them when it loads.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.weizhang.activity.SelectWeizhangProvinceActivity;
import com.drarono.autoownershome.weizhang.activity.WeizhangResultActivity;
import com.drarono.autoownershome.widget.WeizhangIdenfyingCodeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** Job 2: add a car from the home's plus (plate, model, traffic office and the numbers that office asks for), or edit it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h900dp")
public class CarSettingActivityTest {

    /**
     * Supplies the stub server and the activities the tests start; JUnit makes a new test instance
     * per test method, so each test gets its own rule.
     */
    @Rule
    public KeeperRule server = new KeeperRule();

    /** The home's plus opens the car form; the car picker's choice comes back through preferences. */
    CarSettingActivity openForm() {
        // The plus is on the tab view returned by openKeeperTab; follow then returns the form that
        // tap started.
        tap(KeeperTests.openKeeperTab(server).findViewById(R.id.title_right_plus_iv));
        CarSettingActivity form = KeeperTests.follow(server, CarSettingActivity.class);
        // The add title shows the form opened empty; an edit opens under 爱车信息 instead, as a later
        // test checks.
        assertEquals("添加爱车", text(form.getWindow().getDecorView(), R.id.title_name));
        return form;
    }

    /** The car picker: a brand, then one of its series; its choice comes back to the form. */
    void pickModel(CarSettingActivity form) {
        tap(form.findViewById(R.id.setting_car_type_info));
        // started returns the intent the form launched; the same intent goes to receiveResult at
        // the end, so the result comes back to the request the form made.
        Intent intent = KeeperTests.started(SelectCarByBrandFragmentActivity.class);
        SelectCarByBrandFragmentActivity picker = server.start(SelectCarByBrandFragmentActivity.class, intent);
        final android.view.View root = picker.getWindow().getDecorView();
        // Screens.find looks up the brand list by the name PinnedHeaderListView2, not by an id.
        final ListView brands = Screens.find(root, "PinnedHeaderListView2");
        // Brands load asynchronously, so the wait holds until 安驰 appears before the tap.
        waitFor(() -> Screens.texts(brands).contains("安驰"));
        Screens.tapRow(brands, "安驰");
        // Choosing a brand fills the series drawer, which loads separately, so a second wait is
        // needed.
        final android.view.View drawer = root.findViewById(R.id.sub_cartype_drawer);
        waitFor(() -> Screens.texts(drawer).contains("安驰A3"));
        Screens.tapRow((ListView) Screens.find(drawer, "InternalListView"), "安驰A3");
        // Picking a series finishes the picker and leaves its result code and intent set, ready to
        // be passed back.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The office picker lists the offices the server names; the located city (Beijing) is the first row. */
    void pickOffice(CarSettingActivity form) {
        tap(form.findViewById(R.id.setting_car_traff_info));
        Intent intent = KeeperTests.started(SelectWeizhangProvinceActivity.class);
        SelectWeizhangProvinceActivity offices = server.start(SelectWeizhangProvinceActivity.class, intent);
        final ListView list = (ListView) offices.findViewById(R.id.proviceLstView);
        // The offices load asynchronously; until the adapter is set, getItem cannot be read.
        waitFor(() -> list.getAdapter() != null);
        // Row 0 is the located city, so here position 0 is clicked with no header offset.
        assertEquals("北京", ((com.drarono.autoownershome.model.WeizhangProvince) list.getAdapter().getItem(0)).name);
        list.performItemClick(null, 0, 0);
        assertTrue(offices.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(offices).getResultCode(), shadowOf(offices).getResultIntent());
    }

    @Test
    public void addedCarIsStoredAndItsViolationsQueried() throws Exception {
        CarSettingActivity form = openForm();
        // The plate prefix starts at 京, matching the located city 北京.
        assertEquals("京", text(form.getWindow().getDecorView(), R.id.car_num_title));
        ((EditText) form.findViewById(R.id.car_number)).setText("A12345");
        // A plate alone is not enough to save; the model and the office are chosen next.
        pickModel(form);
        assertEquals("安驰A3", text(form.getWindow().getDecorView(), R.id.setting_car_type_info));
        pickOffice(form);
        assertEquals("北京", text(form.getWindow().getDecorView(), R.id.setting_car_traff_info));
        // Beijing asks for the last six of both numbers.
        EditText engine = (EditText) form.findViewById(R.id.setting_car_engine_info_num);
        EditText frame = (EditText) form.findViewById(R.id.setting_car_chajia_info);
        // The hints show the office's rule for both numbers, and the six-digit entries below meet
        // it.
        assertEquals("需要发动机号后6位", engine.getHint().toString());
        assertEquals("需要车架号后6位", frame.getHint().toString());
        engine.setText("123456");
        frame.setText("654321");
        // Clearing here lets the wait below find only the violation query started by saving.
        server.server().clearRequests();
        tap(form.findViewById(R.id.car_setting_add));

        assertEquals("添加爱车成功", ShadowToast.getTextOfLatestToast());
        // The stored car is found by prefix and plate given separately, 京 and A12345.
        UserCarInfo car = new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345");
        assertNotNull(car);
        assertEquals("北京", car.mCarTraff);
        assertEquals("123456", car.ecode);
        assertEquals("654321", car.vcode);
        // 5001 and 02 are the series id and car type saved for the 安驰A3 pick.
        assertEquals("5001", car.mSerialId);
        assertEquals("02", car.getmUserCarType());
        // The car's violations are asked for at once, and their page opens.
        waitFor(() -> last(server.server(), "/weizhang/index.ashx") != null);
        // Reads the violation query that saving started, to check the parameters it sent.
        StubServer.Request vio = last(server.server(), "/weizhang/index.ashx");
        assertEquals("vio", vio.params.get("method"));
        // carno joins the prefix and the typed plate: 京 + A12345 gives 京A12345.
        assertEquals("京A12345", vio.params.get("carno"));
        assertEquals("key201", vio.params.get("apikey"));
        assertEquals("123456", vio.params.get("ecode"));
        // The violations page must have been started by the form before it finishes.
        KeeperTests.started(WeizhangResultActivity.class);
        assertTrue(form.isFinishing());
        // Back on the tab, the car has its row.
        server.home.pause().resume();
        // After the pause and resume on server.home, firstCarRow reads the new car's row from that
        // window.
        android.view.View row = KeeperTests.firstCarRow(server.home.get().getWindow().getDecorView());
        // The row's three fields are joined with spaces to compare prefix, plate and model name in
        // one check.
        assertEquals("京 A12345 安驰A3", text(row, R.id.main_number_loc) + " " + text(row, R.id.main_number) + " " + text(row, R.id.main_number_xian));
    }

    @Test
    public void officeAskingForACodeShowsNoCodeOnTheClosedForm() throws Exception {
        CarSettingActivity form = openForm();
        ((EditText) form.findViewById(R.id.car_number)).setText("A12345");
        pickModel(form);
        // Hebei's second office, 保定, asks for a code.
        tap(form.findViewById(R.id.setting_car_traff_info));
        Intent intent = KeeperTests.started(SelectWeizhangProvinceActivity.class);
        SelectWeizhangProvinceActivity offices = server.start(SelectWeizhangProvinceActivity.class, intent);
        final ListView list = (ListView) offices.findViewById(R.id.proviceLstView);
        waitFor(() -> list.getAdapter() != null);
        // Data row 2 is 河北; the header count is added because the positions count header views.
        list.performItemClick(null, 2 + list.getHeaderViewsCount(), 0);
        ((ListView) offices.findViewById(R.id.my_list_weizhang)).performItemClick(null, 1, 0);
        // After the 河北 click, position 1 of the my_list_weizhang list chose 保定, and receiveResult
        // now hands that choice back to the form.
        shadowOf(form).receiveResult(intent, shadowOf(offices).getResultCode(), shadowOf(offices).getResultIntent());
        assertEquals("保定", text(form.getWindow().getDecorView(), R.id.setting_car_traff_info));
        ((EditText) form.findViewById(R.id.setting_car_engine_info_num)).setText("123456");
        ((EditText) form.findViewById(R.id.setting_car_chajia_info)).setText("654321");
        tap(form.findViewById(R.id.car_setting_add));
        // Saving still closes the form even though this office needs a code.
        assertTrue(form.isFinishing());
        // The code request, method cap, goes out after the form closes, so the test waits for it.
        waitFor(() -> "cap".equals(last(server.server(), "/weizhang/index.ashx").params.get("method")));
        // The latest dialog must not be the code dialog, since the form has already closed when
        // the code arrives.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WeizhangIdenfyingCodeDialog);
    }

    @Test
    public void officeAskingForTheOwnersNameShowsItsField() throws Exception {
        CarSettingActivity form = openForm();
        // An office that asks for the owner's whole name and no password.
        com.drarono.autoownershome.model.WeiZhangCity.CityItem office = new com.drarono.autoownershome.model.WeiZhangCity.CityItem();
        office.CityID = "1901";
        office.CityName = "广州";
        // The owner and pwd values set here decide which number fields the form shows for this
        // office.
        office.owner = "0";
        office.pwd = "";
        // Stored locally, the office can be matched by name when its result comes back, without
        // the picker ever running.
        new com.drarono.autoownershome.dao1.WeizhangCityDao(RuntimeEnvironment.getApplication()).insertWeizhang(java.util.Arrays.asList(office));
        tap(form.findViewById(R.id.setting_car_traff_info));
        // The picker is skipped: a RESULT_OK intent with the extra city_name is handed straight to
        // the form.
        shadowOf(form).receiveResult(KeeperTests.started(SelectWeizhangProvinceActivity.class), Activity.RESULT_OK, new Intent().putExtra("city_name", "广州"));
        // The engine-number field is reused for the owner's name, as its hint shows.
        EditText owner = (EditText) form.findViewById(R.id.setting_car_engine_info_num);
        assertTrue(owner.isShown());
        assertEquals("全部车主名号码", owner.getHint().toString());
        // For this office the frame-number field is hidden.
        assertFalse(form.findViewById(R.id.setting_car_chajia_info).isShown());
    }

    @Test
    public void ownersNameStaysWhenItsOfficeIsPickedAgain() throws Exception {
        UserCarInfo car = KeeperTests.storeCar("广州");
        car.owner = "王五";
        // updateById, keyed by the plate, writes the owner 王五 to the stored car.
        new UserCarInfoDao(RuntimeEnvironment.getApplication()).updateById(car.mCarNumber, car.getContentValues());
        com.drarono.autoownershome.model.WeiZhangCity.CityItem office = new com.drarono.autoownershome.model.WeiZhangCity.CityItem();
        office.CityName = "广州";
        office.owner = "0";
        new com.drarono.autoownershome.dao1.WeizhangCityDao(RuntimeEnvironment.getApplication()).insertWeizhang(java.util.Arrays.asList(office));
        // The violation car list's plus opens the stored car in the form for editing.
        tap(server.start(com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity.class, null).findViewById(R.id.title_right_plus_iv));
        CarSettingActivity form = KeeperTests.follow(server, CarSettingActivity.class);
        tap(form.findViewById(R.id.setting_car_traff_info));
        shadowOf(form).receiveResult(KeeperTests.started(SelectWeizhangProvinceActivity.class), Activity.RESULT_OK, new Intent().putExtra("city_name", "广州"));
        // Choosing the same office again keeps the stored owner in the reused field.
        assertEquals("王五", text(form.getWindow().getDecorView(), R.id.setting_car_engine_info_num));
        // Left, the form clears the car it was given.
        tap(form.findViewById(R.id.title_back));
    }

    @Test
    public void missingNumbersAreAskedForAndNothingIsStored() throws Exception {
        CarSettingActivity form = openForm();
        // Each tap reports the first check that fails, in order: plate, then model, then engine
        // number.
        tap(form.findViewById(R.id.car_setting_add));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.car_number)).setText("A12345");
        tap(form.findViewById(R.id.car_setting_add));
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        pickModel(form);
        pickOffice(form);
        // With plate, model and office set, the empty engine number is the field reported.
        tap(form.findViewById(R.id.car_setting_add));
        assertEquals("请输入正确的发动机号", ShadowToast.getTextOfLatestToast());
        // The car is still not stored after the failed saves.
        assertNull(new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345"));
    }

    @Test
    public void officesFetchedAgainADayLaterAreListedOnce() throws Exception {
        // The offices are stored once beforehand, so a second fetch puts each office in front of
        // the picker a second time.
        KeeperTests.loadOffices();
        // A day on, the office picker fetches the offices again.
        PreferenceTool.put("last_check_update_city", System.currentTimeMillis() - 86400000L);
        // The check time, set 86400000 ms (24 hours) back, makes the offices due for a new fetch;
        // commit writes it before the picker starts.
        PreferenceTool.commit();
        server.server().clearRequests();
        SelectWeizhangProvinceActivity offices = server.start(SelectWeizhangProvinceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectWeizhangProvinceActivity.class));
        final ListView list = (ListView) offices.findViewById(R.id.proviceLstView);
        waitFor(() -> list.getAdapter() != null);
        // The fetch happened, so the listing below comes after data was fetched a second time.
        assertNotNull(last(server.server(), "/weizhang/index.ashx"));
        assertEquals(java.util.Arrays.asList("H", "河北"), KeeperTests.rows(list).get(2));
        // Data row 2, 河北, is clicked with the header offset to fill its office list.
        list.performItemClick(null, 2 + list.getHeaderViewsCount(), 0);
        // Hebei's two offices, 石家庄 and 保定, each once.
        assertEquals(2, ((ListView) offices.findViewById(R.id.my_list_weizhang)).getAdapter().getCount());
    }

    @Test
    public void storedCarIsEditedFromItsViolationsPage() throws Exception {
        KeeperTests.storeCar("北京");
        // The car row opens its violations; their back leads to the car list, whose plus edits the car.
        tap(KeeperTests.shownCarRow(KeeperTests.openKeeperTab(server)).findViewById(R.id.add_car_info_rl01));
        // Tapping the row's add_car_info_rl01 area opened the violations page, which follow
        // returns.
        WeizhangResultActivity violations = KeeperTests.follow(server, WeizhangResultActivity.class);
        // The violation query is awaited before going back, so the page has finished its request.
        waitFor(() -> last(server.server(), "/weizhang/index.ashx") != null);
        tap(violations.findViewById(R.id.back_ibtn));
        tap(KeeperTests.follow(server, com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity.class)
                .findViewById(R.id.title_right_plus_iv));
        CarSettingActivity form = KeeperTests.follow(server, CarSettingActivity.class);
        android.view.View page = form.getWindow().getDecorView();
        // Opened with a stored car, the form uses the 爱车信息 title and a 完成 action in the title bar.
        assertEquals("爱车信息", text(page, R.id.title_name));
        // Every visible text on the page, in order, shows the stored car's fields already filled
        // in.
        assertEquals(java.util.Arrays.asList("爱车信息", "完成", "京", "A12345", "速腾", "小型车", "北京", "123456", "654321"),
                KeeperTests.texts(page));
        // an empty plate is asked for and the form stays open with its edits
        ((EditText) form.findViewById(R.id.car_number)).setText("");
        // The 完成 action runs the same plate check as the add button.
        tap(form.findViewById(R.id.title_right_close_tv));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.car_number)).setText("B54321");
        // Saving under a new plate replaces the stored car, so the old plate finds nothing
        // afterwards.
        tap(form.findViewById(R.id.title_right_close_tv));
        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        UserCarInfoDao cars = new UserCarInfoDao(RuntimeEnvironment.getApplication());
        assertNull(cars.queryCarByNumber("京", "A12345"));
        UserCarInfo car = cars.queryCarByNumber("京", "B54321");
        // The office, numbers and model name carry over to the car under its new plate.
        assertEquals("北京 123456 654321 速腾", car.mCarTraff + " " + car.ecode + " " + car.vcode + " " + car.mCarName);
    }

    @Test
    public void storedCarOfAnOfficeNotListedIsSaved() throws Exception {
        // The car's office is not among the offices the server lists; the car list's plus edits the car.
        KeeperTests.storeCar("天津");
        tap(server.start(com.drarono.autoownershome.autoclub.activity.AutoClubWeiZhangActivity.class, null).findViewById(R.id.title_right_plus_iv));
        CarSettingActivity form = KeeperTests.follow(server, CarSettingActivity.class);
        // The form shows the stored office 天津 even though it is not in the list the server gives.
        assertEquals("天津", text(form.getWindow().getDecorView(), R.id.setting_car_traff_info));
        tap(form.findViewById(R.id.title_right_close_tv));
        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        // Saving keeps 天津 as the car's office.
        assertEquals("天津", new UserCarInfoDao(RuntimeEnvironment.getApplication()).queryCarByNumber("京", "A12345").mCarTraff);
    }
}
