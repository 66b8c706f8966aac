/*
 * Shows one of three forum listings (car model, region or topic) in a single fragment container,
 * chosen by an int extra under BBS_FLAG. onCreate reads that index, then initView binds the title
 * bar and calls changeFragment, which swaps in the matching fragment and sets the title text. The
 * back key finishes the screen, and theme changes recolour the title bar.
 */
package com.drarono.autoownershome.module.bbs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.bbs.fragment.BBSAreaFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSCarFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSTopicFragment;
import com.drarono.autoownershome.theme.Theme;

public class BBSAllActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String BBS_FLAG = "bbsflag";

    public static final int CAR_TYPE = 0;

    private int mCurrentIndex = 0;

    public static final int AREA = 1;

    public static final int TOPIC = 2;

    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_bbs_all);
        this.disableWipe();
        // A missing extra yields 0, so CAR_TYPE is shown by default.
        mCurrentIndex = getIntent().getIntExtra(BBS_FLAG, 0);
        initView();
    }

    private void initView() {
        mTitleView = (com.drarono.autoownershome.commonview.TitleView)findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        // Has to run after mTitleView is assigned, because changeFragment writes the title text.
        changeFragment(mCurrentIndex);
    }

    private void changeFragment(int currentIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Starts as the car fragment, so an index outside 0 to 2 still shows the car listing but
        // leaves the title text unset.
        BaseFragment newFragment = new BBSCarFragment();
        mCurrentIndex = currentIndex;
        if (mCurrentIndex == CAR_TYPE) {
            mTitleView.setCenterTitieText("车型论坛");
        } else if (mCurrentIndex == AREA) {
            newFragment = new BBSAreaFragment();
            mTitleView.setCenterTitieText("地区论坛");
        } else if (mCurrentIndex == TOPIC) {
            newFragment = new BBSTopicFragment();
            mTitleView.setCenterTitieText("主题论坛");
        }
        fragmentTransaction.replace(R.id.bbs_fragment, newFragment);
        // Commits even after the activity state has been saved, rather than throwing; such a
        // transaction may then be missing when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen; repeats from a held key go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
    @Override
    public void updateUIByTheme(Theme theme) {
        // mCurrentTheme comes from the base class; the title bar is only restyled when the theme
        // actually differs, while super is always called.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mTitleView.setTitleViewBackground(theme.common_title_bg);
            mTitleView
            .setCenterSearchEditBackground(theme.car_main_title_edit_bg)
            .setCenterSearchImgBackground(theme.car_main_title_search);

        }
        super.updateUIByTheme(theme);
    }

}
