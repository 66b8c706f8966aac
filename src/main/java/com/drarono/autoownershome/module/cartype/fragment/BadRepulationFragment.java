/*
 * Fixes the shared review list to level BAD (1).
 */
package com.drarono.autoownershome.module.cartype.fragment;

/**
 * 差评页
 */
public class BadRepulationFragment extends BaseRepulationFragment {

    @Override
    protected int getType() {
        return BAD;
    }
}
