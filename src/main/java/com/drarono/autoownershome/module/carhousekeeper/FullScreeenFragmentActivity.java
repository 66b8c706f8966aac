/*
 * Shows one PictureFragment full screen without a title bar, passing it the image URL from the
 * starting intent under the same "imageUrl" key.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.module.carhousekeeper.fragment.PictureFragment;

public class FullScreeenFragmentActivity extends BaseFragmentActivity {
    public static final int TAB_PICTURE = 0;

    public static final int TAB_PIRCEMESSAGE = 1;

    private PictureFragment mPictureFragment;

    public static final String FULL_SCREEN = "fullscreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_tools_car);
        changeFragmentByType();
    }

    private void changeFragmentByType() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mPictureFragment = new PictureFragment();
        Bundle data = new Bundle();
        data.putString("imageUrl", getIntent().getStringExtra("imageUrl"));
        mPictureFragment.setArguments(data);
        fragmentTransaction.replace(R.id.fragment_container, mPictureFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, accepting that the change may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
