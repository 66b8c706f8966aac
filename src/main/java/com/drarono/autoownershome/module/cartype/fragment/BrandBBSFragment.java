/*
 * Car-model forum list: reuses BBSFragment with its header shown and type "1".
 */
package com.drarono.autoownershome.module.cartype.fragment;

import com.drarono.autoownershome.bbs.fragment.BBSFragment;

/**
 * 车型bbs
 */
public class BrandBBSFragment extends BBSFragment {

	@Override
	protected boolean isShowHeader() {
		return true;
	}

    @Override
    protected String getType() {
        return "1";
    }
}
