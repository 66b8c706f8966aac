/*
 * Presents a header-less forum list of type "1" that listens for order changes through its host
 * forum activity and refreshes when shown if the saved order differs.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.os.Bundle;

import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

public class BBSForumGetFragment extends BBSFragment {

	@Override
	protected String getType() {
		// Returns "1", the constant that distinguishes this list among the sibling fragments.
		return "1";
	};
	
	@Override
	protected boolean isShowHeader() {
		return false;
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Registration assumes a BBSForumActivity host; another host type makes the cast throw
		// ClassCastException.
		super.onActivityCreated(savedInstanceState);
		((BBSForumActivity)getActivity()).setBBSOrderChangedListener(this);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			((BBSForumActivity)getActivity()).setBBSOrderChangedListener(this);
			// Comparing with the stored preference catches changes made while this fragment was
			// hidden and missed as a listener.
			if (!currentOrder.equals(ToolPreferenceUtils.getBBSOrder())) {
				onBBSOrderChanged();
			}
		}
	}

}
