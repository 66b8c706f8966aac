/*
 * Stores one forum draft through RecycleDao, opens the drafts screen from the Me tab, shows its
 * forum drafts and taps the draft row. The test checks that the started post screen receives the
 * from_recycle flag and the draft's temp id and forum id as extras.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSPostBaseActivity;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.db.model.Recycle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: drafts kept on the device, listed from the Me tab and reopened for writing. */
@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		// Setting the shared static handler to null drops the one left by an earlier test in this
		// process.
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}

	@Test
	public void aForumDraftIsListedAndReopened() {
		// Logging in comes before the draft is stored and before the drafts screen is opened.
		me.logIn(server.server());
		// as the forum post screen keeps a topic it did not send
		Recycle draft = new Recycle();
		draft.setUserid("1001");
		draft.setFroumid("2101");
		draft.setFroumName("朗逸论坛");
		draft.setTopicid("0");
		draft.setFloorid("0");
		draft.setTempid("t-1");
		draft.setType(2);
		draft.setTitle("首保去哪家店好");
		draft.setContent("车刚满五千公里，想问问大家首保的经验。");
		draft.setTime(System.currentTimeMillis());
		RecycleDao.getInstance().insert(draft);

		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.bbs_draft_rl));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(RecycleActivity.class.getName(), next.getComponent().getClassName());
		RecycleActivity drafts = Robolectric.buildActivity(RecycleActivity.class, next).setup().get();
		View screen = drafts.getWindow().getDecorView();
		// mytemp_bbs_btn selects the forum drafts; idling runs the list update before the texts
		// are read.
		tap(drafts.findViewById(R.id.mytemp_bbs_btn));
		shadowOf(Looper.getMainLooper()).idle();
		// The topic title is shown with a 主贴: prefix, and the forum name is shown beside it.
		assertTrue(texts(screen).contains("主贴:首保去哪家店好"));
		assertTrue(texts(screen).contains("朗逸论坛"));

		ListView list = PeopleTest.findList(drafts.findViewById(R.id.ptf_listview));
		// The adapter may hold rows that are not drafts. The loop keeps the last position whose
		// item is a Recycle, or -1 if there is none.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Recycle) {
				row = i;
			}
		}
		// getChildAt takes an index among laid-out children, so the first visible position is
		// subtracted from the adapter position; for example, row 3 with the first visible row at 1
		// gives child 2.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		Intent reopen = shadowOf(drafts).getNextStartedActivity();
		assertEquals(BBSPostBaseActivity.class.getName(), reopen.getComponent().getClassName());
		// from_recycle, temp_id and fgid carry the stored draft's identity into the post screen.
		assertTrue(reopen.getBooleanExtra("from_recycle", false));
		assertEquals("t-1", reopen.getStringExtra("temp_id"));
		assertEquals("2101", reopen.getStringExtra("fgid"));
	}
}
