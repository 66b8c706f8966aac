/*
 * Shows one of three question lists as child fragments stacked in R.id.fragment_group under the
 * tags "lastupdate", "beresolved" and "myask". The view is inflated once per instance and then
 * reused. initFragment reuses any child it finds by tag, adds only the missing ones, and queues
 * show and hide calls so that the list matching the status is the visible one.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.user.fragment.MyAskQuestionFragment;
import com.drarono.autoownershome.module.user.fragment.UserQuestListFragment;
import com.drarono.autoownershome.tool.Logger;

public class UserQuestionFragment extends BaseFragment {
	
	
	public static final int LAST_REPLY_QUESTION = 0;// 最新回复的问题
	public static final int BE_RESOLVED_QUESTION = 2;// 已解决问题
	public static final int MY_ASK_QUESTION = 3;// 我的提问
	private static final String TAG = "UserQuestionFragment";
	/**
	 * These values are set only by the three-argument constructor. When the framework recreates
	 * the fragment through the no-argument one, they keep Java defaults 0, 0 and false, so the
	 * latest-reply list is shown with master id 0.
	 */
	private int Status;
	private int Masterid;
	private View mView;
	private boolean isRefresh;


	public UserQuestionFragment() {
	}

	public UserQuestionFragment(int status, boolean isrefresh, int masterid) {
		Status = status;
		isRefresh = isrefresh;
		Masterid = masterid;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e(TAG, "---------onCreate-------------");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and the children built only when Judge.IsEffectiveCollection
		// rejects the cached mView, so a later onCreateView reuses both.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.view_bbs_main, null);
			initFragment(Status, isRefresh, Masterid);
		}
		// The cached view may still sit in the container from an earlier onCreateView, and it is
		// detached there so the framework can attach it again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 创建子Fragment并按状态显示其中一个
	 * 
	 * @param status
	 *            要显示的问题列表类型
	 * @param isrefresh
	 *            true:重新创建全部子Fragment
	 * @param masterid
	 *            车型主品牌id
	 */
	public void initFragment(int status, boolean isrefresh, int masterid) {
		FragmentTransaction trans = getChildFragmentManager()
				.beginTransaction();
		Fragment fragment_first = getChildFragmentManager().findFragmentByTag(
				"lastupdate");
		Fragment fragment_second = getChildFragmentManager().findFragmentByTag(
				"beresolved");
		Fragment fragment_third = getChildFragmentManager().findFragmentByTag(
				"myask");
		// A refresh removes the children found by tag and adds new ones under the same tags.
		if (isrefresh) {
			for (Fragment old : new Fragment[] { fragment_first, fragment_second, fragment_third }) {
				if (null != old) {
					trans.remove(old);
				}
			}
			fragment_first = null;
			fragment_second = null;
			fragment_third = null;
		}
		// Added fragments are visible by default, so each branch below must hide the other two.
		// Example: a first call with status 2 finds no tags, adds all three, then hides
		// "lastupdate" and "myask" and shows "beresolved". A status other than 0, 2 or 3 queues no
		// show or hide.
		if (null == fragment_first) {
			fragment_first = new UserQuestListFragment(LAST_REPLY_QUESTION, masterid
					, LAST_REPLY_QUESTION);
			trans.add(R.id.fragment_group, fragment_first, "lastupdate");
		}
		if (null == fragment_second) {
			fragment_second = new UserQuestListFragment(BE_RESOLVED_QUESTION, masterid
					, BE_RESOLVED_QUESTION);
			trans.add(R.id.fragment_group, fragment_second, "beresolved");
		}
		if (null == fragment_third) {
			fragment_third = new MyAskQuestionFragment(MY_ASK_QUESTION, masterid);
			trans.add(R.id.fragment_group, fragment_third, "myask");
		}
		if (status == LAST_REPLY_QUESTION) {
			if (null != fragment_first) {
				trans.show(fragment_first);
				trans.hide(fragment_second);
				trans.hide(fragment_third);
			}
		} else if (status == BE_RESOLVED_QUESTION) {
			if (null != fragment_second) {
				trans.hide(fragment_first);
				trans.show(fragment_second);
				trans.hide(fragment_third);
			}
		} else if (status == MY_ASK_QUESTION) {
			if (null != fragment_third) {
				trans.hide(fragment_first);
				trans.hide(fragment_second);
				trans.show(fragment_third);
			}
		}
		// commitAllowingStateLoss commits even after the host has saved its state; such a
		// transaction is not restored afterwards.
		trans.commitAllowingStateLoss();
		
	}
}
