package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.firstCarRow;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.storeCar;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.UserMyToolsActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the web tools of the home: insurer, used-car valuation, after-sales service, and a car's maintenance. */
@RunWith(RobolectricTestRunner.class)
public class CarToolsWebActivityTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    static String loaded(Intent intent) {
        assertEquals(CarToolsWebActivity.class.getName(), intent.getComponent().getClassName());
        CarToolsWebActivity web = Robolectric.buildActivity(CarToolsWebActivity.class, intent).setup().get();
        assertEquals("关闭", text(web.getWindow().getDecorView(), R.id.title_right_close_tv));
        return text(web.getWindow().getDecorView(), R.id.title_name) + " "
                + shadowOf((WebView) web.findViewById(R.id.tools_webview_wv)).getLastLoadedUrl();
    }

    @Test
    public void insurerAndValuationOpenTheirPages() throws Exception {
        final UserMyToolsActivity tools = Robolectric.buildActivity(UserMyToolsActivity.class).setup().get();
        // The insurer's page address comes from the server (api 63).
        tools.findViewById(R.id.anbang_rl).performClick();
        waitFor(() -> shadowOf(tools).peekNextStartedActivity() != null);
        assertEquals("保险服务 http://app.carapp.example/front/insurance/index?from=cyzj",
                loaded(shadowOf(tools).getNextStartedActivity()));
        tools.findViewById(R.id.the_used_car_valuation_rl).performClick();
        assertEquals("二手车估价 http://m.usedcar.example/gujia/gujia.aspx", loaded(shadowOf(tools).getNextStartedActivity()));
    }

    @Test
    public void afterSalesNeedsLoginAndCarriesTheUser() throws Exception {
        UserMyToolsActivity tools = Robolectric.buildActivity(UserMyToolsActivity.class).setup().get();
        tools.findViewById(R.id.customer_service_rl).performClick();
        assertEquals(UserFragmentActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        Logic.SetHandle(null);

        PreferenceTool.put("userid", "10086");
        PreferenceTool.put("uid_value_ac", "ticket-10086");
        PreferenceTool.commit();
        tools.findViewById(R.id.customer_service_rl).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("售后服务 http://app.carapp.example/front/page/apply_400/?userid=10086",
                loaded(shadowOf(tools).getNextStartedActivity()));
    }

    @Test
    public void carRowOpensItsMaintenancePage() throws Exception {
        storeCar("北京");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        UserMyToolsActivity tools = Robolectric.buildActivity(UserMyToolsActivity.class).setup().get();
        firstCarRow(tools).findViewById(R.id.main_insurance_btn_li).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AutoClubWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://service.example/Shared/TransitPage/Index/?headbotton=3&SerialId=2593&source=cyzj",
                intent.getStringExtra(Logic.URL));
        assertEquals("保养", intent.getStringExtra(Logic.URL_TITLE));
    }
}
