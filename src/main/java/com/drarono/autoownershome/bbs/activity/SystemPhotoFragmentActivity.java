/*
 * Runs a two-step photo picker inside the single container R.id.fragment_photo. On creation it
 * shows the album-list fragment there; when that fragment reports a chosen album through
 * onAlbumSelected, a new photo-grid fragment replaces it. The replacement uses slide animations
 * and a back-stack entry, so Back returns to the album list. Each photo fragment gets the
 * selection limit from the "count" intent extra (default 15) and the choice type from "choisetype"
 * (default 0). The list of selected file paths lives in this activity and is reached through its
 * getter and setter.
 */
package com.drarono.autoownershome.bbs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.fragment.SystemAlumFragment;
import com.drarono.autoownershome.bbs.fragment.SystemPhotoFragment;
import com.drarono.autoownershome.model.AlbumInfo;

import java.util.ArrayList;

public class SystemPhotoFragmentActivity extends BaseFragmentActivity implements SystemAlumFragment.onAlbumItemOnClickListener {
    SystemAlumFragment albumFragment;
    SystemPhotoFragment photoFragment;
    /**
     * Read once in initView, before any album can be picked, so every photo fragment created later
     * gets the same limit.
     */
    private int mMaxCount; // 最多选取条数
    private ArrayList<String> mSelectedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        initView();
    }

    private void initView() {
        setContentView(R.layout.system_photo);
        mMaxCount = getIntent().getIntExtra("count", 15);
        initFragment();
    }

    public ArrayList<String> getmSelectedFiles() {
        return mSelectedFiles;
    }

    public void setmSelectedFiles(ArrayList<String> mSelectedFiles) {
        this.mSelectedFiles = mSelectedFiles;
    }

    @Override
    public void onAlbumSelected(AlbumInfo albumInfo) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SystemPhotoFragment systemPhotoFragment = new SystemPhotoFragment();
        systemPhotoFragment.setAlbumInfo(albumInfo);
        systemPhotoFragment.setSize(mMaxCount);
        systemPhotoFragment.setChoiseType(getIntent().getIntExtra("choisetype", 0));
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        // The back-stack entry makes Back undo this replace with the two right-slide animations
        // instead of closing the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.fragment_photo, systemPhotoFragment);
        fragmentTransaction.commit();
    }

    private void initFragment() {
        // After a configuration change the restored fragment already occupies the container, so
        // adding the album list again would cover the restored screen.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_photo) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (albumFragment == null) {
            albumFragment = new SystemAlumFragment();
        }
        fragmentTransaction.replace(R.id.fragment_photo, albumFragment);
        fragmentTransaction.commit();
    }
}
