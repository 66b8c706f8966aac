/*
 * Hosts a single BrandTypeFragment for picking a car trim, under a title bar whose second right
 * button opens CarCompareActivity. The fragment receives the same extras this activity was
 * launched with. setCountCompare reads the stored compare list from BrandTypeDao and shows its
 * size as a badge on the title bar's right text view, hiding the badge when the list is empty.
 * finish adds the common close animation.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.module.cartype.fragment.BrandTypeFragment;
import com.drarono.autoownershome.tool.AnimUtil;

import java.util.ArrayList;

public class BrandOnlyTypeFragmentActivity extends BaseFragmentActivity {
    private TitleView mTitleView;
    private int       count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_only_type);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("选择车款");
        mTitleView.setRightTxtViewBackground(R.drawable.select_heght_configuration_point);
        mTitleView.setRightImgBtn2Background(R.drawable.compare_btn);
        mTitleView.setRightImgBtn2ClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BrandOnlyTypeFragmentActivity.this, CarCompareActivity.class);
                startActivity(intent);
            }
        });
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        BrandTypeFragment mBrandTypeFragment = new BrandTypeFragment();
        mBrandTypeFragment.setHeaderVisible(true);
        // The fragment gets the launching intent's extras unchanged, so whatever the caller put in
        // the intent steers the fragment.
        mBrandTypeFragment.setArguments(this.getIntent().getExtras());
        transaction.replace(R.id.fragment_container, mBrandTypeFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, at the risk of the fragment not being restored.
        transaction.commitAllowingStateLoss();
    }

    public void setCountCompare() {
        ArrayList<CarSummary> mList = BrandTypeDao.getInstance().queryCompareCar();
        // With two stored compare cars the badge becomes visible with text "2"; with none it is
        // hidden.
        if (mList.size() > 0) {
            count = mList.size();
            mTitleView.setRightTxtViewVisable(true);
            mTitleView.setRightTxtViewTxt(count + "");
        } else {
            mTitleView.setRightTxtViewVisable(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after finish so the shared close animation replaces
        // the default one.
        AnimUtil.overrideCommonCloseAnimation(this);
    }
}
