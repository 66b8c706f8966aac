/*
 * Opens MainActivity, switches to the welfare tab and reaches its WebView. Tests then call the
 * JavaScript interface the fragment registers as AndroidInterFace. Each call sends JSON with type,
 * taskNo and params. Replies come back as javascript: URLs loaded into the WebView, read through
 * its shadow's last loaded URL. openWelfare must run first, since it sets host for the later
 * checks.
 */
package com.drarono.autoownershome.welfare;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubWebViewActivity;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.module.user.MeTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the home screen's welfare tab: its web page, with the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class WelfareBaseFragmentTest {

    /**
     * Answers the app's requests; me.logIn uses its server to sign a user in.
     */
    @Rule
    public NewsTestRule server = new NewsTestRule();

    /**
     * Tests start logged out and call logIn when a user is needed.
     */
    @Rule
    public MeTab me = new MeTab();

    /**
     * Checks the loaded URL and title, a getAppInfo round trip, and an openH5 call that starts the
     * web view activity.
     */
    @Test
    public void welfarePageLoadsAndAnswersThePage() throws Exception {
        final WebView web = openWelfare();
        assertEquals("http://app.example/front/welfare/", shadowOf(web).getLastLoadedUrl());
        assertEquals("福利社", ((TextView) welfareTab(host).getView().findViewById(R.id.title_name)).getText().toString());

        // The page asks for the app's info and gets it back through its callback.
        WelfareBaseFragment.InterfaceData bridge =
                (WelfareBaseFragment.InterfaceData) shadowOf(web).getJavascriptInterface("AndroidInterFace");
        // taskNo 7 must come back unchanged in the reply.
        bridge.send("{\"type\":\"getAppInfo\",\"taskNo\":7,\"params\":{}}");
        // The reply is a sendBack call whose type is the request type plus Callback; it is polled
        // because it is loaded later.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:AndroidInterFace.sendBack("));
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call.contains("\"type\":\"getAppInfoCallback\""));
        assertTrue(call.contains("\"taskNo\":7"));
        assertTrue(call.contains("\"appType\":\"android\""));

        // A link the page opens in a new window.
        bridge.send("{\"type\":\"openH5\",\"params\":{\"title\":\"试驾报名\",\"url\":\"http://app.example/front/welfare/drive\"}}");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AutoClubWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Extras are matched through their string form, so only the URL's presence is checked, not
        // its key.
        assertTrue(opened.getExtras().toString().contains("http://app.example/front/welfare/drive"));
    }

    /**
     * Logged out, the reply carries no user name; after logIn the same call carries the signed-in
     * user's nickname.
     */
    @Test
    public void pageGetsTheUserOnlyWhenLoggedIn() throws Exception {
        final WebView web = openWelfare();
        WelfareBaseFragment.InterfaceData bridge =
                (WelfareBaseFragment.InterfaceData) shadowOf(web).getJavascriptInterface("AndroidInterFace");
        bridge.send("{\"type\":\"getCurrentUserInfo\",\"taskNo\":1,\"params\":{}}");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("\"taskNo\":1"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("UserName"));

        me.logIn(server.server());
        bridge.send("{\"type\":\"getCurrentUserInfo\",\"taskNo\":2,\"params\":{}}");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("\"taskNo\":2"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("老王开车"));
    }

    @Test
    public void pageCollectsATopicForALoggedInUser() throws Exception {
        final WebView web = openWelfare();
        me.logIn(server.server());
        WelfareBaseFragment.InterfaceData bridge =
                (WelfareBaseFragment.InterfaceData) shadowOf(web).getJavascriptInterface("AndroidInterFace");
        bridge.send("{\"type\":\"collectTopic\",\"taskNo\":3,\"params\":{\"collectType\":\"add\"}}");
        // collectTopic with add is answered by calling clientCollectTopic directly, not through
        // sendBack.
        waitFor(() -> "javascript:clientCollectTopic('1')".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /**
     * Set by openWelfare; tests use it only after calling that method.
     */
    private FragmentActivity host;

    /** The home screen's welfare tab; returns its web view. */
    private WebView openWelfare() {
        host = server.start(MainActivity.class, null);
        tap(host.findViewById(R.id.main_tab_welfare));
        // The tab's fragment is shown after the tap, so welfareTab is polled until it returns one.
        waitFor(() -> welfareTab(host) != null);
        return (WebView) welfareTab(host).getView().findViewById(R.id.bbs_welfare_wv);
    }

    /**
     * Returns the visible WelfareBaseFragment among the support fragments, or null while none is
     * shown; instances that exist but are hidden are skipped.
     */
    private static WelfareBaseFragment welfareTab(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareBaseFragment && f.isVisible()) {
                return (WelfareBaseFragment) f;
            }
        }
        return null;
    }
}
