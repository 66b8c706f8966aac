/*
 * Shows the driving score in a circular gauge with the plate number below it, and opens the
 * driving analysis screen through OBDLogic when the gauge or the analyze button is tapped. The
 * score comes from the drive_score preference and the plate from platnum. Both are read when the
 * view is first built and again on every resume, so the gauge follows the saved values. refresh
 * lets the host push new values and choose between animated and static drawing. A parser, a
 * loading dialog and a message handler are also created alongside the views.
 */
package com.drarono.autoownershome.module.obd.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.obd.OBDBaseFragment;
import com.drarono.autoownershome.obd.model.data.OBDBaseDataModel;
import com.drarono.autoownershome.obd.model.view.CircleBar;
import com.drarono.autoownershome.obd.parser.OBDBaseDataParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.tool.PreferenceTool;

public class DriveFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DriveFragment";
    private View mView;
    private Button bt_driver;
    private CircleBar obd_tv_datashow;
    private int pageIndex;
    private static String cnum;
    private OBDBaseDataParser obdBaseDataParser;
    private OBDBaseDataModel obdBaseDataModel;
    private OBDLoading obdLoading;
    private int fenshu = 0;
    private OBDBaseFragment obdf;
    private int score;
    private String platnum;

    public DriveFragment() {
    }

    /**
     * Keeps the host fragment, a score and a plate number; the default constructor leaves them
     * unset, and the view reads its values from preferences.
     */
    public DriveFragment(OBDBaseFragment obdf,int score,String platnum) {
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
            mView = inflater.inflate(R.layout.obd_base_fragment_drive, null);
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

        // Rereads the preferences on every resume so that a newly saved score appears; the -1
        // default means no score is stored.
        fenshu =  PreferenceTool.get("drive_score", -1);
        platnum = PreferenceTool.get("platnum","------");
        if (fenshu >= 0){
            System.out.println("driverfragment" + score);
            // A click listener is attached in both branches, so the gauge can be tapped even while
            // it shows placeholders.
            obd_tv_datashow.setOnClickListener(new myListener());
            // Same mapping as the check gauge: score*270/100 in integer arithmetic, so 73 gives
            // 197.
            obd_tv_datashow.setProgress(fenshu*270/100, 1);
            obd_tv_datashow.setCenterText(fenshu);
            // A stored empty string is returned as it is rather than replaced by the default, so
            // both null and empty fall back to the dashes.
            if (platnum == null || "".equals(platnum))
            {
                platnum = "------";
            }
            obd_tv_datashow.setBottomText(platnum);
            // On resume the final value is drawn without animation.
            obd_tv_datashow.setStaticData();
        }else{
            obd_tv_datashow.setOnClickListener(new myListener());
            // A negative score puts the gauge in type 2 with "--" in the centre.
            obd_tv_datashow.setType(2);
            obd_tv_datashow.setCenterText("--");
            obd_tv_datashow.setBottomText(platnum);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    private void initView() {
        bt_driver = (Button) mView.findViewById(R.id.obd_base_btn_driveanalyze);
        bt_driver.setOnClickListener(new myListener());
        obdBaseDataParser = new OBDBaseDataParser();
        obd_tv_datashow = (CircleBar) mView.findViewById(R.id.obd_base_tv_drive_datashow);

        fenshu = this.score;
        // The loading dialog is created here with a cancel callback that takes no action.
        obdLoading = new OBDLoading(getActivity(), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

            }
        }, false);

        // The first build reads the same preferences as onResume and draws statically, so both
        // paths show the same state.
        fenshu = PreferenceTool.get("drive_score", -1);
        platnum = PreferenceTool.get("platnum","------");
        if (fenshu >= 0){
            System.out.println("driverfragment" + score);
            obd_tv_datashow.setOnClickListener(new myListener());
            obd_tv_datashow.setProgress(fenshu*270/100, 1);
            obd_tv_datashow.setCenterText(fenshu);
            if (platnum == null || "".equals(platnum))
            {
                platnum = "------";
            }
            obd_tv_datashow.setBottomText(platnum);
            obd_tv_datashow.setStaticData();
        }else{
            obd_tv_datashow.setOnClickListener(new myListener());
            obd_tv_datashow.setType(2);
            obd_tv_datashow.setCenterText("--");
            obd_tv_datashow.setBottomText(platnum);
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Host-driven update that uses the values passed in rather than preferences; isshow picks the
     * animated fill over a static draw.
     */
    public void refresh(int fenshu, String platnum, boolean isshow){
        System.out.println("driverfragment" + fenshu + platnum);
        System.out.println("checkfragment" + fenshu + platnum);
        System.out.println("DriveFragmentrefresh======>执行刷新");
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
            if (isshow){
                obd_tv_datashow.startCustomAnimation();
            }else {
                obd_tv_datashow.setStaticData();
            }
        }else{
            obd_tv_datashow.setType(2);
            obd_tv_datashow.setCenterText("--");
            obd_tv_datashow.setBottomText(platnum);
            // postInvalidate schedules a redraw and, unlike invalidate, may be called from a
            // thread other than the UI thread.
            obd_tv_datashow.postInvalidate();
        }

    }

    class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            OBDLogic.openOBDControlAnalysisActivity(getActivity());//前往驾车界面
        }

    }


    /**
     * Bound to the looper of the thread that creates the fragment; messages 1 and 2 both show the
     * same network error toast, and any other code is ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Tool.Toast(getActivity(), "网络不给力呦,亲~", true);
                    break;
                case 2:
                    Tool.Toast(getActivity(), "网络不给力呦,亲~", true);
                    break;
            }
        }
    };

}
