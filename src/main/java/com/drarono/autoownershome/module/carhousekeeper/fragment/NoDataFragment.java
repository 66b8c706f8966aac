/*
 * Shows the shared no-network layout as an empty-content screen by replacing the text of its
 * no_net view with a no-content message once the activity is created.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;

public class NoDataFragment extends BaseFragment  {

	private TextView mNoDataView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_nonet, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has returned the layout, so the view that initView looks up
		// exists by then.
		initView();
	}
	public void initView() {
		mNoDataView = (TextView) this.findViewById(R.id.no_net);
		mNoDataView.setText("内容不存在");
	}
	
	
}
