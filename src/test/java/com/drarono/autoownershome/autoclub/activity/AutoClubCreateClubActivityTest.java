/*
 * Walks the create-club flow as a logged-in user: the club square's create link, step 1's car
 * type, the step-3 form with city and car pickers and an album logo, then step 4's founder form
 * with an SMS code. Picker and album screens never run; each tap's started intent is taken and
 * answered with receiveResult carrying the extras the form reads. After each step the test waits
 * on a visible or stored effect, then reads what the stub server recorded through server.last. It
 * ends by checking the create request's fields, the cleared step-3 draft and that the activity
 * finishes.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.fragment.AutoClubCreateClubStep3Fragment;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.StubServer;

/**
 * Job 8: "create" on the club square (the server says the user may create one), a car club: name,
 * city, car, introduction and logo, then the founder's name, ID number, mobile and SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoClubCreateClubActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    @Test
    public void createCarClub() throws Exception {
        me.logIn(server.server());
        final AutoClubMainFindActivity find = Robolectric.buildActivity(AutoClubMainFindActivity.class).setup().get();
        tap(find.findViewById(R.id.title_right_create_club_tv));
        // The create screen starts only after the tap's effects have run, so the test waits; peek
        // leaves the intent queued for the next statement to take.
        waitFor(() -> {
            Intent next = shadowOf(find).peekNextStartedActivity();
            return next != null && AutoClubCreateClubActivity.class.getName().equals(next.getComponent().getClassName());
        });
        final AutoClubCreateClubActivity create = Robolectric.buildActivity(AutoClubCreateClubActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();

        // Step 1: a car club.
        tap(create.findViewById(R.id.ac_create_club_step_1_type_car_iv));
        tap(create.findViewById(R.id.next_btn));
        // Idling lets the step-3 fragment attach before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The club: name, then the city and the car from their pickers, the introduction, a logo from the album.
        ((EditText) create.findViewById(R.id.ac_create_club_step_3_club_name_et)).setText("怀柔自驾车友会");
        tap(create.findViewById(R.id.ac_create_club_step_3_club_city_rl));
        // getNextStartedActivity takes the picker intent the tap just started; answering it with
        // RESULT_OK and the picker's extras fills in the city without running the picker.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("ProvinceName", "北京").putExtra("ProvinceID", "1")
                .putExtra("CityName", "北京").putExtra("CityID", "201"));
        // Same pattern for the car: the tap starts a picker whose result carries the serial and
        // brand extras.
        tap(create.findViewById(R.id.ac_create_club_step_3_club_car_rl));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("SerialID", "2370").putExtra("AliasName", "速腾")
                .putExtra("BrandID", "8").putExtra("BrandName", "大众"));
        ((EditText) create.findViewById(R.id.ac_create_club_step_3_club_info_et))
                .setText("北京速腾车主周末一起去怀柔、延庆自驾，欢迎加入");
        // A real 40 by 40 JPEG is written to the cache so the path handed back as the album pick
        // points at a readable image.
        File logo = new File(create.getCacheDir(), "logo.jpg");
        FileOutputStream out = new FileOutputStream(logo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        tap(create.findViewById(R.id.up_img_ll));
        // The logo tap opens a source dialog; its album option starts the gallery intent answered
        // below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(logo.getPath());
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AutoClubCreateClubStep3Fragment.EXTRA_SYSTEM_PHOTO, picked));
        tap(create.findViewById(R.id.next_btn));
        // Step 4's name field exists only once step 3 has been submitted, so its presence marks
        // the switch.
        waitFor(() -> create.findViewById(R.id.ac_create_club_step_4_user_name_et) != null);
        assertEquals("怀柔自驾车友会", server.last("/api/1421").params.get("club_name"));

        // The founder, with the code the server sends to the mobile.
        ((EditText) create.findViewById(R.id.ac_create_club_step_4_user_name_et)).setText("张伟");
        ((EditText) create.findViewById(R.id.ac_create_club_step_4_user_id_et)).setText("11010519491231002X");
        ((EditText) create.findViewById(R.id.ac_create_club_step_4_user_mobile_et)).setText("13800138000");
        tap(create.findViewById(R.id.ac_create_club_step_4_get_message_tv));
        // The step-4 draft in preferences holds v5401 after the SMS request; that same id must
        // come back as verify_id in the create request.
        waitFor(() -> PreferenceTool.get("ac_create_club_step_4", "").contains("v5401"));
        assertEquals("13800138000", server.last("/api/54").params.get("mobile"));
        ((EditText) create.findViewById(R.id.ac_create_club_step_4_message_et)).setText("6688");
        tap(create.findViewById(R.id.next_btn));
        // The success toast marks the end of the chain of requests checked below.
        waitFor(() -> "成功申请创建车友会！".equals(ShadowToast.getTextOfLatestToast()));

        // The logo goes up as a multipart file part named file.
        assertTrue(server.last("/api/1431").files.containsKey("file"));
        StubServer.Request sent = server.last("/api/1423");
        assertEquals("ticket-1001", sent.params.get("auth_ticket"));
        assertEquals("怀柔自驾车友会", sent.params.get("club_name"));
        assertEquals("1", sent.params.get("category"));
        assertEquals("201", sent.params.get("city_id"));
        assertEquals("2370", sent.params.get("sub_brand_id"));
        assertEquals("11010519491231002X", sent.params.get("identity_no"));
        assertEquals("v5401", sent.params.get("verify_id"));
        assertEquals("6688", sent.params.get("verify_code"));
        // The logo parameter is a remote image address, not the local logo path.
        assertEquals("http://img.autoclub.example/logo/new.png", sent.params.get("logo"));
        // The drafts of the four steps are gone.
        assertEquals("", PreferenceTool.get("ac_create_club_step_3", ""));
        // Finishing shows the flow closed itself after success.
        assertTrue(create.isFinishing());
    }
}
