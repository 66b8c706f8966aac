/*
 * Good-review variant of the reputation list, handing type 3 to the shared base.
 */
package com.drarono.autoownershome.module.cartype.fragment;

/**
 * 口碑好评
 */
public class WellRepulationFragment extends BaseRepulationFragment {

    @Override
    protected int getType() {
        return 3;
    }
}
