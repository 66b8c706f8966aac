package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.user.fragment.MyLetterStationFragment;
import com.drarono.autoownershome.module.user.fragment.MyMessageOtherFragment;
import com.drarono.autoownershome.module.user.fragment.MyMessagePraiseFragment;
import com.drarono.autoownershome.module.user.fragment.MyMessageRemarkFragment;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 车主会我的消息界面
 */
public class MyLetterStationActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private static final String TAG = "MyLetterStationActivity";
    private View mLoginView;
    private Button mLoginBtn;
    private String mUserToken;
    private ImageView mLeftImgBtn;
    private View.OnClickListener mBackClickListener;
    private TitleView mTitleView;

    private MyBaseTitleMenuModel mViews[];
    private SNSType mType;
    private Fragment[] mFragments;
    /**
     * Request code for the login screen started from onClick. onActivityResult does nothing with
     * the result; onResume re-reads the login state when this screen comes back.
     */
    public final static int REUST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_letter);

        initData();

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is checked on every resume, so finishing the login screen swaps the
        // login prompt for the message area without restarting this activity.
        if (TouristCheckLogic.IsLogin()) {
            mLoginView.setVisibility(View.GONE);
            // The stored uid is read only while mUserToken is still empty. A value already held is
            // kept.
            if (TextUtils.isEmpty(mUserToken)) {
                mUserToken = PreferenceTool.get("uid");
            }
            mLoginView.setVisibility(View.GONE);
            findViewById(R.id.my_letter_user_community).setVisibility(
                    View.VISIBLE);
        } else {
            mLoginView.setVisibility(View.VISIBLE);
            findViewById(R.id.my_letter_user_community).setVisibility(View.GONE);
        }
        // Every resume re-applies the current tab. This clears that tab's new-message flag again
        // and sends its analytics event again.
        changeFragmentByType(mType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // Both arrays are indexed by SNSType.getValue(), so MY_TAB_COUNT must stay equal to the
        // number of real tabs.
        mViews = new MyBaseTitleMenuModel[SNSType.MY_TAB_COUNT.getValue()];
        mFragments = new Fragment[SNSType.MY_TAB_COUNT.getValue()];
        // Fragments restored by the fragment manager are put back into the cache by their tag.
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAG + i);
        }
        // Opens on the praise tab. onResume shows it; onCreate does not.
        mType = SNSType.MY_MESSAGE_PRAISE;
    }

    /**
     * @方法说明 初始化控件
     * @方法名称 initView
     * @返回值 void
     */
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("消息");

        mLeftImgBtn = (ImageView) findViewById(R.id.left_img_btn);
        mLeftImgBtn.setOnClickListener(this);

        // Each tab view gets its SNSType as its tag, and onClick reads that tag back. Its red dot
        // comes from a flag that MyMessageActivity sets when a newer item arrives.
        mViews[SNSType.MY_MESSAGE_PRAISE.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button01);
        mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].setTag(SNSType.MY_MESSAGE_PRAISE);
        mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetText(R.string.myletter_praise_str);
        if (PreferenceTool.get("update_last_praise_time", false)) {
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetNewMessage(true);
        } else {
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetNewMessage(false);
        }

        mViews[SNSType.MY_MESSAGE_REMARK.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button02);
        mViews[SNSType.MY_MESSAGE_REMARK.getValue()].setTag(SNSType.MY_MESSAGE_REMARK);
        mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetText(R.string.myletter_remark_str);
        if (PreferenceTool.get("update_last_remark_time", false)) {
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetNewMessage(true);
        } else {
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetNewMessage(false);
        }

        mViews[SNSType.MY_MESSAGE_OTHER.getValue()] = (MyBaseTitleMenuModel) findViewById(R.id.brand_button03);
        mViews[SNSType.MY_MESSAGE_OTHER.getValue()].setTag(SNSType.MY_MESSAGE_OTHER);
        mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetText(R.string.myletter_other_str);
        if (PreferenceTool.get("update_last_other_time", false)) {
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetNewMessage(true);
        } else {
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetNewMessage(false);
        }

        // This must run after all three mViews slots are filled, because the loop touches every
        // index below MY_TAB_COUNT.
        setOnListener(SNSType.MY_TAB_COUNT.getValue());

        mLoginBtn = (Button) findViewById(R.id.myletter_login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginView = findViewById(R.id.myletter_nouser_ln);
    }

    /**
     * 初始化标签事件监听器
     * 
     * @param length
     */
    private void setOnListener(int length) {
        for (int i = 0; i < length; i++) {
            mViews[i].setOnClickListener(this);
        }
    }

    /**
     * Selects a tab. It clears and commits that tab's new-message flag, updates the checked and
     * selected state, and, when logged in, shows the tab's fragment. When logged out, only the tab
     * state changes.
     */
    private void changeFragmentByType(SNSType type) {
        if (type == SNSType.MY_MESSAGE_PRAISE) {
            PreferenceTool.put("update_last_praise_time", false);
            PreferenceTool.commit();
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetNewMessage(false);
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(true);
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(false);
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(false);
            MobclickAgent.onEvent(this, "my-message-praise-click");

        } else if (type == SNSType.MY_MESSAGE_REMARK) {
            PreferenceTool.put("update_last_remark_time", false);
            PreferenceTool.commit();
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetNewMessage(false);
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(false);
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(true);
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(false);
            MobclickAgent.onEvent(this, "my-message-remark-click");

        } else if (type == SNSType.MY_MESSAGE_OTHER) {
            PreferenceTool.put("update_last_other_time", false);
            PreferenceTool.commit();
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetNewMessage(false);
            mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(false);
            mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(false);
            mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(true);
            MobclickAgent.onEvent(this, "my-message-other-click");
        }
        mType = type;
        changeSelectByType(mType, SNSType.MY_TAB_COUNT.getValue());

        if (TouristCheckLogic.IsLogin()) {
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            // The array can still hold null slots for tabs that have never been opened.
            hideFragment(trans, mFragments);
            // Fragments are created on first use and cached, so going back to a tab shows the same
            // instance instead of adding another.
            if (mFragments[mType.getValue()] == null) {
                mFragments[mType.getValue()] = getFragmentByType(mType);
                trans.add(R.id.my_letter_user_community,
                        mFragments[mType.getValue()], TAG + mType.getValue());
            } else {
                trans.show(mFragments[mType.getValue()]);
            }
            // Allows the commit even after the state has been saved, at the cost of losing this
            // transaction if the activity is later restored.
            trans.commitAllowingStateLoss();
        }
    }

    /**
     * 根据类型改变视图样式
     * 
     * @param type
     * @param length
     */
    private void changeSelectByType(SNSType type, int length) {
        for (int i = 0; i < length; i++) {
            mViews[i].setSelected(i == type.getValue());
        }
    }

    /**
     * 根据类型返回fragment实例
     * 
     * @param type
     * @return
     */
    private Fragment getFragmentByType(SNSType type) {
        // MY_TAB_COUNT matches no case, so passing it returns null.
        MyLetterStationFragment fragment = null;
        switch (type) {
            case MY_MESSAGE_PRAISE:
                mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(true);
                mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(false);
                mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(false);
                fragment = new MyMessagePraiseFragment();
                break;
            case MY_MESSAGE_REMARK:
                mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(false);
                mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(true);
                mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(false);
                fragment = new MyMessageRemarkFragment();
                break;
            case MY_MESSAGE_OTHER:
                mViews[SNSType.MY_MESSAGE_PRAISE.getValue()].SetChecked(false);
                mViews[SNSType.MY_MESSAGE_REMARK.getValue()].SetChecked(false);
                mViews[SNSType.MY_MESSAGE_OTHER.getValue()].SetChecked(true);
                fragment = new MyMessageOtherFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The extras 1 and 3 are passed as they are to UserFragmentActivity.
        if (v.getId() == R.id.myletter_login_btn) {
            Intent intent = new Intent(this, UserFragmentActivity.class);
            intent.putExtra("user_layout_type", 1);
            intent.putExtra("pointto", 3);
            startActivityForResult(intent, REUST_CODE);
        } else if (v.getId() == R.id.left_img_btn) {
            finish();
        } else {
            // Every other view registered with this listener is a tab, so its tag is an SNSType.
            changeFragmentByType((SNSType) v.getTag());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each value's id is its array index. MY_TAB_COUNT is the count, not a tab, and must stay
     * last.
     */
    private enum SNSType {
        MY_MESSAGE_PRAISE(0), MY_MESSAGE_REMARK(1), MY_MESSAGE_OTHER(2), MY_TAB_COUNT(
                3);

        private int mId;

        SNSType(int id) {
            mId = id;

        }

        public int getValue() {
            return mId;
        }

    }
}
