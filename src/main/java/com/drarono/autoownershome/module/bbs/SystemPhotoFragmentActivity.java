/*
 * Photo picker that first lists albums and, when one is picked, replaces the list with that
 * album's photos, pushed on the back stack so Back returns to the albums. The "count" extra sets
 * the limit (15 when absent) and "choisetype" sets the choice type (0 when absent), and both are
 * passed to each new photo fragment.
 */
package com.drarono.autoownershome.module.bbs;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.module.bbs.fragment.SystemAlumFragment;
import com.drarono.autoownershome.module.bbs.fragment.SystemPhotoFragment;

import java.util.ArrayList;

public class SystemPhotoFragmentActivity extends BaseFragmentActivity implements
		SystemAlumFragment.onAlbumItemOnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableWipe();
		initView();
	}

	SystemAlumFragment albumFragment;
	SystemPhotoFragment photoFragment;
	/**
	 * List of selected files, held by the activity and exposed through a getter and a setter.
	 */
	private ArrayList<String> mSelectedFiles = new ArrayList<String>();
	/**
	 * Read once in initView from the "count" extra.
	 */
	private int mMaxCount;

	private void initView() {
		setContentView(R.layout.system_photo);
		mMaxCount = getIntent().getIntExtra("count", 15);
		initFragment();

	}

	/**
	 * @return the mSelectedFiles
	 */
	public ArrayList<String> getmSelectedFiles() {
		return mSelectedFiles;
	}

	/**
	 * @param mSelectedFiles
	 *            the mSelectedFiles to set
	 */
	public void setmSelectedFiles(ArrayList<String> mSelectedFiles) {
		this.mSelectedFiles = mSelectedFiles;
	}

	@Override
	public void onAlbumSelected(AlbumInfo albumInfo) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// A new photo fragment per selected album, configured before it is added.
		SystemPhotoFragment mSystemPhotoFragment = new SystemPhotoFragment();
		mSystemPhotoFragment.setAlbumInfo(albumInfo);
		mSystemPhotoFragment.setSize(mMaxCount);
		mSystemPhotoFragment.setChoiseType(getIntent().getIntExtra("choisetype",0));
		// Animations are set before replace so they apply both to this transaction and to popping
		// it off the back stack.
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit,
				R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_right_exit);
		ft.addToBackStack(null);
		// Replace whatever is in the fragment_photo view with this
		// fragment,
		// and add the transaction to the back stack
		ft.replace(R.id.fragment_photo, mSystemPhotoFragment);
		ft.commit();
	}

	/**
	 * 加载照片墙 albunFragment
	 */
	private void initFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Reuses an existing album fragment. Replace swaps out whatever is in the container.
		if (albumFragment == null)
			albumFragment = new SystemAlumFragment();
		ft.replace(R.id.fragment_photo, albumFragment);
		ft.commit();
	}
}
