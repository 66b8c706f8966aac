package com.drarono.autoownershome.module.cartype.fragment;

/**
 * Middle-rating reputation list: the base class given type 2.
 */
public class MiddleRepulationFragment extends BaseRepulationFragment {

    @Override
    protected int getType() {
        return 2;
    }

}
