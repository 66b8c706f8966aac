/*
 * Drives the home screen's club tab under Robolectric against the stub server that NewsTestRule
 * starts. The first test opens the tab through ClubTab.open and waits until the pull-to-refresh
 * topic list holds two topic models and the focus gallery's first picture carries the server's
 * title. It then checks the first topic row's views and the picture store read through
 * MainFocusPicsDao. The second test recreates the activity and looks through the club tab's child
 * fragments for a recommend page. topicCount serves the wait by counting only topic models in the
 * list adapter.
 */
package com.drarono.autoownershome.autoclub;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.dao.MainFocusPicsDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.widget.TopFocusGallery;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the club tab of the main screen shows the focus pictures, the recommended topics and stores the pictures. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubBaseFragmentTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Test
    public void clubTabShowsFocusPicturesAndTopics() throws Exception {
        FragmentActivity main = server.start(MainActivity.class, null);
        AutoClubBaseFragment tab = ClubTab.open(main);

        final ListView list = ((PullToRefreshListViewNew) tab.getView().findViewById(R.id.ac_main_contents_vm))
                .getRefreshableView();
        final TopFocusGallery focus = (TopFocusGallery) tab.getView().findViewById(R.id.ac_main_head_focus_vm);
        // The list and the gallery are waited on together, so the assertions below run only after
        // both show server data and item 0's title is the server's.
        waitFor(() -> topicCount(list) == 2 && focus.getAdapter() != null
                && "春季自驾游报名开始".equals(((MainFocusPicsModel) focus.getAdapter().getItem(0)).GetTitle()));

        // The first topic's row, on screen, shows its poster and text.
        View row = ClubTab.row(list, list.getHeaderViewsCount());
        // The row at the header count is the first data row; ClubTab.row fails unless it is laid
        // out with a height and starts inside the list.
        assertEquals("老张", ((TextView) row.findViewById(R.id.details_model_upname_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.details_model_content_tv)).getText().toString()
                .contains("周末去怀柔自驾"));
        // The pictures from the server replace the shipped ones in the local store.
        assertEquals("北京车友会招募新会员", MainFocusPicsDao.getInstance().Query().get(1).GetTitle());
    }

    @Test
    public void clubTabComesBackWhenTheScreenIsRecreated() throws Exception {
        FragmentActivity main = server.start(MainActivity.class, null);
        ClubTab.open(main);
        // Turning the phone recreates the screen, and the system makes the club tab's pages anew.
        main.recreate();
        // Running the main looper lets the recreation and the fragment restore finish before the
        // new activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The static field points at the newest MainActivity, so a different instance shows the
        // screen was rebuilt.
        FragmentActivity again = MainActivity.mainActivity;
        assertTrue(again != main);
        boolean recommend = false;
        for (Fragment tab : again.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AutoClubBaseFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The flag is OR-ed over every page of every club tab, so any one recommend
                    // page is enough to pass.
                    recommend |= page instanceof AutoClubRecommendFragment;
                }
            }
        }
        assertTrue(recommend);
    }

    private static int topicCount(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int n = 0;
        // A null adapter ends the loop at once and gives 0; headers, footers and other item types
        // are skipped, so two topics plus one header count as 2.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof AutoClubDetailsModel) {
                n++;
            }
        }
        return n;
    }
}
