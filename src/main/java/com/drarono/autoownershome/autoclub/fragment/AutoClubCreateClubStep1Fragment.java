/*
 * Runs the first step of club creation: the user picks a car club or a topic club, and the choice
 * is saved to preferences before the host activity switches to step 2. A saved choice is restored
 * when the view is first built, so returning to this step shows the earlier pick. The fragment
 * casts its host to AutoClubCreateClubActivity to set the title and back handler. Back, by button
 * or key, finishes the host activity.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubCreateClubActivity;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 俱乐部创建第一步
 *
 */
public class AutoClubCreateClubStep1Fragment extends BaseFragment implements View.OnClickListener{
    private View mView;
    private final String TITLE = "选择车友会类型";
    private ImageView typeCar;
    private ImageView typeTopic;
    private TextView next_btn;
    //类型
    public static final int TYPE_CAR = 1;
    public static final int TYPE_TOPIC = 2;
    //当前选择的类型
    private int currentType;
    
    /**
     * The array is indexed by the codes Commit returns. Index 0 pairs with ERROR_NULL and is never
     * shown, because success does not show a toast.
     */
    private final String ERROR_TIPS[] = {
            "",
            "请选择车友会类型"
    };
    private final int ERROR_NULL = 0;
    private final int ERROR_CLUB_TYPE = 1;
    
    private final int SPACING = 10;
    private final double TYPE_BUTTON_W_H_PROPORTION = 1.15;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across calls. A reused view may still be attached
        // to an old parent, so it is detached before being returned, since one view cannot be
        // added to two parents.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.ac_create_club_step_1, null);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AutoClubCreateClubActivity) mActivity).SetTitle(TITLE);
        ((AutoClubCreateClubActivity) mActivity).SetBackClick(this);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void initView() {
        typeCar = (ImageView) mView.findViewById(R.id.ac_create_club_step_1_type_car_iv);
        typeCar.setOnClickListener(this);
        typeTopic = (ImageView) mView.findViewById(R.id.ac_create_club_step_1_type_topic_iv);
        typeTopic.setOnClickListener(this);
        next_btn = (TextView) mView.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
    }

    private void initData() {
        // Reads the type that createData saved under the same key; -1 means nothing was saved and
        // leaves currentType unset.
        int type = PreferenceTool.get("ac_create_club_step_1", -1);
        if (-1 != type) {
            setCurrentType(type);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_create_club_step_1_type_car_iv:
                setCurrentType(TYPE_CAR);
                break;
            case R.id.ac_create_club_step_1_type_topic_iv:
                setCurrentType(TYPE_TOPIC);
                break;
                
            case R.id.next_btn:
                int result = Commit();
                if (ERROR_NULL == result) {
                    createData();
                } else {
                    Tool.Toast(mActivity, ERROR_TIPS[result], true);
                }
                break;
                
            // The host's back button reports its clicks here because onActivityCreated registers
            // this fragment as its listener.
            case R.id.title_back:
                Back();
                break;
        }
    }
    
    /**
     * Only TYPE_CAR and TYPE_TOPIC change the selection and enable the next button. Any other
     * value is stored but leaves the views as they were.
     */
    private void setCurrentType(int type) {
        currentType = type;
        switch (currentType) {
            case TYPE_CAR:
                typeCar.setSelected(true);
                typeTopic.setSelected(false);
                next_btn.setEnabled(true);
                break;
            case TYPE_TOPIC:
                typeCar.setSelected(false);
                typeTopic.setSelected(true);
                next_btn.setEnabled(true);
                break;
        }
    }
    
    private int Commit() {
        int result = ERROR_NULL;
        // currentType starts at 0, so before any pick Commit returns ERROR_CLUB_TYPE and tapping
        // next shows the type prompt.
        if (TYPE_CAR != currentType && TYPE_TOPIC != currentType) {
            result = ERROR_CLUB_TYPE;
        }
        return result;
    }
    
    private void createData() {
        PreferenceTool.put("ac_create_club_step_1", currentType);
        PreferenceTool.commit();
        // Both types lead to step 2 of the host activity; the type only differs in what was saved
        // to preferences.
        switch(currentType){
            case TYPE_CAR:
                ((AutoClubCreateClubActivity) mActivity).ChangeFragment(2);
                break;
            case TYPE_TOPIC:
                ((AutoClubCreateClubActivity) mActivity).ChangeFragment(2);
                break;
                
        }
        
    }
    
    /**
     * 返回操作 
     */
    private void Back() {
        mActivity.finish();
    }
    /**
     * Every key is treated as back: the activity is finished, and returning true marks the event
     * as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Back();
        return true;
    }
}
