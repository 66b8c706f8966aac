/*
 * Displays the view_price_reduction_list layout on creation; it adds no data loading or listeners,
 * so any other behaviour comes from the layout and BaseFragmentActivity.
 */
package com.drarono.autoownershome.module.price;

import android.os.Bundle;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * @ClassName PriceReductionListActivity
 * @Description 降价列表
 * 
 */
public class PriceReductionListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_price_reduction_list);
    }

}
