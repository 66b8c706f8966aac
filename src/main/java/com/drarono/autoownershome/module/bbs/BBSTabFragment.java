/*
 * Forum tab that builds its root view once, sets the title and shows the hot-forum child fragment.
 * On later onCreateView calls it reuses the cached view, detached from its old parent.
 */
package com.drarono.autoownershome.module.bbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSHotFragment;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;

public class BBSTabFragment extends BaseFragment {
    /**
     * Cached root, so that inflating the layout and setting up the child fragment run once per
     * fragment instance.
     */
    private View mView;

    private static final String FAV_SYNC = "fav_sync";
    private static final String TAG = "BBSTabFragment";
    private static final int HOT_BBS =0;
    private static final int USER_COLLECT =1;
    private static final int BBS_LIST =2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(TAG, "---------onCreate-------------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.view_bbs_main, null);
            initView(mView);
            Logger.e(TAG, "---------init-------------");
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        Logger.e(TAG, "---------onCreateView-------------");
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void updateUIByTheme(Theme theme) {

    }





    private void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name)).setText("论坛");
        view.findViewById(R.id.title_back).setVisibility(View.GONE);
        initFragment();
    }

    /**
     * Looks up the child by tag "bbs" so that a fragment already held by the child manager is
     * reused instead of a second one being added. The fragment is then shown and the transaction
     * committed.
     */
    private void initFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment hotBBS = getChildFragmentManager().findFragmentByTag("bbs");
        if (hotBBS == null) {
            hotBBS = new BBSHotFragment();
            ft.add(R.id.fragment_group, hotBBS, "bbs");
        }
        if (hotBBS != null) {
            ft.show(hotBBS);
        }
        ft.commit();
    }



}
