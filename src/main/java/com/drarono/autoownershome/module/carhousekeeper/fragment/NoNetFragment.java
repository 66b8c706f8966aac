/*
 * Inflates the no-network layout and shows it as is, with no text change, data loading or
 * listeners, since each of its init hooks has an empty body.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;

public class NoNetFragment extends BaseFragment  {

	private static NoNetFragment mNetFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_nonet, container, false);
	}

	public void initView() {

	}

	public void initData() {

	}

	public void initNetData() {

	}

	public void setEventListener() {

	}
}
