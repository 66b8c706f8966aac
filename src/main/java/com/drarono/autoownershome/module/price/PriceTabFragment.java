/*
 * Hosts a price-drop page and an activity page as child fragments, with a city button for the
 * activity page. In onCreate a stored switch picks the mode. With the switch on, a segmented radio
 * group appears and swaps the two children by hiding and showing them in one transaction. With it
 * off, only the price-drop child is added and the city button is hidden. The current city lives in
 * PreferenceTool under "cityid" and "cityname", and each refresh path compares that stored id with
 * a remembered one before it reloads a child.
 */
package com.drarono.autoownershome.module.price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.cartype.ProvinceActivity;
import com.drarono.autoownershome.module.price.fragment.HuoDongFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.utils.preferencetool.KanchetuanKeeper;
import com.drarono.autoownershome.widget.SegmentedRadioGroup;

/**
 * 降价首页，包含降价和活动两个tab
 */
public class PriceTabFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
    
    private static final String TAG = "PriceTabFragment";
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TWO = 1;
    /**
     * Starts as TYPE_NORMAL and becomes TYPE_TWO only in initSwitch; onCreate runs before
     * onCreateView, so initView always sees the final value.
     */
    private int type = TYPE_NORMAL;
    
    private String mTempCityId;
    
    /**
     * The view is inflated once and reused when the fragment's view is created again, so initView
     * and its child-fragment setup run only once.
     */
    private View mView;
    SegmentedRadioGroup titleGroup;
    
    private Button mCityBtn;//活动页城市切换按钮
    private HuoDongFragment huodongFragment;
    private PromotionTabFragment jiangjiaFragment;
    /**
     * mCityId is compared in onResume, and the two ids below are compared per tab in
     * onCheckedChanged; all start null, so the first comparison with a stored id counts as a
     * change.
     */
    private String mCityId;
    private String mHuodongCityId;
    private String mPromitionCityId;
    /**
     * True while the activity tab is selected; it decides which child onResume refreshes and
     * whether onActivityResult does anything.
     */
    private boolean isHuoDong;  //活动页面
    private String kanchetuanUrl;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "PriceTabFragment   onCreate");
        initSwitch();
    }
    
    /**
     * 获取开关，是否控制开启活动页
     */
    private void initSwitch() {
        boolean switchHd = KanchetuanKeeper.getSwitch(getApplicationContext());
        if (switchHd == true) {
            type = TYPE_TWO;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG, "PriceTabFragment   onCreateView");
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_price_tab, null);
            initView(mView);
        }
        
        // A reused view may still be attached to the old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null){
			parent.removeView(mView);
        }
		return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG, "PriceTabFragment   onActivityCreated");
        initData();
    }
    
    private void initData(){
    }
    
    private void initView(View view){
        mCityBtn = (Button) view.findViewById(R.id.city_btn);
        mCityBtn.setOnClickListener(this);
        // Shows the stored city name, or a fixed default name when none has been stored.
        mCityBtn.setText(PreferenceTool.get("cityname", "\u5317\u4eac"));
        if (type == TYPE_TWO) {
            //显示tab
            titleGroup = (SegmentedRadioGroup) view.findViewById(R.id.title);
            titleGroup.setOnCheckedChangeListener(this);
            // The listener is set before check, so a changed selection runs onCheckedChanged here
            // and builds the first child fragment.
            titleGroup.check(R.id.jiangjia);
            titleGroup.setVisibility(View.VISIBLE);
        } else {
            //不显示tab，去掉活动页面
            mCityBtn.setVisibility(View.GONE);
            
            TextView jiangjiaTitle = (TextView) view.findViewById(R.id.jiangjiaTitle);
            jiangjiaTitle.setVisibility(View.VISIBLE);
            // Without tabs, the single price-drop child is added and committed directly.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            jiangjiaFragment = new PromotionTabFragment();
            transaction.add(R.id.fragment_group, jiangjiaFragment, "huodong");
            transaction.commit();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume()+PriceTabFragment");
        
        // Refreshes only the visible child, and only when the stored id differs from mCityId, e.g.
        // mCityId "201" and stored "305" gives one refresh, then mCityId becomes "305" and later
        // resumes skip it.
        if(isHuoDong) {
            mCityBtn.setText(PreferenceTool.get("cityname", "\u5317\u4eac"));
            
            if(huodongFragment != null && !TextUtils.equals(mCityId, PreferenceTool.get("cityid", "201"))) {
                mCityId = PreferenceTool.get("cityid", "201");
                huodongFragment.autoRefrshView();
            }
        }else {
            if(jiangjiaFragment != null && !TextUtils.equals(mCityId, PreferenceTool.get("cityid", "201"))) {
                mCityId = PreferenceTool.get("cityid", "201");
                jiangjiaFragment.onCityChange();
            }
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Children are looked up by tag each time, so fragments the manager has recreated are
        // found again instead of relying on the fields.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        huodongFragment = (HuoDongFragment) getChildFragmentManager().findFragmentByTag("huodong");
        jiangjiaFragment = (PromotionTabFragment) getChildFragmentManager().findFragmentByTag("jiangjia");
        
        switch (checkedId) {
        case R.id.jiangjia:
            isHuoDong = false;
            //降价
            if (jiangjiaFragment != null && !TextUtils.equals(mPromitionCityId, PreferenceTool.get("cityid", "201"))) {
                mPromitionCityId = PreferenceTool.get("cityid", "201");
                jiangjiaFragment.onCityChange();
            }
            // Created lazily on the first selection; a new fragment loads its own data, so
            // onCityChange is not called for it.
            if (jiangjiaFragment == null) {
                jiangjiaFragment = new PromotionTabFragment();
                transaction.add(R.id.fragment_group, jiangjiaFragment, "jiangjia");
            }
            if (huodongFragment != null) {
                transaction.hide(huodongFragment);
            }
            if (jiangjiaFragment != null) {
                transaction.show(jiangjiaFragment);
            }
            mCityBtn.setVisibility(View.GONE);
            break;
        case R.id.huodong:
            //活动
            isHuoDong = true;
            if(huodongFragment != null && !TextUtils.equals(mHuodongCityId, PreferenceTool.get("cityid", "201"))) {
                mHuodongCityId = PreferenceTool.get("cityid", "201");
                huodongFragment.autoRefrshView();
            }
            if(huodongFragment == null) {
                huodongFragment = new HuoDongFragment();
                transaction.add(R.id.fragment_group, huodongFragment, "huodong");            
            }
            if (huodongFragment != null) {
                transaction.show(huodongFragment);
            }
            if (jiangjiaFragment != null) {
                transaction.hide(jiangjiaFragment);
            }
          Logger.v(TAG,"PreferenceTool.ge==="+ PreferenceTool.get("cityid", "201"));
            mCityBtn.setVisibility(View.VISIBLE);
            mCityBtn.setText(PreferenceTool.get("cityname", "\u5317\u4eac"));
            break;
        default:
            break;
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved, at the
        // cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.city_btn:
            //切换城市
            Intent intent = new Intent(getActivity(), ProvinceActivity.class);
            // The extra and request code 0 go to ProvinceActivity; the same code 0 is matched in
            // onActivityResult.
            intent.putExtra("promotion", "yes");
            startActivityForResult(intent, 0);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == 0) {
          getActivity();
        if (resultCode == Activity.RESULT_OK) {
            //如果选择城市与记录当时选择的城市id不同，就刷新数据。
            if (isHuoDong && !TextUtils.equals(mHuodongCityId, data.getExtras().getString("cityid"))) {
                mCityId = data.getExtras().getString("cityid");
                mCityBtn.setText(PreferenceTool.get("cityname", "\u5317\u4eac"));
                huodongFragment.autoRefrshView();
            }
          super.onActivityResult(requestCode, resultCode, data);
        }
      }
    }
}
