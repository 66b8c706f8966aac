/*
 * Provides a header-less forum list inside the topic activity, listening there for order changes
 * and catching up on any order change that happened while the fragment was hidden.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.os.Bundle;

import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

public class BBSForumAllfineTopicFragment extends BBSFragment {
	
	@Override
	protected String getType() {
		// Same type value "0" as the forum-activity variant; only the host activity type differs.
		return "0";
	};
	
	@Override
	protected boolean isShowHeader() {
		return false;
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Casting requires a BBSForumTopicActivity host; any other activity throws
		// ClassCastException.
		super.onActivityCreated(savedInstanceState);
		((BBSForumTopicActivity)getActivity()).setBBSOrderChangedListener(this);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			((BBSForumTopicActivity)getActivity()).setBBSOrderChangedListener(this);
			// A matching order means the list is current, so no reload is triggered.
			if (!currentOrder.equals(ToolPreferenceUtils.getBBSOrder())) {
				onBBSOrderChanged();
			}
		}
	}

	
}
