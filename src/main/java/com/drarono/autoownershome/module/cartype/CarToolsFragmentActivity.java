/*
 * Hosts one car tool chosen by the "cartools" intent extra: onCreate reads the type, and
 * changeFragmentByType puts the matching fragment into R.id.fragment_container. Only TAB_CALUATION
 * adds a fragment, a CarCalculatorFragment whose selected index comes from the "carcaulator_index"
 * extra (default 1); the other types leave the container empty.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.module.cartype.fragment.CarCalculatorFragment;

public class CarToolsFragmentActivity extends BaseFragmentActivity {

    public static final int TAB_NULL = -1;
    public static final int TAB_CALUATION = 0;
    public static final int TAB_COMOPARE = 1;
    private CarCalculatorFragment mCalculatorFragment;
    private CarCompareResultActivity mCompareCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tools_car);
        int type = getIntent().getIntExtra("cartools", TAB_NULL);
        changeFragmentByType(type);
    }

    private void changeFragmentByType(int type) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {
            case TAB_NULL:
                break;
            case TAB_CALUATION:
                mCalculatorFragment = new CarCalculatorFragment();
                mCalculatorFragment.setSelectIndex(getIntent().getIntExtra("carcaulator_index", 1));
                transaction.replace(R.id.fragment_container, mCalculatorFragment);
                break;
            case TAB_COMOPARE:
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after the state has been saved;
        // for types that add nothing, it commits an empty transaction.
        transaction.commitAllowingStateLoss();
    }
}
