/*
 * Exercises two user lists. The participation screen is opened from the Me tab, and the questions
 * page from the club tab's ask button. Both tests log in through MeTab, build each screen from the
 * recorded start intent and poll its visible texts. The first test switches between the two
 * participation lists and recreates the screen. The second pages the newest-questions fragment by
 * calling its pull-up handler directly, checks the page_index values the server recorded, switches
 * to the third choice and recreates the activity.
 */
package com.drarono.autoownershome.module.user;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.user.FavouriteFragmentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.user.fragment.UserQuestListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 13: my participation (replied posts and answered questions) and my questions. */
@RunWith(RobolectricTestRunner.class)
public class ParticipationAndQuestionsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Rule
	public MeTab me = new MeTab();

	@Test
	public void repliedPostsAndAnsweredQuestionsFromTheMeTab() {
		me.logIn(server.server());
		FragmentActivity host = me.open(server.server());
		tap(host.findViewById(R.id.my_participation_rl));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(UserPartFragmentActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<UserPartFragmentActivity> part = Robolectric.buildActivity(UserPartFragmentActivity.class, next).setup();
		final View screen = part.get().getWindow().getDecorView();
		// The list shown on open holds a question title; tapping mybbs_post_txt then shows the
		// replied posts.
		waitFor(() -> texts(screen).contains("朗逸的空调滤芯多久换一次？"));

		tap(part.get().findViewById(R.id.mybbs_post_txt));
		waitFor(() -> texts(screen).contains("冬天胎压应该打多少合适？"));

		// the phone is turned: the screen opens again on its first list, and only that one shows
		part.recreate();
		final View turned = part.get().getWindow().getDecorView();
		waitFor(() -> texts(turned).contains("朗逸的空调滤芯多久换一次？"));
		// texts skips views that are not shown, so a post title here would mean the second list
		// had been left visible.
		assertFalse(texts(turned).contains("冬天胎压应该打多少合适？"));
	}

	@Test
	public void myQuestionsAreShownOnTheQuestionsPage() {
		me.logIn(server.server());
		// the club tab's "ask" button opens the questions page
		final FragmentActivity home = me.start();
		tap(home.findViewById(R.id.main_tab_autoclub));
		// The ask button exists only once the club tab's content has been inflated, hence the poll
		// before tapping it.
		waitFor(() -> home.findViewById(R.id.hurryask) != null);
		tap(home.findViewById(R.id.hurryask));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(UserQuestionActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<UserQuestionActivity> questions = Robolectric.buildActivity(UserQuestionActivity.class, next).setup();
		final View screen = questions.get().getWindow().getDecorView();
		waitFor(() -> texts(screen).contains("自动挡下坡能挂N挡滑行吗？"));
		// the next page is empty: the loaded question stays shown
		UserQuestListFragment newest = (UserQuestListFragment) questions.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
				.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("lastupdate");
		// The handler is called directly with a null view instead of a gesture.
		newest.onPullUpToRefresh(null);
		// This reads params without a null check, which relies on the first page's /api/3001
		// request having already been recorded.
		waitFor(() -> "2".equals(server.last("/api/3001").params.get("page_index")));
		assertTrue(texts(screen).contains("自动挡下坡能挂N挡滑行吗？"));
		// page 3 fails: the next pull-up asks for page 3 again
		newest.onPullUpToRefresh(null);
		waitFor(() -> "3".equals(server.last("/api/3001").params.get("page_index")));
		newest.onPullUpToRefresh(null);
		// Gives the second pull-up time to send; the last request must still be for page 3 and not
		// page 4.
		StubServerRule.settle();
		assertEquals("3", server.last("/api/3001").params.get("page_index"));

		// the third choice is "my questions"
		AdapterView<?> choices = (AdapterView<?>) questions.get().findViewById(R.id.masterid_list);
		// Item 2 of the choices adapter is a SelectCarName, and its name is the my-questions
		// label.
		assertEquals("我的提问", ((com.drarono.autoownershome.db.model.SelectCarName) choices.getAdapter().getItem(2)).getName());
		// Passes position 2 and id 2 so that the list's click listener runs as it would for a tap.
		choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
		waitFor(() -> texts(screen).contains("朗逸一万公里保养要换哪些东西？"));
		assertFalse(texts(screen).contains("自动挡下坡能挂N挡滑行吗？"));

		// a rotation re-creates the screen and its question lists
		questions.recreate();
		// The recreated activity must show the newest list's question again.
		waitFor(() -> texts(questions.get().getWindow().getDecorView()).contains("自动挡下坡能挂N挡滑行吗？"));
	}
}
