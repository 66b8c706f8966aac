/*
 * Checks a series' question list: twenty rows put in the local cache for serial S1 are shown
 * first, and pulling up asks the server for page two and adds its rows. Switching to another tab
 * and back rebuilds the list from the cache, so it shows the twenty cached rows once and the next
 * pull asks for page two again. The test has no @Before method, so it clears the database itself
 * before writing the cache.
 */
package com.drarono.autoownershome.module.cartype;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.dao1.QuestionListDao;
import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.module.cartype.fragment.QuestionListFragment;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 17: a series' question list, shown from the cache first, then page by page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aCachedFirstPageIsFollowedByPageTwo() throws Exception {
        Screens.freshDatabase();
        ArrayList<QuestionListModel> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            QuestionListModel m = new QuestionListModel();
            m.setQuestion_id("" + (100 + i));
            m.setTitle("问题" + i);
            m.setSerialId("S1");
            m.setStatus("1");
            m.setIsReward("0");
            m.setReward("0");
            m.setAnswersCount("0");
            m.setCreatedTime("2024-01-01 10:00:00");
            m.setUserName("u");
            m.setIsIncludeExpertAnswer("0");
            m.setBestanswerupcount("0");
            rows.add(m);
        }
        // Twenty rows with ids 100 to 119 are stored under S1, the same serial the intent passes,
        // so the activity finds them in the cache.
        QuestionListDao.getInstance().insertOrUpdate(rows, "S1", "0");
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent().putExtra("serialId", "S1").putExtra("masterId", "M1")).setup().get();
        StubServerRule.settle();
        // The fragment tagged QuestionListTotal is the first tab's list; its pull-up handler is
        // called directly instead of by a gesture.
        QuestionListFragment all = (QuestionListFragment) list.getSupportFragmentManager().findFragmentByTag("QuestionListTotal");
        all.onPullUpToRefresh(null);
        waitFor(() -> server.count("/webapi/asklist.ashx") == 1);
        // With twenty cached rows counted as page one, the next page asked for is 2.
        assertEquals("2", server.last("/webapi/asklist.ashx").params.get("pageindex"));
        StubServerRule.settle();
        ListView rowsShown = ((PullToRefreshListViewNew) all.getView().findViewById(R.id.pulllistview)).getRefreshableView();
        // The adapter's count includes header and footer views, so they are subtracted: 20 cached
        // rows plus the 2 rows page two returned make 22.
        assertEquals(22, rowsShown.getAdapter().getCount() - rowsShown.getHeaderViewsCount() - rowsShown.getFooterViewsCount());

        // Another tab and back: the cached page is shown once, and the next page asked for is 2 again.
        FragmentTabHost tabs = (FragmentTabHost) list.findViewById(android.R.id.tabhost);
        // The list view is looked up again after the switch, since going to tab 1 and back can
        // give the fragment a new view.
        tabs.setCurrentTab(1);
        StubServerRule.settle();
        tabs.setCurrentTab(0);
        StubServerRule.settle();
        rowsShown = ((PullToRefreshListViewNew) all.getView().findViewById(R.id.pulllistview)).getRefreshableView();
        // 20, not 22 or 40: after the switch the cached page appears once and page two's rows are
        // no longer in the list.
        assertEquals(20, rowsShown.getAdapter().getCount() - rowsShown.getHeaderViewsCount() - rowsShown.getFooterViewsCount());
        all.onPullUpToRefresh(null);
        StubServerRule.settle();
        // The page counter starts over with the rebuilt list, so the pull asks for page 2 again
        // rather than 3.
        assertEquals("2", server.last("/webapi/asklist.ashx").params.get("pageindex"));
    }
}
