/*
 * Shows the vehicle check score in a circular gauge with the plate number below it; taps on the
 * gauge or the start button go to the check screen through OBDLogic. The score and plate are read
 * from the score and platnum preferences when the view is built and again on each resume, and
 * refresh lets the host push new values. A one-shot obd_first_open flag suppresses the resume or
 * refresh that first finds it set, then clears it so that later ones update the gauge. A score
 * from 0 to 100 maps to a progress value from 0 to 270, and a negative score shows placeholders
 * instead.
 */
package com.drarono.autoownershome.module.obd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.obd.OBDBaseFragment;
import com.drarono.autoownershome.obd.model.view.CircleBar;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.tool.PreferenceTool;

public class CheckFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckFragment";
    private View mView;
    private Button bt_check;
    private CircleBar obd_tv_datashow;
    private int pageIndex;
    private int fenshu = 0;
    private OBDBaseFragment obdf;
    private String platnum;
    private int score;

    public CheckFragment() {
    }

    /**
     * Keeps the host fragment, a score and a plate number; the default constructor leaves them
     * unset. The score and plate are overwritten from preferences when the view is built.
     */
    public CheckFragment (OBDBaseFragment obdf,int score,String platnum){
        this.obdf = obdf;
        this.score = score;
        this.platnum = platnum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView: when Judge.IsEffectiveCollection rejects it, the
        // layout is inflated and set up, otherwise the cached view is reused.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.obd_base_fragment_check, null);
            initView();
            initData();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(p)) {
            p.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        /**
         * 根据第一次打开的标志来判断是否刷新
         */
        if(!PreferenceTool.get("obd_first_open", false))
        {
            // Runs only while the first-open flag is false, and rereads the score and plate so the
            // gauge follows the latest saved values.
            System.out.println("CheckFragmentonresume======>执行刷新");
            fenshu = PreferenceTool.get("score", -1);
            platnum = PreferenceTool.get("platnum", "------");
            if (fenshu >= 0){
                System.out.println("checkfragment" + fenshu);
                // Progress is score*270/100 in integer arithmetic, so 80 gives 216 and 55 gives
                // 148; on resume the value is drawn without animation.
                obd_tv_datashow.setProgress(fenshu*270/100, 1);
                obd_tv_datashow.setCenterText(fenshu);
                obd_tv_datashow.setBottomText(platnum);
                obd_tv_datashow.setStaticData();
            }else{
                // A negative score, including the -1 default when nothing is saved, puts the gauge
                // in type 2 with "--" in the centre.
                obd_tv_datashow.setType(2);
                obd_tv_datashow.setBottomText(platnum);
                obd_tv_datashow.setCenterText("--");
            }
        }else
        {//设置为默认值
            // The flag was set, so this pass skips the update and clears the flag; the next resume
            // or refresh then draws the gauge.
            PreferenceTool.put("obd_first_open", false);
            PreferenceTool.commit();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * 初始化
     */
    private void initView() {
        System.out.println("CheckFragmentinitview======>执行刷新");
        // Preferences are initialized before the first read below; initView runs from
        // onCreateView, ahead of onResume.
        PreferenceTool.initialize(getActivity());

        bt_check = (Button) mView.findViewById(R.id.obd_base_btn_startcheck);
        bt_check.setOnClickListener(new myListener());
        obd_tv_datashow = (CircleBar) mView
                .findViewById(R.id.obd_base_tv_check_datashow);
        // The gauge and the button each get a myListener, so both open the check screen.
        obd_tv_datashow.setOnClickListener(new myListener());

        fenshu = this.score;//构造时传入的值
        fenshu = PreferenceTool.get("score", -1);
        platnum = PreferenceTool.get("platnum","------");
        if (fenshu >= 0){
            System.out.println("checkfragment" + fenshu);
            obd_tv_datashow.setProgress(fenshu*270/100, 1);
            obd_tv_datashow.setCenterText(fenshu);
            obd_tv_datashow.setBottomText(platnum);
            // Unlike onResume, the first build animates the gauge.
            obd_tv_datashow.startCustomAnimation();
        }else{
            obd_tv_datashow.setType(2);
            obd_tv_datashow.setBottomText(platnum);
            obd_tv_datashow.setCenterText("--");
        }

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {


    }


    /**
     * 根据分数和车牌号刷新显示
     */
    public void refresh(int fenshu, String platnum, boolean isshow){
        // Same first-open gate as onResume: while the flag is set, this refresh is skipped and the
        // flag is cleared.
        if(!PreferenceTool.get("obd_first_open", false))
        {
            System.out.println("checkfragment" + fenshu + platnum);
            System.out.println("CheckFragmentrefresh======>执行刷新");
            if (fenshu >= 0){
                obd_tv_datashow.setProgress(fenshu*270/100, 1);
                obd_tv_datashow.setCenterText(fenshu);
                // A null or empty plate falls back to the same dash text used as the preference
                // default.
                if (platnum == null || "".equals(platnum))
                {
                    platnum = "------";
                }
                obd_tv_datashow.setBottomText(platnum);
                // isshow chooses between the animated fill and drawing the final value at once.
                if (isshow){
                    obd_tv_datashow.startCustomAnimation();
                }else {
                    obd_tv_datashow.setStaticData();
                }
            }else{
                obd_tv_datashow.setType(2);
                obd_tv_datashow.setCenterText("--");
                obd_tv_datashow.setBottomText(platnum);
                obd_tv_datashow.postInvalidate();
            }
        }else
        {
            PreferenceTool.put("obd_first_open", false);
            PreferenceTool.commit();
        }

    }

    /**
     * True once initView has bound both the gauge and the button; refresh uses the gauge directly,
     * so callers can check this before calling it.
     */
    public boolean isSuccess(){
        if (obd_tv_datashow == null ||bt_check == null){
            return false;
        }
       return true;

    }


    class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
          OBDLogic.obd_Checking(getActivity());//前往体检界面
        }
    }


}
