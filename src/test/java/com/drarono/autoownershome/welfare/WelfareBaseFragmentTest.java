package com.drarono.autoownershome.welfare;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the welfare web page, with the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class WelfareBaseFragmentTest {

    @Test
    public void welfarePageLoadsAndAnswersThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelfareBaseFragment welfare = new WelfareBaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();

        final WebView web = (WebView) welfare.getView().findViewById(R.id.bbs_welfare_wv);
        assertEquals("http://app.example/front/welfare/", shadowOf(web).getLastLoadedUrl());
        assertEquals("福利社", ((TextView) welfare.getView().findViewById(R.id.title_name)).getText().toString());

        // The page asks for the app's info and gets it back through its callback.
        WelfareBaseFragment.InterfaceData bridge =
                (WelfareBaseFragment.InterfaceData) shadowOf(web).getJavascriptInterface("AndroidInterFace");
        bridge.send("{\"type\":\"getAppInfo\",\"taskNo\":7,\"params\":{}}");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:AndroidInterFace.sendBack("));
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call.contains("\"type\":\"getAppInfoCallback\""));
        assertTrue(call.contains("\"taskNo\":7"));
        assertTrue(call.contains("\"appType\":\"android\""));

        // A link the page opens in a new window.
        bridge.send("{\"type\":\"openH5\",\"params\":{\"title\":\"试驾报名\",\"url\":\"http://app.example/front/welfare/drive\"}}");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AutoClubWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getExtras().toString().contains("http://app.example/front/welfare/drive"));
    }
}
