/*
 * A filter screen with two single-choice groups of TextView options: nine price options and eleven
 * level options. Clicking an option gives it the clicked background and text color, and gives
 * every other option in the same group the default style. Each group is looked up once into a
 * fixed-size array, and every click restyles the whole group. The chosen index is shown only
 * through styling and is not kept in a field.
 */
package com.drarono.autoownershome.module.price;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * 降价车型筛选页
 */
public class PromotionRankFilterActivity extends BaseFragmentActivity {
    
    private static final String TAG = "PromotionRankFilterActivity";
    
    /**
     * The sizes must match the number of findViewById assignments in initView and the loop bounds;
     * an array slot left unset would be null when the loop attaches listeners.
     */
    private static final int PRICE_SIZE = 9;
    private static final int LEVEL_SIZE = 11;
    private TextView[] mPriceBtn = new TextView[PRICE_SIZE];
    private TextView[] mLevelBtn = new TextView[LEVEL_SIZE];

    private LinearLayout mPriceLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initData();
        initView();
    }
    
    private void initData() {
    }
    
    private void initView() {
        // The layout is set before any findViewById, since lookups before setContentView find no
        // views.
        setContentView(R.layout.view_promotionrank_filter);
        
        mPriceBtn[0] = (TextView) findViewById(R.id.all_price);
        mPriceBtn[1] = (TextView) findViewById(R.id.first_price);
        mPriceBtn[2] = (TextView) findViewById(R.id.second_price);
        mPriceBtn[3] = (TextView) findViewById(R.id.third_price);
        mPriceBtn[4] = (TextView) findViewById(R.id.four_price);
        mPriceBtn[5] = (TextView) findViewById(R.id.five_price);
        mPriceBtn[6] = (TextView) findViewById(R.id.six_price);
        mPriceBtn[7] = (TextView) findViewById(R.id.seven_price);
        mPriceBtn[8] = (TextView) findViewById(R.id.eight_price);
        
        mLevelBtn[0] = (TextView) findViewById(R.id.level_unlimit);
        mLevelBtn[1] = (TextView) findViewById(R.id.level_weixingche);
        mLevelBtn[2] = (TextView) findViewById(R.id.level_xiaoxingche);
        mLevelBtn[3] = (TextView) findViewById(R.id.level_jincouxingche);
        mLevelBtn[4] = (TextView) findViewById(R.id.level_zhongxingche);
        mLevelBtn[5] = (TextView) findViewById(R.id.level_zhongdaxingche);
        mLevelBtn[6] = (TextView) findViewById(R.id.level_haohuache);
        mLevelBtn[7] = (TextView) findViewById(R.id.level_mpv);
        mLevelBtn[8] = (TextView) findViewById(R.id.level_suv);
        mLevelBtn[9] = (TextView) findViewById(R.id.level_paoche);
        mLevelBtn[10] = (TextView) findViewById(R.id.level_mianbaoche);
        
        for (int i = 0; i < PRICE_SIZE; i++) {
            // Each anonymous listener needs a final copy of the loop index, so each button keeps
            // its own position.
            final int i_final = i;
            mPriceBtn[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changePriceBtnBg(i_final);
                }
                
            });
        }
        
        for (int i = 0; i < LEVEL_SIZE; i++) {
            final int i_final = i;
            mLevelBtn[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeLevelBtnBg(i_final);
                }
                
            });
        }
        
    }
    
    /**
     * Restyles the whole price group for one choice, clearing any earlier selection. For example,
     * pos 2 marks index 2 clicked and indexes 0, 1 and 3 to 8 default; a pos outside 0 to 8 leaves
     * all of them default.
     */
    private void changePriceBtnBg(int pos) {
        for (int i = 0; i < PRICE_SIZE; i++) {
            if (i == pos) {
                mPriceBtn[i].setBackgroundResource(R.drawable.select_country_button_clicked);
                mPriceBtn[i].setTextColor(getResources().getColor(R.color.button_country_color_clecked));
            } else {
                mPriceBtn[i].setBackgroundResource(R.drawable.select_country_button);
                mPriceBtn[i].setTextColor(getResources().getColor(R.color.button_country_color));
            }
        }
    }
    
    /**
     * Works like changePriceBtnBg over the eleven level options, with pos in 0 to 10 and every
     * other index reset to the default style.
     */
    private void changeLevelBtnBg(int pos) {
        for (int i = 0; i < LEVEL_SIZE; i++) {
            if (i == pos) {
                mLevelBtn[i].setBackgroundResource(R.drawable.select_country_button_clicked);
                mLevelBtn[i].setTextColor(getResources().getColor(R.color.button_country_color_clecked));
            } else {
                mLevelBtn[i].setBackgroundResource(R.drawable.select_country_button);
                mLevelBtn[i].setTextColor(getResources().getColor(R.color.button_country_color));
            }
        }
    }
    
    private void showView() {
    }
    
    
    
}
