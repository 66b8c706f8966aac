/*
 * Shows the OBD home screen: a pager with a check-score page and a driving-score page, a row of
 * shortcut buttons, and a mask that asks the user to activate a device when no car is bound. Every
 * server reply arrives on mHandler, which closes the loading dialog and the pull-down spinner
 * before branching. A bind request comes first; when its status is 0 the returned cnum and platnum
 * are saved to PreferenceTool, and the base-data request that reads them follows. The base-data
 * reply then sets the scores on both pages. onResume reads preference flags written by other
 * screens to choose between a full reload, a check-page-only update, and the alarm badge state.
 */
package com.drarono.autoownershome.obd;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.module.obd.fragment.CheckFragment;
import com.drarono.autoownershome.module.obd.fragment.DriveFragment;
import com.drarono.autoownershome.obd.activity.OBDBindDeviceActivity;
import com.drarono.autoownershome.obd.model.data.OBDBaseDataModel;
import com.drarono.autoownershome.obd.model.data.OBDBindModel;
import com.drarono.autoownershome.obd.model.view.BadgeView;
import com.drarono.autoownershome.obd.parser.OBDBaseDataParser;
import com.drarono.autoownershome.obd.parser.OBDBindDataParser;
import com.drarono.autoownershome.obd.tools.OBDLoading;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.pulltorefresh.LoadingLayout;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshScrollView;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OBDBaseFragment extends BaseFragment implements View.OnClickListener, 
        ViewPager.OnPageChangeListener,PullToRefreshBase.OnRefreshListener2<ScrollView>{

    private static final String TAG = "OBDBaseFragment";
    /**
     * Root view inflated once; later onCreateView calls return it after detaching it from any old
     * parent.
     */
    private View mView;

    //pushrefreshview
    private PullToRefreshScrollView obd_base_pushview;

    private ViewPager viewPager;
    private AutoClubBaseFragmentAdapter mAdapter;

    /**
     * The check page at index 0 and the drive page at index 1, in the order createFragments adds
     * them; the pager adapter shows them in this order.
     */
    private ArrayList<Fragment> Fragments;

    //绑定蒙板的全局控件
    private RelativeLayout obd_base_rl;
    /**
     * Semi-transparent layer, set to 0.80 alpha in initView, that DialogShow and DialogHide switch
     * together with obd_base_rl and obd_base_rl2.
     */
    private RelativeLayout obd_base_rl1;
    private RelativeLayout obd_base_rl2;

    //下面的按钮控件
    private Button bt_findcar;
    private Button bt_alarmhistory;
    private Button bt_cardata;
    private Button bt_lightexplain;
    private Button bt_oilwear;
    private Button bt_mydevice;

    private OBDLoading obdLoading;
    private OBDBindDataParser obdBindDataParser;
    private OBDBindModel obdBindModel;

    private OBDBaseDataParser obdBaseDataParser;
    private OBDBaseDataModel obdBaseDataModel;

    //确定按钮
    private TextView bt_ok;

    //分数相关的字段
    private int checkScore = -1;
    /**
     * -1 stands for no score; setOBDBaseData also uses -1 when the server sends an empty driving
     * score.
     */
    private int driverscore = -1;
    private CheckFragment checkFragment;
    private DriveFragment driveFragment;
    private String platnum;
    /**
     * Written by setBindData, but getSubMap reads cnum from PreferenceTool, not from this field.
     */
    private static String cnum;

    //小红点
    private BadgeView badgeViewAlarmHistory;
    /**
     * Count shown on the alarm-history badge, taken from obd_push_num in onResume.
     */
    private int badgeViewnum=0;

    /**
     * True when the last activation reply had status 0, which is the case that opens the bind
     * screen.
     */
    private boolean isActive = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // Builds the view and its pages only on the first call, so the pages and their scores
        // survive the view being recreated.
        if (!Judge.IsEffectiveCollection(mView)) {

            mView = inflater.inflate(R.layout.obd_base, null);
            createFragments();
            PreferenceTool.put("obd_first_open", true);
            PreferenceTool.commit();
            initView();
            initData();
        }
        // A cached view may still be attached to the previous container; adding it again without
        // removing it would throw.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if(Judge.IsEffectiveCollection(parent)){
            parent.removeView(mView);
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
        
        // While obd_bind is false this reloads on every resume, including the first one right
        // after onCreateView has already sent a request.
        if(!PreferenceTool.get("obd_bind", false)){
            initData();
        }

        // Set by the bind flow; after one reload, obd_bind is set to true, so the plain resume
        // reload above stops.
        if(PreferenceTool.get("obd_from_bind", false)){
            initData();
            System.out.println("由于绑定而进行的刷新");
            PreferenceTool.put("obd_from_bind", false);
            PreferenceTool.commit();
            PreferenceTool.put("obd_bind", true);
            PreferenceTool.commit();
        }
        // Set after an unbind from the device screen; cleared after one reload so it is not
        // repeated.
        if(PreferenceTool.get("obd_from_mydevice", false)){
            initData();
            System.out.println("由于解绑而进行的刷新");
            PreferenceTool.put("obd_from_mydevice", false);
            PreferenceTool.commit();
        }
        //因切换用户而引起的刷新
        if(!PreferenceTool.get("obd_user_keep", "").equals(PreferenceTool.get("userid", ""))){
            // Stores the new user id right away, so the next resume does not reload again for the
            // same switch.
            initData();
            System.out.println("由于用户变更而进行的刷新");
            PreferenceTool.put("obd_user_keep",PreferenceTool.get("userid", ""));
            PreferenceTool.commit();
        }

        if(PreferenceTool.get("obd_from_check", false)){
            // Only the check page is refreshed, with the score stored by the check. Nothing
            // is requested from the server.
            checkScore = PreferenceTool.get("score", -1);
            checkFragment.refresh(checkScore,platnum,false);
            System.out.println("由于体检而进行的刷新");
            PreferenceTool.put("obd_from_check", false);
            PreferenceTool.commit();
        }
        // The badge state is kept in preferences, so hiding it on click lasts only until the next
        // resume if the flag is still set.
        if(PreferenceTool.get("obd_isshow_redpoint", false)){
            badgeViewnum=PreferenceTool.get("obd_push_num", 0);
            badgeViewAlarmHistory.setText(badgeViewnum+"");
            badgeViewAlarmHistory.show();
        }else {
            badgeViewAlarmHistory.hide();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("NewApi")
    private void initView() {
        /*
         * 获取软件一开始打开的用户的Id，防止用户切换没有刷新
         */
        PreferenceTool.put("obd_user_keep",PreferenceTool.get("userid", ""));
        PreferenceTool.commit();
        // The pull-down header shows no text because all three labels are set to empty strings.
        obd_base_pushview=(PullToRefreshScrollView)mView.findViewById(R.id.obd_base_pushview);
        LoadingLayout proxyAll=obd_base_pushview.getHeaderLayout();
        proxyAll.setPullLabel("");
        proxyAll.setReleaseLabel("");
        proxyAll.setRefreshingLabel("");

        obd_base_pushview.setOnRefreshListener(this);
        obd_base_pushview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        // The cancel listener does nothing, so cancelling the loading dialog leaves any pending
        // request running.
        obdLoading = new OBDLoading(getActivity(), new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

            }
        }, false);
        obdBindDataParser = new OBDBindDataParser();
        //蒙板显示
        obd_base_rl=(RelativeLayout)mView.findViewById(R.id.obd_base_pop);
        obd_base_rl1=(RelativeLayout)mView.findViewById(R.id.obd_base_pop1);
        obd_base_rl2=(RelativeLayout)mView.findViewById(R.id.obd_base_pop2);		    
        //背景透明度
        obd_base_rl1.setAlpha(0.80f);
        // The OK button on the mask starts device activation; see onClick.
        bt_ok=(TextView)mView.findViewById(R.id.obd_base_dialog_ok);
        bt_ok.setOnClickListener(this);



        viewPager = (ViewPager)mView.findViewById(R.id.obd_base_viewpage);
        // Fragments must already be filled by createFragments, which onCreateView calls before
        // initView.
        mAdapter = new AutoClubBaseFragmentAdapter(getChildFragmentManager(), Fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);


        //按钮控件
        bt_findcar=(Button)mView.findViewById(R.id.obd_base_bt_findcar);
        bt_alarmhistory=(Button)mView.findViewById(R.id.obd_base_bt_alarmhistory);
        bt_cardata=(Button)mView.findViewById(R.id.obd_base_bt_cardata);
        bt_lightexplain=(Button)mView.findViewById(R.id.obd_base_bt_lightsexplain);
        bt_oilwear=(Button)mView.findViewById(R.id.obd_base_bt_oilwear);
        bt_mydevice=(Button)mView.findViewById(R.id.obd_base_bt_mydevice);


        bt_alarmhistory.setOnClickListener(this);
        bt_cardata.setOnClickListener(this);
        bt_findcar.setOnClickListener(this);
        bt_lightexplain.setOnClickListener(this);
        bt_mydevice.setOnClickListener(this);
        bt_oilwear.setOnClickListener(this);

        //baseModel解析器
        obdBaseDataParser=new OBDBaseDataParser();

        //小红点
        badgeViewAlarmHistory=new BadgeView(getActivity(), bt_alarmhistory);
    }

    /**
     * The content is made INVISIBLE, not GONE, so it keeps its layout space while the mask covers
     * it.
     */
    private void DialogShow(){
        obd_base_pushview.setVisibility(View.INVISIBLE);
        obd_base_rl.setVisibility(View.VISIBLE);
        obd_base_rl1.setVisibility(View.VISIBLE);
        obd_base_rl2.setVisibility(View.VISIBLE);

    }
    /**
     * Reverse of DialogShow, used once a bind reply reports status 0.
     */
    private void DialogHide(){
        obd_base_pushview.setVisibility(View.VISIBLE);
        obd_base_rl.setVisibility(View.GONE);
        obd_base_rl1.setVisibility(View.GONE);
        obd_base_rl2.setVisibility(View.GONE);
    }
    /**
     * Handles every reply; the loading dialog and the pull-down spinner are closed first, so no
     * branch leaves them open.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            obdLoading.dismiss();
            obd_base_pushview.onRefreshComplete();
            switch(code){
            // Cases 1 and 2 show the same network toast, but only while the fragment is still
            // attached to an activity.
            case 1:
                if(Judge.IsEffectiveCollection(getActivity())){
                    Tool.Toast(getActivity(), "网络不给力呦，亲~",true);
                }

                break;
            case 2:
                if(Judge.IsEffectiveCollection(getActivity())){
                    Tool.Toast(getActivity(), "网络不给力呦，亲~", true);
                }
                break;
            case 3:
                try{
                    // Reached after a bind response with status 0, or a pull-down. A parse error or a
                    // non-numeric score is caught here, so the pages keep their old scores.
                    obdBaseDataModel= obdBaseDataParser.parseJsonToResult((String)msg.obj);
                    System.out.println("basemodel:::"+obdBaseDataModel.toString());
                    setOBDBaseData();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // A null payload leaves the previous obdBindModel in place, so the status
                    // check below uses the earlier reply.
                    if (null != msg.obj)
                          obdBindModel = obdBindDataParser.parseJsonToResult((String)msg.obj);
                    System.out.println("bindmodel:::"+obdBindModel.toString());

                    // Status 0 means a car is bound: its data is saved, base data is requested,
                    // and the mask is hidden; any other status shows the activation mask.
                    if(obdBindModel.getStatus()==0){
                        setBindData();
                        if(obdBindModel!=null){
                            DialogHide();
                        }
                    }
                    else {
                        DialogShow();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the pager is redrawn even when parsing fails.
                fresh();
                break;
            case 5:
                fresh();
                break;
            case 7:
            {
                obdLoading.dismiss();
                // Status 0 from the activation reply opens the bind screen with request code 2;
                // any other status shows the server's error message.
                isActive = OBDWebInterFace.getStatus((String) msg.obj) ==0;
                if(isActive){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), OBDBindDeviceActivity.class);
                    OBDBaseFragment.this.startActivityForResult(intent, 2);
                }
                else {
                    Tool.Toast(getActivity(), OBDWebInterFace.getErrorMsg((String) msg.obj),true);
                }
            }
            break;
            default:

            }
        }
    };
    /**
     * Only the alarm-history, OK and navigation buttons are wired here; page swipes do not reach
     * this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.obd_base_bt_findcar:
            OBDLogic.openOBDFindCarActivity(getActivity());
            break;
        case R.id.obd_base_bt_cardata:
            OBDLogic.obd_CarData(getActivity());
            break;
        case R.id.obd_base_bt_oilwear:
            OBDLogic.openOBDOilWearAnalysisActivity(getActivity());
            break;
        case R.id.obd_base_bt_alarmhistory:
            OBDLogic.obd_AlarmHistory(getActivity());
            // Hides the badge on screen, but the obd_isshow_redpoint preference is left unchanged
            // here.
            badgeViewAlarmHistory.hide();
            break;
        case R.id.obd_base_bt_lightsexplain:
            OBDLogic.obd_LampExplain(getActivity());
            break;
        case R.id.obd_base_bt_mydevice:
            OBDLogic.obd_Mydevice(getActivity());
            break;
        case R.id.obd_base_dialog_ok:
            // Sends the activation request with mHandler as callback; case 7 is the branch that
            // reads an activation status and opens the bind screen.
            obdLoading.show();
            OBDWebInterFace.postOBDActive(getActivity(), 570, getBaseMap(), mHandler);
            break;
        default:
            break;
        }

    }

    private void createFragments(){
        // PreferenceTool must be initialised before any get, and this runs before initView and
        // initData in onCreateView.
        PreferenceTool.initialize(this.getContext());
        Fragments = new ArrayList<Fragment>();
        checkScore = PreferenceTool.get("score", -1);
        platnum =PreferenceTool.get("platnum", "------");
        // Both pages start at -1 and get real scores only through refresh calls from onResume or
        // setOBDBaseData.
        checkFragment = new CheckFragment(this,-1,platnum);
        Fragments.add(checkFragment);
        driveFragment = new DriveFragment(this,-1,platnum);
        Fragments.add(driveFragment);
    }


    /**
     * Without a network only a toast is shown and nothing is requested; otherwise the bind reply
     * is handled in case 4 of mHandler.
     */
    private void initData(){
        if(!NetUtil.isCheckNet(getContext())){
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        }
        else{
            obdLoading.show();
            System.out.println("OBDBaseFragmentinitdata======>执行刷新");
            OBDWebInterFace.postOBDBindCarsData(getActivity(), 575, getBaseMap(), mHandler);
        }
    }

    /**
     * Uses the cnum stored by the last successful bind reply, so before any bind it sends an empty
     * cnum.
     */
    private void loadBaseData(){
        OBDWebInterFace.getOBDBasePageData(getActivity(), getSubMap(), mHandler);

    }
    /**
     * auth_ticket is added only when Judge accepts the stored value; the LinkedHashMap keeps the
     * keys in insertion order: auth_ticket, app_type, cnum.
     */
    private static LinkedHashMap<String, String> getSubMap(){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String authTicket = PreferenceTool.get("uid_value_ac", "");
        if(Judge.IsEffectiveCollection(authTicket)) {
            map.put("auth_ticket", authTicket);
        }
        map.put("app_type", "android");
        map.put("cnum", PreferenceTool.get("cnum",""));
        System.out.println("obdbase"+PreferenceTool.get("cnum",""));
        return map;
    }
    /**
     * Same as getSubMap without cnum, for requests that do not depend on a bound car.
     */
    private static LinkedHashMap<String, String> getBaseMap(){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String authTicket = PreferenceTool.get("uid_value_ac", "");
        if(Judge.IsEffectiveCollection(authTicket)) {
            map.put("auth_ticket", authTicket);
        }
        map.put("app_type", "android");
        return map;
    }

    private void setOBDBaseData(){
        if(obdBaseDataModel!=null ){
            // An empty score becomes -1, and "85" becomes 85; a non-numeric value throws, and case
            // 3 catches it before either page is refreshed.
            driverscore=Integer.parseInt(obdBaseDataModel.getDrivinghabitscore().equals("")?"-1":obdBaseDataModel.getDrivinghabitscore());
            checkScore=PreferenceTool.get("score", -1);
            // platnum comes from the last bind response when case 4 has set obdBindModel;
            // otherwise the current value is kept.
            platnum=obdBindModel!=null?obdBindModel.getPlatnum():platnum;
            checkFragment.refresh(checkScore,platnum,false);
            driveFragment.refresh(driverscore,platnum,false);
            PreferenceTool.put("drive_score", driverscore);
            PreferenceTool.commit();
        }
    }
    /**
     * The preferences are committed before loadBaseData, because getSubMap reads cnum from
     * PreferenceTool rather than from the model.
     */
    private void setBindData(){
        if( obdBindModel!=null){
            PreferenceTool.put("cnum", obdBindModel.getCnum());
            PreferenceTool.put("platnum", obdBindModel.getPlatnum());
            PreferenceTool.commit();
            cnum=obdBindModel.getCnum();
            System.out.println("obdbasefragment:cnum"+PreferenceTool.get("cnum"));
            System.out.println("obdbasefragment:Platnum"+PreferenceTool.get("platnum"));
            loadBaseData();
        }	
    }

    /**
     * postInvalidate only asks for a redraw of the pager; it does not reload any page data.
     */
    @SuppressLint("NewApi")
    private void fresh() {

        viewPager.postInvalidate();
    }

    /**
     * Page changes need no handling; the three pager callbacks are empty.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Reloads only the base data for the stored cnum; the bind status is not checked again.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // Without a network nothing is sent, so the spinner must be stopped here; otherwise
        // mHandler stops it when the reply arrives.
        if(!NetUtil.isCheckNet(getContext())){
            obd_base_pushview.onRefreshComplete();
            Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
        }
        else{
            loadBaseData();
        }

    }


    /**
     * Left empty because the view is set to pull-down-only mode in initView.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

}
