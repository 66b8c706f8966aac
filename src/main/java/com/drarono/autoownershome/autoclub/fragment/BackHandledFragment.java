package com.drarono.autoownershome.autoclub.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that is told of back presses: while it shows, it registers with a host that
 * implements BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}

	/**
	 * @return true when the fragment consumed the back press
	 */
	public abstract boolean onBackPressed();
}
