/*
 * Robolectric tests of the keeper tab's web tools, checking which page each one opens. Each tap
 * starts CarToolsWebActivity, or the club web view for a car's maintenance. loaded() follows the
 * started web activity and joins its title and the WebView's last loaded URL with a space, so each
 * expected string reads title, space, address. The MeTab rule supplies the login for the
 * after-sales test; before login that tool starts the user screen instead.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.openKeeperTab;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.shownCarRow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.started;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.storeCar;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the web tools of the home: insurer, used-car valuation, after-sales service, and a car's maintenance. */
@RunWith(RobolectricTestRunner.class)
public class CarToolsWebActivityTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    /**
     * Provides logIn, which the after-sales test needs before the page will open.
     */
    @Rule
    public MeTab me = new MeTab();

    String loaded() {
        CarToolsWebActivity web = KeeperTests.follow(server, CarToolsWebActivity.class);
        // Every tool page has a close button that reads 关闭; loaded checks it before reading the
        // title and URL.
        assertEquals("关闭", text(web.getWindow().getDecorView(), R.id.title_right_close_tv));
        return text(web.getWindow().getDecorView(), R.id.title_name) + " "
                + shadowOf((WebView) web.findViewById(R.id.tools_webview_wv)).getLastLoadedUrl();
    }

    @Test
    public void insurerAndValuationOpenTheirPages() throws Exception {
        final View tools = openKeeperTab(server);
        // The insurer's page address comes from the server (api 63).
        tap(tools.findViewById(R.id.anbang_rl));
        // The insurer page's address comes from a server response, so the wait holds until an
        // activity has been started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("保险服务 http://app.carapp.example/front/insurance/index?from=cyzj", loaded());
        // The valuation address is checked right after the tap with no wait; its activity is
        // already started by then.
        tap(tools.findViewById(R.id.the_used_car_valuation_rl));
        assertEquals("二手车估价 http://m.usedcar.example/gujia/gujia.aspx", loaded());
    }

    @Test
    public void afterSalesNeedsLoginAndCarriesTheUser() throws Exception {
        View tools = openKeeperTab(server);
        tap(tools.findViewById(R.id.customer_service_rl));
        // Without a login, the tap starts the user activity in place of a web page.
        started(UserFragmentActivity.class);

        // Logs in through the stub server; the same tap afterwards opens the after-sales page.
        me.logIn(server.server());
        tap(tools.findViewById(R.id.customer_service_rl));
        // Idling the main looper lets the tap go through to starting the web activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The address carries the logged-in user's id, 1001, as the userid parameter.
        assertEquals("售后服务 http://app.carapp.example/front/page/apply_400/?userid=1001", loaded());
    }

    @Test
    public void carRowOpensItsMaintenancePage() throws Exception {
        storeCar("北京");
        // The maintenance button on the stored car's row starts the club web view instead of
        // CarToolsWebActivity.
        tap(shownCarRow(openKeeperTab(server)).findViewById(R.id.main_insurance_btn_li));
        Intent intent = started(AutoClubWebViewActivity.class);
        // The address and title are read from the Logic.URL and Logic.URL_TITLE extras of the
        // started intent.
        assertEquals("http://service.example/Shared/TransitPage/Index/?headbotton=3&SerialId=2593&source=cyzj",
                intent.getStringExtra(Logic.URL));
        assertEquals("保养", intent.getStringExtra(Logic.URL_TITLE));
    }
}
