/*
 * Forum list for type "-2" with no header. It follows the hosting BBSForumActivity's order
 * setting: it registers as the order listener when created and whenever shown, and reloads when
 * the saved order differs from currentOrder.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.os.Bundle;

import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

public class BBSForumAllFragment extends BBSFragment {

    @Override
    protected boolean isShowHeader() {
        return false;
    }
    @Override
    protected String getType() {
        return "-2";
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
            // Compares the saved order with the one this list was built with, so an order changed
            // while hidden is applied when shown again.
            if (!currentOrder.equals(ToolPreferenceUtils.getBBSOrder()))
            {
                onBBSOrderChanged();
            }
        }
    }

}
