/*
 * Shows the forum topic list in BBSFragment for category "4", without the forum header. Each time
 * it is created or shown again, it registers itself as the sort-order listener of its host, which
 * must be a BBSForumActivity or the cast fails.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.os.Bundle;

import com.drarono.autoownershome.module.bbs.BBSForumActivity;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

public class BBSForumPartyFragment extends BBSFragment {

    /**
     * 聚会id
     */
    @Override
    protected String getType() {
        return "4";
    }

    /**
     * 不显示HeaderView
     */
    @Override
    protected boolean isShowHeader() {
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BBSForumActivity) getActivity()).setBBSOrderChangedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BBSForumActivity) getActivity()).setBBSOrderChangedListener(this);
            // When the tab becomes visible again, the list reloads only if the sort order in
            // preferences no longer matches currentOrder, the order the shown rows were loaded
            // under.
            if (!currentOrder.equals(ToolPreferenceUtils.getBBSOrder())) {
                onBBSOrderChanged();
            }
        }
    }
}
