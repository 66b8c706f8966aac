/*
 * Seeds the local history tables through the DAOs with one club, one forum and one post, then
 * opens the reading history from the Me tab. Each tab is checked by tapping it and reading the
 * visible texts after idling the main looper, because the history is read from the device and not
 * fetched. Clearing the post tab must empty only that table.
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

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.bbs.model.data.BBsTopicHistoryModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the reading history kept on the device, opened from the Me tab and cleared tab by tab. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	private static java.util.List<String> shown(View screen) {
		// Idles the main looper first, so tab switches and list updates have run before the texts
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		return texts(screen);
	}

	@Test
	public void visitedClubsForumsAndPostsAreListedAndCleared() {
		// as the club, forum and post screens keep what was opened
		AutoClubListModel club = new AutoClubListModel();
		club.SetClubId(103);
		club.SetClubName("朗逸车友会");
		club.SetClubType(101);
		AutoClubListHistroyDao.getInstance().InsertItem(club);
		BBsHistoryModel forum = new BBsHistoryModel();
		forum.setFGid("2101");
		forum.setForumName("朗逸论坛");
		BBsHistoryDao.getInstance().insert(forum, "2");
		BBsTopicHistoryModel post = new BBsTopicHistoryModel();
		post.setTopicid("880001");
		post.setForumid("2101");
		post.setTitle("朗逸提车一个月，说说真实油耗");
		BBsTopicHistoryDao.getInstance().insert(post);

		// open waits for the Me tab's opening requests; which ones depends on whether a login is
		// stored.
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.more_read_history_rl));
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(ReadHistoryActivity.class.getName(), next.getComponent().getClassName());
		ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class, next).setup().get();
		View screen = history.getWindow().getDecorView();

		assertTrue(shown(screen).contains("朗逸车友会"));
		// li04 and li05 switch to the forum tab and then the post tab.
		tap(history.findViewById(R.id.li04));
		assertTrue(shown(screen).contains("朗逸论坛"));
		tap(history.findViewById(R.id.li05));
		assertTrue(shown(screen).contains("朗逸提车一个月，说说真实油耗"));

		// The close button clears the tab on show, the post tab, which leaves the empty-list
		// message.
		tap(history.findViewById(R.id.title_right_close_tv));
		assertTrue(shown(screen).contains("没有任何记录哦，快去看看小伙伴的帖子吧……"));
		assertTrue(BBsTopicHistoryDao.getInstance().query().isEmpty());
		// the other tabs keep theirs
		assertEquals(1, BBsHistoryDao.getInstance().getBBsHistroyList().size());
	}
}
