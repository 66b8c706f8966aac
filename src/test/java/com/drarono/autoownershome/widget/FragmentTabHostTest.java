package com.drarono.autoownershome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarono.autoownershome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The question list's tabs as QuestionListActivity.addTab builds them on its layout: one fragment
 * per category in fl_tabcontent, and the title tabs switch them with setCurrentTab.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabHostTest {

	public static class CategoryFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView view = new TextView(getActivity());
			view.setText("category " + getArguments().getInt("categoryId"));
			return view;
		}
	}

	public static class QuestionTabsActivity extends FragmentActivity {
		FragmentTabHost mTabHost;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.question_list_activity);
			mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
			mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
			findViewById(android.R.id.tabs).setVisibility(View.GONE);
			String[] tags = { "QuestionListTotal", "QuestionListBuycar", "QuestionListUsecar", "QuestionListSecondcar" };
			for (int i = 0; i < tags.length; i++) {
				TabHost.TabSpec spec = mTabHost.newTabSpec(tags[i]);
				Bundle bundle = new Bundle();
				bundle.putInt("categoryId", i);
				spec.setIndicator(tags[i]);
				mTabHost.addTab(spec, CategoryFragment.class, bundle);
			}
			mTabHost.setCurrentTab(0);
		}
	}

	@Test
	public void eachTabShowsItsOwnFragmentInTheContent() {
		QuestionTabsActivity activity = Robolectric.setupActivity(QuestionTabsActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("category 0", shownText(activity));

		activity.mTabHost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("QuestionListUsecar", activity.mTabHost.getCurrentTabTag());
		assertEquals("category 2", shownText(activity));
		Fragment first = activity.getSupportFragmentManager().findFragmentByTag("QuestionListTotal");
		assertTrue(first.isDetached());
		assertFalse(activity.getSupportFragmentManager().findFragmentByTag("QuestionListUsecar").isDetached());
	}

	private static String shownText(FragmentActivity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.fl_tabcontent);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				return ((TextView) child).getText().toString();
			}
		}
		return null;
	}
}
