/*
 * Hosts a single QuestCarFragment in the fragment container, with the base activity's wipe gesture
 * turned off.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.module.cartype.fragment.QuestCarFragment;

public class QuestActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        setContentView(R.layout.view_quest_content);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        QuestCarFragment questCarFragment = new QuestCarFragment();
        beginTransaction.replace(R.id.fragment_container, questCarFragment);
        // Commits even if instance state has already been saved, a case where a plain commit would
        // throw.
        beginTransaction.commitAllowingStateLoss();
    }
}
