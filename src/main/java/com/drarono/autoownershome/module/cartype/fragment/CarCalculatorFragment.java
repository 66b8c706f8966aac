/*
 * Computes the cost of buying a car from a price (LCSJ): taxes and fees, commercial insurance
 * items, and either a full-payment total or loan figures, all shown in one screen. User actions
 * change index and flag fields, then refreshAllDetailAndView rereads the price and car name from
 * ToolPreferenceUtils and recomputes in a fixed order: BYFY, then SYBX, then BPZJ, then the loan
 * values. Insurance choices live in a set of live fields plus one copy per package (JBX, JJX, QX,
 * ZDY), so switching packages restores that package's earlier choices. onActivityCreated must run
 * initSingleData, initView and setEventListener in that order, and onResume triggers the first
 * full calculation.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;

import java.util.Calendar;

/**
 * Serves as the listener for clicks, the price field's editor action, the insurance switches and
 * touches on the root layout, so every UI event arrives through one of the four callbacks below.
 */
public class CarCalculatorFragment extends BaseFragment implements View.OnClickListener ,
                TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener ,View.OnTouchListener{
    private static final String TAG = "CarCalculatorActivity";
    public static final String CARCACULATOR_TYPE = "carcaulator_type";
    /**
     * Bundle key under which the current PAY_INDEX is passed to SelectCarByBrandFragmentActivity
     * when the car row is tapped.
     */
    public static final String CARCACULATOR_INDEX = "carcaulator_index";

    private TitleView mTitleView;


    /**所有值*/
    private int BYFY=0;//购车费用
    private int SYBX=0;//商业保险
    /**
     * BPZJ is LCSJ + BYFY + SYBX (see BPZJSum). DKDetail subtracts it from ZJ to get LX, so BYFY
     * and SYBX must be current before BPZJSum runs.
     */
    private int BPZJ=0;//全款支出
    private int LX=0;//利息
    private int ZJ=0;//总计
    private int SF=0;//首付、第一年
    /**
     * Rounded monthly payment from the annuity formula in DKDetail. It is 0 whenever LCSJ is 0.
     */
    private int YG=0;//月供
    private int SPFY;//上牌费用
    /**
     * The price the whole calculation scales from. refreshAllDetailAndView reloads it from
     * preferences every time, so a new value only counts once it is saved with
     * saveCarcaulatorReferprice. A value of 0 means no price and drives every derived amount to 0.
     */
    private int LCSJ;//裸车价格
    
    /**
     * Format string filled with the loan term in months, e.g. 36 for YG_INDEX 2, to title the
     * monthly payment.
     */
    private String monthly_payment;//月供文字内容

    private int GCS;//购车税
    private int CCSYS;//车船使用税
    private int JQX;//交强险
    
    private int QCDQX;//汽车盗抢险
    private int CLSSX;//车辆损失险
    private int ZRSSX;//自燃损失险
    private int DSZRX;//第三者责任险
    private int BJMPTYX;//不计免赔特约险
    private int CSHHX;//车身划痕险
    private int WGZRX;//无过责任险
    private int CSRYZRX;//车上人员责任险
    private int BLDDPSX;//玻璃单独破碎险

    /**所有可切换文本*/
    private TextView ygTitleTxt;//月供标题

    private TextView fullPaymentTxt;//全款

    private TextView sfTxt;//首付、第一年
    private TextView ygTxt;//月供
    private TextView lxTxt;//利息
    private TextView zjTxt;//总计
    private TextView gxsfTxt;//购车税费

    private TextView gcsTxt;//购车税
    private TextView ccsysTxt;//车船使用税
    private TextView jqxTxt;//交强险
    private TextView spfyTxt;//上牌费用
    private TextView sybxTxt;//商业保险

    private TextView dszrxTxt;//第三者责任险
    private TextView clssxTxt;//车辆损失险
    private TextView qcdqxTxt;//汽车盗抢险
    private TextView zrssxTxt;//自燃损失险
    private TextView bjmptyxTxt;//不计免赔特约险
    private TextView cshhxTxt;//车身划痕险
    private TextView wgzrxTxt;//无过责任险

    private TextView csryzrxTxt;//车上人员责任险
    private TextView blddpsxTxt;//玻璃单独破碎险

    /**保险归纳常用变量*/
    private String[] CCSYSArryRValue;
    /**
     * Prorated CCSYS amounts filled by initSingleData from CCSYSArryRValue. The array has seven
     * slots, so the resource array may hold at most seven entries. Entries are kept as strings so
     * BYFYDetail parses them the same way as the other return arrays.
     */
    private String[] CCSYSArryR
    = new String[7];
    /**
     * JQXArryR, DSZRXArryR and CSHHXArryR hold amounts as integer strings, indexed by the same row
     * positions as the display arrays below. JQXArryR is loaded once; the other two are chosen
     * again on each insurance refresh by initRelatedData.
     */
    private String[] JQXArryR;
    private String[] DSZRXArryR;
    private String[] CSHHXArryR;

    /**
     * Dialog kinds stored in mSingleInsType. showSingleDialog switches on the literal values 1 to
     * 6, so these numbers must stay in step with its cases.
     */
    private static final int TYPE_SINGEL_DSZRX = 3;
    private static final int TYPE_SINGLE_JQX = 1;
    private static final int TYPE_SINGLE_CCSYS = 2;
    private static final int TYPE_SINGLE_CSRYZRX = 5;
    private static final int TYPE_SINGEL_BLDDPSX = 4;
    private static final int TYPE_SINGEL_CSHHX = 6;

    /**
     * Package kinds held in mInsType. SYBXSum, refreshInsView and the per-package state copies all
     * switch on them, and any other value falls back to ZDY behaviour.
     */
    private static final int TYPE_JBX = 1;
    private static final int TYPE_JJX = 2;
    private static final int TYPE_QX = 3;
    private static final int TYPE_ZDY = 4;

    /**
     * GCS = round(LCSJ / GCS_DIVIDER * GCS_RATE). For LCSJ 117000 this is 100000 * 0.1, about
     * 10000.
     */
    private static final float GCS_RATE = 0.1F;
    private static final float GCS_DIVIDER = 1.17F;
    /**
     * SPFY takes this fixed 500 whenever a price is set, and 0 otherwise.
     */
    private static final int SPFY_FINAL = 500;

    /**
     * QCDQX = base + LCSJ * rate, using the SIXLESS pair when JQX_INDEX is 0 and the SIXMORE pair
     * otherwise. For LCSJ 200000 that gives 102 + 901 = 1003 or 119 + 748 = 867.
     */
    private static final int QCDQX_JBBF_SIXLESS = 102;
    private static final int QCDQX_JBBF_SIXMORE = 119;
    private static final float QCDQX_RATE_SIXLESS = 0.004505F;
    private static final float QCDQX_RATE_SIXMORE = 0.00374F;
    
    /**
     * CLSSX = base + LCSJ * CLSSX_RATE, with the base chosen by JQX_INDEX as for QCDQX. For LCSJ
     * 100000: 459 + 1088 = 1547, or 550 + 1088 = 1638.
     */
    private static final int CLSSX_JBBF_SIXLESS = 459;
    private static final int CLSSX_JBBF_SIXMORE = 550;
    private static final float CLSSX_RATE = 0.01088F;
    
    /**
     * BLDDPSXRate multiplies these with LCSJ. Row 1 uses JK, row 0 gives 0, and row 2 or any other
     * row uses GC. For LCSJ 200000 that is 500 or 300.
     */
    private static final float BLDDPSX_RATE_GC = 0.0015F;
    private static final float BLDDPSX_RATE_JK = 0.0025F;
    
    /**
     * ZRSSX = round(LCSJ * 0.0015) while its switch is on, e.g. 300 for LCSJ 200000.
     */
    private static final float ZRSSX_RATE = 0.0015F;
    
    /**
     * BJMPTYX is 20% of DSZRX + CLSSX, and WGZRX is 20% of DSZRX. Each counts only when both its
     * checked and its enabled flag are set.
     */
    private static final float BJMPTYX_RATE = 0.2F;
    
    private static final float WGZRX_RATE = 0.2F;
    
    /**
     * CSRYZRX is the chosen row index times 50, so row 0 gives 0 and row 1 gives 50.
     */
    private static final int CSRYZRX_PER = 50;

    /**
     * YG_INDEX values. The term in months is (index + 1) * 12, so 0 means 12 months and 4 means
     * 60.
     */
    private static final int YG_OF_1YEAR = 0;
    private static final int YG_OF_2YEAR = 1;
    private static final int YG_OF_3YEAR = 2;
    private static final int YG_OF_4YEAR = 3;
    private static final int YG_OF_5YEAR = 4;

    /**
     * SF_INDEX values, which firstPay maps to 0.3, 0.4, 0.5 and 0.6 of LCSJ.
     */
    private static final int SF_OF_30PERCENT = 0;
    private static final int SF_OF_40PERCENT = 1;
    private static final int SF_OF_50PERCENT = 2;
    private static final int SF_OF_60PERCENT = 3;

    /**
     * 0 selects the full-payment layout and any other value selects the loan layout. It is set by
     * the two payment buttons or by setSelectIndex.
     */
    private int PAY_INDEX = 0;
    private int SF_INDEX = 0;//首付_下标
    /**
     * Starts at 2, a 36-month term, matching the background that changeHKNXButtonBg sets in
     * initView.
     */
    private int YG_INDEX = 2;//月供_下标
    /**
     * Calendar month converted to 1..12, because Calendar.MONTH is zero-based. It is used to
     * prorate CCSYS.
     */
    private int currentMonth;

    private LinearLayout wholeLl;//全屏部分

    private RelativeLayout selectCarRl;//选中车型部分
    private RelativeLayout lcjgRl;//厂商指导价部分

    private TextView carNameTxt;//车型名称

    private EditText lcjgEdtTxt;//厂商指导价

    private TextView inputTipTxt;//输入厂商指导价提示

    private RelativeLayout fullPriceRl;//全款购车

    private LinearLayout loanDetailLl;//按揭部分
    private LinearLayout loanLl;//购车款部分
    private LinearLayout sfblLl;//首付比例部分
    private LinearLayout hknxLl;//还款年限部分

    private LinearLayout resultDetailLl;//计算结果部分

    private ImageButton selectCarImgBtn;//选车型按钮

    private TextView ClearBtn;
    private ImageView ReturnBtn;
    /**付款计算按钮*/
    private Button hknxBtn01;//还款方式按钮
    private Button hknxBtn02;//还款方式按钮
    private Button hknxBtn03;//还款方式按钮
    private Button hknxBtn04;//还款方式按钮
    private Button hknxBtn05;//还款方式按钮
    private Button sfblBtn01;//首付比例按钮
    private Button sfblBtn02;//首付比例按钮
    private Button sfblBtn03;//首付比例按钮
    private Button sfblBtn04;//首付比例按钮
    private Button fullPriceBtn;//全款按钮
    private Button loanBtn;//按揭按钮

    private Button calculateBtn;

    /**保险按钮*/
    private RadioButton jbxRadioBtn;//基本险
    private RadioButton jjxRadioBtn;//经济险
    private RadioButton qxRadioBtn;//全险
    private RadioButton zdyRadioBtn;//自定义险

    private Button jqxBtn;//交强险
    private Button ccsysBtn;//车船使用税

    private Button dszrxBtn;//第三者责任险
    private ToggleButton clssxToggleBtn;//车辆损失险

    private ToggleButton qcdqxToggleBtn;//汽车盗抢险
    private ToggleButton zrssxToggleBtn;//自燃损失险
    private Button blddpsxBtn;//玻璃单独破碎险
    private ToggleButton bjmptyxToggleBtn;//不计免赔特约险
    private ToggleButton wgzrxToggleBtn;//无过责任险

    private Button csryzrxBtn;//车上人员责任险
    private Button cshhxBtn;//车身划痕险

    /**常用常量*/
    private int black;
    private int lightGrey;

    /**布尔变量*/
    private boolean CLSSX_CHECKED =true;
    /**
     * Each switch option has a live flag (no prefix), which SYBXDetail reads, and one copy per
     * package (JBX_, JJX_, QX_, ZDY_). onCheckedChanged writes the copy for mInsType and the live
     * flag; refreshInsView copies the chosen package's values back into the live flags.
     */
    private boolean JBX_CLSSX_CHECKED=true;
    private boolean JJX_CLSSX_CHECKED=true;
    private boolean QX_CLSSX_CHECKED=true;
    private boolean ZDY_CLSSX_CHECKED=true;

    private boolean QCDQX_CHECKED =true;
    private boolean JBX_QCDQX_CHECKED=true;
    private boolean JJX_QCDQX_CHECKED=true;
    private boolean QX_QCDQX_CHECKED=true;
    private boolean ZDY_QCDQX_CHECKED=true;

    private boolean ZRSSX_CHECKED=true;
    private boolean JBX_ZRSSX_CHECKED=true;
    private boolean JJX_ZRSSX_CHECKED=true;
    private boolean QX_ZRSSX_CHECKED=true;
    private boolean ZDY_ZRSSX_CHECKED=true;

    private boolean BJMPTYX_CHECKED=true;
    private boolean JBX_BJMPTYX_CHECKED=true;
    private boolean JJX_BJMPTYX_CHECKED=true;
    private boolean QX_BJMPTYX_CHECKED=true;
    private boolean ZDY_BJMPTYX_CHECKED=true;

    private boolean WGZRX_CHECKED=true;
    private boolean JBX_WGZRX_CHECKED=true;
    private boolean JJX_WGZRX_CHECKED=true;
    private boolean QX_WGZRX_CHECKED=true;
    private boolean ZDY_WGZRX_CHECKED=true;

    /**
     * EABLED flags decide whether an option may count and whether its control is enabled.
     * SYBXDetail and SYBXDetailNull overwrite the live ones from CLSSX_CHECKED and DSZRX_INDEX on
     * every refresh.
     */
    private boolean QCDQX_EABLED = true;
    private boolean JBX_QCDQX_EABLED=true;
    private boolean JJX_QCDQX_EABLED=true;
    private boolean QX_QCDQX_EABLED=true;
    private boolean ZDY_QCDQX_EABLED=true;

    private boolean BJMPTYX_EABLED = true;
    private boolean JBX_BJMPTYX_EABLED=true;
    private boolean JJX_BJMPTYX_EABLED=true;
    private boolean QX_BJMPTYX_EABLED=true;
    private boolean ZDY_BJMPTYX_EABLED=true;

    
    private boolean WGZRX_EABLED = true;
    private boolean JBX_WGZRX_EABLED=true;
    private boolean JJX_WGZRX_EABLED=true;
    private boolean QX_WGZRX_EABLED=true;
    private boolean ZDY_WGZRX_EABLED=true;
    
    private boolean CSHHX_EABLED = true;
    private boolean JBX_CSHHX_EABLED=true;
    private boolean JJX_CSHHX_EABLED=true;
    private boolean QX_CSHHX_EABLED=true;
    private boolean ZDY_CSHHX_EABLED=true;

    /**
     * click_ flags ignore a radio tap on the package already shown. refreshInsView sets the
     * current package's flag to false and the rest to true. ZDY starts false because mInsType
     * starts as TYPE_ZDY.
     */
    private boolean click_JBX = true;
    private boolean click_JJX = true;
    private boolean click_QX = true;
    private boolean click_ZDY = false;

    /**
     * Labels shown in the choice dialogs. The chosen row index reads the matching return array or,
     * for BLDDPSX and CSRYZRX, feeds a rate or a multiplier.
     */
    private String[] JQXArry;
    private String[] CCSYSArry;
    private String[] DSZRXArry;
    private String[] CSHHXArry;
    private String[] BLDDPSXArry;
    private String[] CSRYZRXArry;

    private String carname;

    /**保险车型按钮选择下标*/
    private int JQX_INDEX = 0;
    /**
     * JQX_INDEX and CCSYS_INDEX have no per-package copy, so they carry over when the package
     * changes. JQX_INDEX also picks the DSZRX return array and the CLSSX and QCDQX base amounts.
     */
    private int CCSYS_INDEX = 1;
    /**
     * Live DSZRX row index plus its per-package copies, all starting at 2. Row 0 disables BJMPTYX
     * and WGZRX in SYBXDetail.
     */
    private int DSZRX_INDEX = 2;
    private int JBX_DSZRX_INDEX = 2;
    private int JJX_DSZRX_INDEX = 2;
    private int QX_DSZRX_INDEX = 2;
    private int ZDY_DSZRX_INDEX = 2;
    
    /**
     * BLDDPSX rows start at 2, which BLDDPSXRate maps to the GC rate.
     */
    private int BLDDPSX_INDEX = 2;
    private int JBX_BLDDPSX_INDEX = 2;
    private int JJX_BLDDPSX_INDEX = 2;
    private int QX_BLDDPSX_INDEX = 2;
    private int ZDY_BLDDPSX_INDEX = 2;
    
    /**
     * CSRYZRX rows start at 1, which is 50 via CSRYZRX_PER.
     */
    private int CSRYZRX_INDEX = 1;
    private int JBX_CSRYZRX_INDEX = 1;
    private int JJX_CSRYZRX_INDEX = 1;
    private int QX_CSRYZRX_INDEX = 1;
    private int ZDY_CSRYZRX_INDEX = 1;

    /**
     * CSHHX rows start at 2. SYBXDetail resets the live index to 0 while CLSSX is off.
     */
    private int CSHHX_INDEX = 2;
    private int JBX_CSHHX_INDEX = 2;
    private int JJX_CSHHX_INDEX = 2;
    private int QX_CSHHX_INDEX = 2;
    private int ZDY_CSHHX_INDEX = 2;
    /**保险车型选择常用变量*/
    private int mInsType = 4;
    /**
     * mInsType starts at 4, which is TYPE_ZDY. mSingleInsType records which dialog onClick last
     * opened and is passed to showSingleDialog as flagType.
     */
    private int mSingleInsType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false so the fragment machinery adds the inflated view to container
        // itself.
        return inflater.inflate(R.layout.view_car_calculator, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initSingleData loads colours and arrays before initView, because initView's
        // refreshInsView may compute insurance values. setEventListener comes last because it
        // needs the views that initView looked up.
        initSingleData();
        initView();
        setEventListener();
        // Locks the hosting activity to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    public void setSelectIndex(int pageIndex){
        // Only stores the value; the layout changes at the next refreshAllDetailAndView, for
        // instance in onResume.
        PAY_INDEX = pageIndex;
    }

    /**
     * InitView
     */
    public void initView() {

        /**常用顶部控件*/
        ClearBtn = (TextView) findViewById(R.id.clear_btn);
        ClearBtn.setOnClickListener(this);
        ReturnBtn = (ImageView) findViewById(R.id.calc_left_img_btn);
        ReturnBtn.setOnClickListener(this);

        wholeLl = (LinearLayout) findViewById(R.id.wholeLl);
        // Touches on the root layout go to onTouch, which moves focus off the price field.
        wholeLl.setOnTouchListener(this);
        
        /**厂商指导价模块*/
        lcjgRl = (RelativeLayout) findViewById(R.id.lcjgRl);
        selectCarRl = (RelativeLayout) findViewById(R.id.selectCarRl);
        selectCarRl.setOnClickListener(this);
        lcjgEdtTxt = (EditText) findViewById(R.id.lcjgEdtTxt);
        // Accepts numbers only, yet Integer.parseInt in onEditorAction and in the calculate button
        // still throws for values beyond int range.
        lcjgEdtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        lcjgEdtTxt.setOnEditorActionListener(this);//输入监听
        carNameTxt = (TextView) findViewById(R.id.carNameTxt);
        
        inputTipTxt = (TextView) findViewById(R.id.inputTipTxt);
        
        fullPaymentTxt = (TextView) findViewById(R.id.fullPaymentTxt);

        /**付款方式模块*/
        fullPriceRl = (RelativeLayout) findViewById(R.id.fullPriceRl);
        loanDetailLl = (LinearLayout) findViewById(R.id.loanDetailLl);
        loanLl = (LinearLayout) findViewById(R.id.loanLl);
        sfblLl = (LinearLayout) findViewById(R.id.sfblLl);
        hknxLl = (LinearLayout) findViewById(R.id.hknxLl);

        /**下方计算结果模块*/
        resultDetailLl = (LinearLayout) findViewById(R.id.resultDetailLl);
        /**月供标题栏*/
        ygTitleTxt = (TextView) findViewById(R.id.ygTitleTxt);

        /**不计算利息情况下需变更的文字显示内容*/
        sfTxt = (TextView) findViewById(R.id.sfTxt);
        ygTxt = (TextView) findViewById(R.id.ygTxt);
        lxTxt = (TextView) findViewById(R.id.lxTxt);
        zjTxt = (TextView) findViewById(R.id.zjTxt);

        gxsfTxt = (TextView) findViewById(R.id.gxsfTxt);//购车税费
        gcsTxt = (TextView) findViewById(R.id.gcsTxt);
        jqxTxt = (TextView) findViewById(R.id.jqxTxt);
        ccsysTxt = (TextView) findViewById(R.id.ccsysTxt);//车船使用税
        spfyTxt = (TextView) findViewById(R.id.spfyTxt);
        sybxTxt = (TextView) findViewById(R.id.sybxTxt);
        dszrxTxt = (TextView) findViewById(R.id.dszrxTxt);
        clssxTxt = (TextView) findViewById(R.id.clssxTxt);
        qcdqxTxt = (TextView) findViewById(R.id.qcdqxTxt);
        blddpsxTxt = (TextView) findViewById(R.id.blddpsxTxt);
        zrssxTxt = (TextView) findViewById(R.id.zrssxTxt);
        bjmptyxTxt = (TextView) findViewById(R.id.bjmptyxTxt);
        wgzrxTxt = (TextView) findViewById(R.id.wgzrxTxt);
        csryzrxTxt = (TextView)findViewById(R.id.csryzrxTxt);
        cshhxTxt = (TextView) findViewById(R.id.cshhxTxt);

        /**按钮*/
        fullPriceBtn = (Button) findViewById(R.id.fullPriceBtn);
        loanBtn = (Button) findViewById(R.id.loanBtn);

        selectCarImgBtn = (ImageButton) findViewById(R.id.selectCarImgBtn);

        /**付款部分点击按钮*/
        sfblBtn01 = (Button) findViewById(R.id.sfblBtn01);
        sfblBtn02 = (Button) findViewById(R.id.sfblBtn02);
        sfblBtn03 = (Button) findViewById(R.id.sfblBtn03);
        sfblBtn04 = (Button) findViewById(R.id.sfblBtn04);

        hknxBtn01 = (Button) findViewById(R.id.hknxBtn01);
        hknxBtn02 = (Button) findViewById(R.id.hknxBtn02);
        hknxBtn03 = (Button) findViewById(R.id.hknxBtn03);
        hknxBtn04 = (Button) findViewById(R.id.hknxBtn04);
        hknxBtn05 = (Button) findViewById(R.id.hknxBtn05);

        calculateBtn = (Button) findViewById(R.id.calculateBtn);

        /**保险控件*/
        jbxRadioBtn = (RadioButton) findViewById(R.id.jbxRadioBtn);
        jjxRadioBtn = (RadioButton) findViewById(R.id.jjxRadioBtn);
        qxRadioBtn = (RadioButton) findViewById(R.id.qxRadioBtn);
        zdyRadioBtn = (RadioButton) findViewById(R.id.zdyRadioBtn);
        // Matches the initial mInsType of TYPE_ZDY; refreshInsView below checks it again.
        zdyRadioBtn.setChecked(true);

        jqxBtn = (Button) findViewById(R.id.jqxBtn);
        ccsysBtn = (Button) findViewById(R.id.ccsysBtn);

        dszrxBtn = (Button) findViewById(R.id.dszrxBtn);//第三者责任险
        clssxToggleBtn = (ToggleButton) findViewById(R.id.clssxToggleBtn);//车辆损失险

        qcdqxToggleBtn = (ToggleButton) findViewById(R.id.qcdqxToggleBtn);//全车盗抢险
        zrssxToggleBtn = (ToggleButton) findViewById(R.id.zrssxToggleBtn);//自燃损失险
        blddpsxBtn = (Button) findViewById(R.id.blddpsxBtn);//玻璃单独破碎险
        bjmptyxToggleBtn = (ToggleButton) findViewById(R.id.bjmptyxToggleBtn);//不计免赔特约险
        wgzrxToggleBtn = (ToggleButton) findViewById(R.id.wgzrxToggleBtn);//无过责任险

        csryzrxBtn = (Button) findViewById(R.id.csryzrxBtn);//车上人员责任险
        cshhxBtn = (Button) findViewById(R.id.cshhxBtn);//车身划痕险

        // Draws the initial ratio and term backgrounds and applies the package state. The amounts
        // themselves are computed in onResume.
        changeSFBLButtonBg(SF_INDEX);
        changeHKNXButtonBg(YG_INDEX);
        refreshInsView(mInsType);
    }

    /**
     * 设置监听事件
     */
    public void setEventListener() {
        fullPriceBtn.setOnClickListener(this);//全款
        loanBtn.setOnClickListener(this);//按揭

        selectCarImgBtn.setOnClickListener(this);

        sfblBtn01.setOnClickListener(this);//付款方式
        sfblBtn02.setOnClickListener(this);
        sfblBtn03.setOnClickListener(this);
        sfblBtn04.setOnClickListener(this);

        hknxBtn01.setOnClickListener(this);
        hknxBtn02.setOnClickListener(this);
        hknxBtn03.setOnClickListener(this);
        hknxBtn04.setOnClickListener(this);
        hknxBtn05.setOnClickListener(this);

        calculateBtn.setOnClickListener(this);

        jbxRadioBtn.setOnClickListener(this);//险种分类
        jjxRadioBtn.setOnClickListener(this);
        qxRadioBtn.setOnClickListener(this);
        zdyRadioBtn.setOnClickListener(this);

        jqxBtn.setOnClickListener(this);//交强险和车船使用税
        ccsysBtn.setOnClickListener(this);

        dszrxBtn.setOnClickListener(this);
        blddpsxBtn.setOnClickListener(this);
        csryzrxBtn.setOnClickListener(this);
        cshhxBtn.setOnClickListener(this);

        // The five option switches report through onCheckedChanged. That callback also fires when
        // refreshSYBXView calls setChecked with a different state.
        clssxToggleBtn.setOnCheckedChangeListener(this);
        qcdqxToggleBtn.setOnCheckedChangeListener(this);
        zrssxToggleBtn.setOnCheckedChangeListener(this);
        bjmptyxToggleBtn.setOnCheckedChangeListener(this);
        wgzrxToggleBtn.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // refreshAllDetailAndView rereads the price and car name from preferences, so values
        // stored while the screen was in the background appear on return.
        refreshAllDetailAndView();
    }

    /**
     * 初始化单个显示数据
     */
    public void initSingleData() {

        /**常用常量*/
        black = getResources().getColor(R.color.black);
        lightGrey = getResources().getColor(R.color.light_grey);
        monthly_payment = getResources().getString(R.string.carcalculator_monthly_payment);
        Calendar c = Calendar.getInstance();
        currentMonth = c.get(Calendar.MONTH)+1;
        
        Logger.v(TAG,"currentMonth = " + currentMonth);

        // Labels for the choice dialogs.
        JQXArry = getResources().getStringArray(R.array.list_traffic_insurance);
        CCSYSArry = getResources().getStringArray(R.array.list_lathe_usetax);
        DSZRXArry = getResources().getStringArray(R.array.list_insurance_rates);
        CSHHXArry = getResources().getStringArray(R.array.list_scratches_risk);
        BLDDPSXArry = getResources().getStringArray(R.array.list_glass_breakage);
        CSRYZRXArry = getResources().getStringArray(R.array.list_vehicle_liability);

        // Amounts behind the JQX and CCSYS rows; the CCSYS amounts are prorated below.
        JQXArryR = getResources().getStringArray(R.array.list_traffic_insurance_return);
        CCSYSArryRValue = getResources().getStringArray(R.array.list_lathe_usetax_return);
        // Each entry becomes value * (13 - currentMonth) / 12 with integer division, multiplying
        // first so little is lost. January keeps the full amount and December keeps 1/12. For a
        // value of 500 in April: 500 * 9 / 12 = 375.
        for (int i =0;i<CCSYSArryRValue.length;i++){
            CCSYSArryR[i] = "" + Integer.parseInt(CCSYSArryRValue[i]) * (13 - currentMonth) / 12;
        }
    }

    /**
     * 初始化有关联的数据
     */
    public void initRelatedData(){
        // Chooses DSZRXArryR by JQX_INDEX (rows 0 and 1 only) and CSHHXArryR by price band. In any
        // other case the previous array is kept. SYBXDetail calls this first so the arrays follow
        // the current seats row and price.
        if(JQX_INDEX==0){
            DSZRXArryR = getResources().getStringArray(R.array.list_insurance_rates_return1);
        }else if(JQX_INDEX==1){
            DSZRXArryR = getResources().getStringArray(R.array.list_insurance_rates_return2);
        }
        // Bands are below 300000, 300000 to 500000 inclusive, and above 500000. For example,
        // 500000 uses the second array and 500001 the third. A price of 0 or less leaves
        // CSHHXArryR unchanged.
        if(LCSJ>0 && LCSJ<300000){
            CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return1);
        }else if(LCSJ>=300000 && LCSJ<=500000){
            CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return2);
        }else if(LCSJ>500000){
            CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return3);
        }
    }

    /**
     * 厂商指导价输入监听事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Reacts to the IME Done action or to an Enter key event. event is null for plain IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event!= null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            // Commas are removed because Integer.parseInt rejects them, and an empty field counts
            // as 0.
            String lcjgStr = lcjgEdtTxt.getText().toString().replaceAll(",", "");
            if(TextUtils.isEmpty(lcjgStr)){
                LCSJ =0;
            }else{
                LCSJ = Integer.parseInt(lcjgStr);
            }
            
            // Saved before refreshing because refreshAllDetailAndView rereads LCSJ from
            // preferences and would otherwise replace the parsed value.
            ToolPreferenceUtils.saveCarcaulatorReferprice(LCSJ);
            refreshAllDetailAndView();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard once the value has been applied.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
            }
        }
        // Focus is cleared for every editor action, not only for Done or Enter.
        lcjgEdtTxt.clearFocus();
        // Returning false lets the default editor handling run as well.
        return false;
    }
    
    /**
     * 常用点击监听事件
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        Intent intent;
        String title;
        int id = v.getId();
        switch (id) {
        case R.id.jbxRadioBtn:
            // Acts only when this package is not already current (click_ flag). It applies the
            // package state and then recomputes all totals, because SYBXSum depends on mInsType.
            if (click_JBX) {
                mInsType = TYPE_JBX;
                refreshInsView(mInsType);
                refreshAllDetailAndView();
            }
            break;
        case R.id.jjxRadioBtn:
            if (click_JJX) {
                mInsType = TYPE_JJX;
                refreshInsView(mInsType);
                refreshAllDetailAndView();
            }
            break;
        case R.id.qxRadioBtn:
            if (click_QX) {
                mInsType = TYPE_QX;
                refreshInsView(mInsType);
                refreshAllDetailAndView();
            }
            break;
        case R.id.zdyRadioBtn:
            if (click_ZDY) {
                mInsType = TYPE_ZDY;
                refreshInsView(mInsType);
                refreshAllDetailAndView();
            }
            break;
        case R.id.dszrxBtn:
            // builder.show() returns without waiting for a choice, so this refresh uses the
            // indices as they were. The dialog's OK button runs the refresh that reflects the new
            // row.
            mSingleInsType = TYPE_SINGEL_DSZRX;
            title = getResources().getString(R.string.carcalculator_price);
            showSingleDialog(mSingleInsType, DSZRXArry, DSZRX_INDEX, title);
            refreshAllDetailAndView();
            break;
        case R.id.blddpsxBtn:
            mSingleInsType = TYPE_SINGEL_BLDDPSX;
            title = getResources().getString(R.string.carcalculator_glass_types);
            showSingleDialog(mSingleInsType, BLDDPSXArry, BLDDPSX_INDEX, title);
            refreshAllDetailAndView();
            break;
        case R.id.csryzrxBtn:
            mSingleInsType = TYPE_SINGLE_CSRYZRX;
            title = getResources().getString(R.string.carcalculator_persons_count);
            showSingleDialog(mSingleInsType, CSRYZRXArry, CSRYZRX_INDEX, title);
            refreshAllDetailAndView();
            break;
        case R.id.cshhxBtn:
            mSingleInsType = TYPE_SINGEL_CSHHX;
            title = getResources().getString(R.string.carcalculator_price);
            showSingleDialog(mSingleInsType, CSHHXArry, CSHHX_INDEX, title);
            refreshAllDetailAndView();
            break;
        case R.id.calc_left_img_btn:
            // With no price set, the stored car name is cleared before the activity finishes.
            if(LCSJ==0){
                ToolPreferenceUtils.saveCarcaulatorRecarname(null);
            }
            getActivity().finish();
            break;
        case R.id.fullPriceBtn:
            // Switches the layout mode; refreshQKorDKView reads PAY_INDEX.
            PAY_INDEX=0;
            refreshAllDetailAndView();
            break;
        case R.id.loanBtn:
            PAY_INDEX=1;
            refreshAllDetailAndView();
            break;
        case R.id.clear_btn:
            // Resets both stored values. The refresh then blanks the field, shows the input tip
            // and zeroes every amount.
            LCSJ=0;
            ToolPreferenceUtils.saveCarcaulatorReferprice(LCSJ);
            ToolPreferenceUtils.saveCarcaulatorRecarname(null);
            refreshAllDetailAndView();
            break;
        case R.id.selectCarRl:
            // Opens car selection, passing the launch source and the current payment mode. On
            // return, onResume reloads from preferences.
            if (LCSJ == 0) {
                ToolPreferenceUtils.saveCarcaulatorRecarname(null);
            }

            bundle = new Bundle();
            bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_CAR_CALCULATOR_FRAGMENT);
            bundle.putInt(CARCACULATOR_INDEX,PAY_INDEX);
            intent = new Intent(getActivity(), SelectCarByBrandFragmentActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.sfblBtn01:
            // Ratio and term buttons only redraw the background and recompute the loan part.
            // DKDetail reuses BYFY, SYBX and BPZJ from the last full refresh, which these buttons
            // do not change.
            SF_INDEX = SF_OF_30PERCENT;
            changeSFBLButtonBg(SF_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.sfblBtn02:
            SF_INDEX = SF_OF_40PERCENT;
            changeSFBLButtonBg(SF_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.sfblBtn03:
            SF_INDEX = SF_OF_50PERCENT;
            changeSFBLButtonBg(SF_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.sfblBtn04:
            SF_INDEX = SF_OF_60PERCENT;
            changeSFBLButtonBg(SF_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.hknxBtn01:
            YG_INDEX = YG_OF_1YEAR;
            changeHKNXButtonBg(YG_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.hknxBtn02:
            YG_INDEX = YG_OF_2YEAR;
            changeHKNXButtonBg(YG_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.hknxBtn03:
            YG_INDEX = YG_OF_3YEAR;
            changeHKNXButtonBg(YG_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.hknxBtn04:
            YG_INDEX = YG_OF_4YEAR;
            changeHKNXButtonBg(YG_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.hknxBtn05:
            YG_INDEX = YG_OF_5YEAR;
            changeHKNXButtonBg(YG_INDEX);
            refreshDKDetailAndView();
            break;
        case R.id.calculateBtn:
            // Same parsing and save-then-refresh order as onEditorAction.
            String lcjgStr = lcjgEdtTxt.getText().toString().replaceAll(",", "");
            if(TextUtils.isEmpty(lcjgStr)){
                LCSJ =0;
            }else{
                LCSJ = Integer.parseInt(lcjgStr);
            }
            
            ToolPreferenceUtils.saveCarcaulatorReferprice(LCSJ);
            refreshAllDetailAndView();
            break;
        case R.id.jqxBtn:
            mSingleInsType = TYPE_SINGLE_JQX;
            title = getResources().getString(R.string.carcalculator_seats_count);
            // Seat and CCSYS rows are stored in single indices shared by all packages.
            showSingleDialog(mSingleInsType, JQXArry, JQX_INDEX, title);
            refreshAllDetailAndView();
            break;
        case R.id.ccsysBtn:
            mSingleInsType = TYPE_SINGLE_CCSYS;
            title = getResources().getString(R.string.carcalculator_displacement);
            showSingleDialog(mSingleInsType, CCSYSArry, CCSYS_INDEX, title);
            refreshAllDetailAndView();
            break;
        default:
            break;

        }
    }

    /**
     * 物理按钮点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears the stored car name when no price is set and finishes the activity, then
        // passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(LCSJ==0){
                ToolPreferenceUtils.saveCarcaulatorRecarname(null);
            }
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保险高级选项切换监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
        case R.id.clssxToggleBtn:
            // Each switch writes its checked state into the current package's copy and into the
            // live flag, then runs a full refresh. refreshSYBXView then calls setChecked on all
            // switches. Any call that changes a state re-enters here, and the chain stops once the
            // switches match the flags.
            switch (mInsType) {
            case TYPE_JBX:
                JBX_CLSSX_CHECKED = isChecked;
                CLSSX_CHECKED = JBX_CLSSX_CHECKED;
                break;
            case TYPE_JJX:
                JJX_CLSSX_CHECKED = isChecked;
                CLSSX_CHECKED = JJX_CLSSX_CHECKED;
                break;
            case TYPE_QX:
                QX_CLSSX_CHECKED = isChecked;
                CLSSX_CHECKED = QX_CLSSX_CHECKED;
                break;
            case TYPE_ZDY:
                ZDY_CLSSX_CHECKED = isChecked;
                CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
                break;
            default:
                ZDY_CLSSX_CHECKED = isChecked;
                CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
                break;
            }
            refreshAllDetailAndView();
            break;
        case R.id.qcdqxToggleBtn:
            switch (mInsType) {
            case TYPE_JBX:
                JBX_QCDQX_CHECKED = isChecked;
                QCDQX_CHECKED = JBX_QCDQX_CHECKED;
                break;
            case TYPE_JJX:
                JJX_QCDQX_CHECKED = isChecked;
                QCDQX_CHECKED = JJX_QCDQX_CHECKED;
                break;
            case TYPE_QX:
                QX_QCDQX_CHECKED = isChecked;
                QCDQX_CHECKED = QX_QCDQX_CHECKED;
                break;
            case TYPE_ZDY:
                ZDY_QCDQX_CHECKED = isChecked;
                QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
                break;
            default:
                ZDY_QCDQX_CHECKED = isChecked;
                QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
                break;
            }
            refreshAllDetailAndView();
            break;
        case R.id.zrssxToggleBtn:
            switch (mInsType) {
            case TYPE_JBX:
                JBX_ZRSSX_CHECKED = isChecked;
                ZRSSX_CHECKED = JBX_ZRSSX_CHECKED;
                break;
            case TYPE_JJX:
                JJX_ZRSSX_CHECKED = isChecked;
                ZRSSX_CHECKED = JJX_ZRSSX_CHECKED;
                break;
            case TYPE_QX:
                QX_ZRSSX_CHECKED = isChecked;
                ZRSSX_CHECKED = QX_ZRSSX_CHECKED;
                break;
            case TYPE_ZDY:
                ZDY_ZRSSX_CHECKED = isChecked;
                ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
                break;
            default:
                ZDY_ZRSSX_CHECKED = isChecked;
                ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
                break;
            }
            refreshAllDetailAndView();
            break;
        case R.id.bjmptyxToggleBtn:
            switch (mInsType) {
            case TYPE_JBX:
                JBX_BJMPTYX_CHECKED = isChecked;
                BJMPTYX_CHECKED = JBX_BJMPTYX_CHECKED;
                break;
            case TYPE_JJX:
                JJX_BJMPTYX_CHECKED = isChecked;
                BJMPTYX_CHECKED = JJX_BJMPTYX_CHECKED;
                break;
            case TYPE_QX:
                QX_BJMPTYX_CHECKED = isChecked;
                BJMPTYX_CHECKED = QX_BJMPTYX_CHECKED;
                break;
            case TYPE_ZDY:
                ZDY_BJMPTYX_CHECKED = isChecked;
                BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
                break;
            default:
                ZDY_BJMPTYX_CHECKED = isChecked;
                BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
                break;
            }
            refreshAllDetailAndView();
            break;
        case R.id.wgzrxToggleBtn:
            switch (mInsType) {
            case TYPE_JBX:
                JBX_WGZRX_CHECKED = isChecked;
                WGZRX_CHECKED = JBX_WGZRX_CHECKED;
                break;
            case TYPE_JJX:
                JJX_WGZRX_CHECKED = isChecked;
                WGZRX_CHECKED = JJX_WGZRX_CHECKED;
                break;
            case TYPE_QX:
                QX_WGZRX_CHECKED = isChecked;
                WGZRX_CHECKED = QX_WGZRX_CHECKED;
                break;
            case TYPE_ZDY:
                ZDY_WGZRX_CHECKED = isChecked;
                WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
                break;
            default:
                ZDY_WGZRX_CHECKED = isChecked;
                WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
                break;
            }
            refreshAllDetailAndView();
            break;
        default:
            break;
        }
    }

    /**
     * 保险险种选择添加
     */
    private void showSingleDialog(final int flagType, final String[] items,
            final int checkedItem, String title) {
        // Single-choice dialog shared by all six options. Tapping a row stores it at once (per
        // package for kinds 3 to 6), Cancel puts back checkedItem, and OK recomputes. Closing the
        // dialog another way keeps the tapped row, which shows at the next refresh.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // flagType values are the TYPE_SINGLE constants: 1 JQX, 2 CCSYS, 3 DSZRX, 4
                // BLDDPSX, 5 CSRYZRX, 6 CSHHX.
                switch (flagType) {
                case 1:
                    JQX_INDEX = which;
                    break;
                case 2:
                    CCSYS_INDEX = which;
                    break;
                case 3:
                    // Per-package options write both the copy for mInsType and the live index, so
                    // the next SYBXDetail sees the choice.
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_DSZRX_INDEX = which;
                        DSZRX_INDEX=JBX_DSZRX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_DSZRX_INDEX = which;
                        DSZRX_INDEX=JJX_DSZRX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_DSZRX_INDEX = which;
                        DSZRX_INDEX=QX_DSZRX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_DSZRX_INDEX = which;
                        DSZRX_INDEX=ZDY_DSZRX_INDEX;
                        break;
                    default:
                        ZDY_DSZRX_INDEX = which;
                        DSZRX_INDEX=ZDY_DSZRX_INDEX;
                        break;
                    }
                break;
                case 4:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_BLDDPSX_INDEX = which;
                        BLDDPSX_INDEX=JBX_BLDDPSX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_BLDDPSX_INDEX = which;
                        BLDDPSX_INDEX=JJX_BLDDPSX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_BLDDPSX_INDEX = which;
                        BLDDPSX_INDEX=QX_BLDDPSX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_BLDDPSX_INDEX = which;
                        BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
                        break;
                    default:
                        ZDY_BLDDPSX_INDEX = which;
                        BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
                        break;
                    }
                    break;
                case 5:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_CSRYZRX_INDEX = which;
                        CSRYZRX_INDEX=JBX_CSRYZRX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_CSRYZRX_INDEX = which;
                        CSRYZRX_INDEX=JJX_CSRYZRX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_CSRYZRX_INDEX = which;
                        CSRYZRX_INDEX=QX_CSRYZRX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_CSRYZRX_INDEX = which;
                        CSRYZRX_INDEX=ZDY_CSRYZRX_INDEX;
                        break;
                    default:
                        ZDY_CSRYZRX_INDEX = which;
                        CSRYZRX_INDEX=ZDY_CSRYZRX_INDEX;
                        break;
                    }
                    break;
                case 6:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_CSHHX_INDEX = which;
                        CSHHX_INDEX=JBX_CSHHX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_CSHHX_INDEX = which;
                        CSHHX_INDEX=JJX_CSHHX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_CSHHX_INDEX = which;
                        CSHHX_INDEX=QX_CSHHX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_CSHHX_INDEX = which;
                        CSHHX_INDEX=ZDY_CSHHX_INDEX;
                        break;
                    default:
                        ZDY_CSHHX_INDEX = which;
                        CSHHX_INDEX=ZDY_CSHHX_INDEX;
                        break;
                    }
                }
            }
        });
        // checkedItem is the index the dialog opened with, so Cancel undoes any row tapped
        // meanwhile. No refresh is needed because the indices return to what the last refresh
        // used.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (flagType) {
                case 1:
                    JQX_INDEX = checkedItem;
                    break;
                case 2:
                    CCSYS_INDEX = checkedItem;
                    break;
                case 3:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_DSZRX_INDEX = checkedItem;
                        DSZRX_INDEX=JBX_DSZRX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_DSZRX_INDEX = checkedItem;
                        DSZRX_INDEX=JJX_DSZRX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_DSZRX_INDEX = checkedItem;
                        DSZRX_INDEX=QX_DSZRX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_DSZRX_INDEX = checkedItem;
                        DSZRX_INDEX=ZDY_DSZRX_INDEX;
                        break;
                    default:
                        ZDY_DSZRX_INDEX = checkedItem;
                        DSZRX_INDEX=ZDY_DSZRX_INDEX;
                        break;
                    }
                    break;
                case 4:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_BLDDPSX_INDEX = checkedItem;
                        BLDDPSX_INDEX=JBX_BLDDPSX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_BLDDPSX_INDEX = checkedItem;
                        BLDDPSX_INDEX=JJX_BLDDPSX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_BLDDPSX_INDEX = checkedItem;
                        BLDDPSX_INDEX=QX_BLDDPSX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_BLDDPSX_INDEX = checkedItem;
                        BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
                        break;
                    default:
                        ZDY_BLDDPSX_INDEX = checkedItem;
                        BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
                        break;
                    }
                    break;
                case 5:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_CSRYZRX_INDEX = checkedItem;
                        CSRYZRX_INDEX=JBX_CSRYZRX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_CSRYZRX_INDEX = checkedItem;
                        CSRYZRX_INDEX=JJX_CSRYZRX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_CSRYZRX_INDEX = checkedItem;
                        CSRYZRX_INDEX=QX_CSRYZRX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_CSRYZRX_INDEX = checkedItem;
                        CSRYZRX_INDEX=ZDY_CSRYZRX_INDEX;
                        break;
                    default:
                        ZDY_CSRYZRX_INDEX = checkedItem;
                        CSRYZRX_INDEX=ZDY_CSRYZRX_INDEX;
                        break;
                    }
                    break;
                case 6:
                    switch (mInsType) {
                    case TYPE_JBX:
                        JBX_CSHHX_INDEX = checkedItem;
                        CSHHX_INDEX=JBX_CSHHX_INDEX;
                        break;
                    case TYPE_JJX:
                        JJX_CSHHX_INDEX = checkedItem;
                        CSHHX_INDEX=JJX_CSHHX_INDEX;
                        break;
                    case TYPE_QX:
                        QX_CSHHX_INDEX = checkedItem;
                        CSHHX_INDEX=QX_CSHHX_INDEX;
                        break;
                    case TYPE_ZDY:
                        ZDY_CSHHX_INDEX = checkedItem;
                        CSHHX_INDEX=ZDY_CSHHX_INDEX;
                        break;
                    default:
                        ZDY_CSHHX_INDEX = checkedItem;
                        CSHHX_INDEX=ZDY_CSHHX_INDEX;
                        break;
                    }
                    break;
                }
            }
        });

        // Only OK recomputes, picking up the row that the item listener stored.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                refreshAllDetailAndView();
            }
        });
        builder.show();
    }

    /**
     * 刷新保险视图
     */
    public void refreshInsView(int mInsType) {
        // Makes the given package current. It marks its radio, updates the click_ guards, copies
        // its stored indices and flags into the live fields, shows only the controls that package
        // allows, and greys the rows it leaves out of SYBXSum. Only the JBX case recomputes the
        // insurance part itself; callers in onClick refresh everything afterwards.
        switch (mInsType) {
        case TYPE_JBX:
            jbxRadioBtn.setChecked(true);//标志
            click_JBX = false;//是否可点击
            click_JJX = true;
            click_QX = true;
            click_ZDY = true;

            DSZRX_INDEX=JBX_DSZRX_INDEX;
            CLSSX_CHECKED=JBX_CLSSX_CHECKED;
            
            QCDQX_CHECKED=JBX_QCDQX_CHECKED;//Toggle
            QCDQX_EABLED=JBX_QCDQX_EABLED;//Toggle
            BLDDPSX_INDEX=JBX_BLDDPSX_INDEX;
            ZRSSX_CHECKED=JBX_ZRSSX_CHECKED;//Toggle
            BJMPTYX_CHECKED=JBX_BJMPTYX_CHECKED;//Toggle
            BJMPTYX_EABLED=JBX_BJMPTYX_EABLED;//Toggle
            WGZRX_CHECKED=JBX_WGZRX_CHECKED;//Toggle
            WGZRX_EABLED=JBX_WGZRX_EABLED;//Toggle
            CSRYZRX_INDEX=JBX_CSRYZRX_INDEX;
            CSHHX_INDEX=JBX_CSHHX_INDEX;
            CSHHX_EABLED=JBX_CSHHX_EABLED;

            // JBX shows only the DSZRX selector. The CLSSX row stays black because SYBXSum counts
            // it for JBX, while the other rows are grey.
            dszrxBtn.setVisibility(View.VISIBLE);//可见
            clssxToggleBtn.setVisibility(View.INVISIBLE);
            qcdqxToggleBtn.setVisibility(View.INVISIBLE);
            blddpsxBtn.setVisibility(View.INVISIBLE);
            zrssxToggleBtn.setVisibility(View.INVISIBLE);
            bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
            wgzrxToggleBtn.setVisibility(View.INVISIBLE);
            csryzrxBtn.setVisibility(View.INVISIBLE);
            cshhxBtn.setVisibility(View.INVISIBLE);

            dszrxTxt.setTextColor(black);//颜色
            clssxTxt.setTextColor(black);
            qcdqxTxt.setTextColor(lightGrey);
            blddpsxTxt.setTextColor(lightGrey);
            zrssxTxt.setTextColor(lightGrey);
            bjmptyxTxt.setTextColor(lightGrey);
            wgzrxTxt.setTextColor(lightGrey);
            csryzrxTxt.setTextColor(lightGrey);
            cshhxTxt.setTextColor(lightGrey);

            // Recomputes and redraws the insurance part for this package straight away.
            refreshSYBXDetailAndView();
            break;
        case TYPE_JJX:// 加载经济险的保险
            jjxRadioBtn.setChecked(true);
            click_JBX = true;
            click_JJX = false;
            click_QX = true;
            click_ZDY = true;
            
            DSZRX_INDEX=JJX_DSZRX_INDEX;
            CLSSX_CHECKED=JJX_CLSSX_CHECKED;

            QCDQX_CHECKED=JJX_QCDQX_CHECKED;//Toggle
            QCDQX_EABLED=JJX_QCDQX_EABLED;//Toggle
            BLDDPSX_INDEX=JJX_BLDDPSX_INDEX;
            ZRSSX_CHECKED=JJX_ZRSSX_CHECKED;//Toggle
            BJMPTYX_CHECKED=JJX_BJMPTYX_CHECKED;//Toggle
            BJMPTYX_EABLED=JJX_BJMPTYX_EABLED;//Toggle
            WGZRX_CHECKED=JJX_WGZRX_CHECKED;//Toggle
            WGZRX_EABLED=JJX_WGZRX_EABLED;//Toggle
            CSRYZRX_INDEX=JJX_CSRYZRX_INDEX;
            CSHHX_INDEX=JJX_CSHHX_INDEX;
            CSHHX_EABLED=JJX_CSHHX_EABLED;

            dszrxBtn.setVisibility(View.VISIBLE);
            clssxToggleBtn.setVisibility(View.INVISIBLE);
            qcdqxToggleBtn.setVisibility(View.INVISIBLE);
            blddpsxBtn.setVisibility(View.VISIBLE);
            zrssxToggleBtn.setVisibility(View.INVISIBLE);
            bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
            wgzrxToggleBtn.setVisibility(View.INVISIBLE);
            csryzrxBtn.setVisibility(View.VISIBLE);
            cshhxBtn.setVisibility(View.INVISIBLE);

            // The rows drawn black here are exactly the six that SYBXSum adds for JJX: DSZRX,
            // CLSSX, QCDQX, BLDDPSX, BJMPTYX and CSRYZRX.
            dszrxTxt.setTextColor(black);
            clssxTxt.setTextColor(black);
            qcdqxTxt.setTextColor(black);
            blddpsxTxt.setTextColor(black);
            zrssxTxt.setTextColor(lightGrey);
            bjmptyxTxt.setTextColor(black);
            wgzrxTxt.setTextColor(lightGrey);
            csryzrxTxt.setTextColor(black);
            cshhxTxt.setTextColor(lightGrey);
            break;
        case TYPE_QX:// 加载全险的保险
            qxRadioBtn.setChecked(true);
            click_JBX = true;
            click_JJX = true;
            click_QX = false;
            click_ZDY = true;
            
            DSZRX_INDEX=QX_DSZRX_INDEX;
            CLSSX_CHECKED=QX_CLSSX_CHECKED;

            QCDQX_CHECKED=QX_QCDQX_CHECKED;//Toggle
            QCDQX_EABLED=QX_QCDQX_EABLED;//Toggle
            BLDDPSX_INDEX=QX_BLDDPSX_INDEX;
            ZRSSX_CHECKED = QX_ZRSSX_CHECKED;//Toggle
            BJMPTYX_CHECKED = QX_BJMPTYX_CHECKED;//Toggle
            BJMPTYX_EABLED = QX_BJMPTYX_EABLED;//Toggle
            WGZRX_CHECKED = QX_WGZRX_CHECKED;//Toggle
            WGZRX_EABLED = QX_WGZRX_EABLED;//Toggle
            CSRYZRX_INDEX = QX_CSRYZRX_INDEX;
            CSHHX_INDEX = QX_CSHHX_INDEX;
            CSHHX_EABLED=QX_CSHHX_EABLED;

            // QX shows the selector buttons but keeps every switch hidden, so the user cannot
            // change QX's switch states on this screen.
            dszrxBtn.setVisibility(View.VISIBLE);
            clssxToggleBtn.setVisibility(View.INVISIBLE);
            qcdqxToggleBtn.setVisibility(View.INVISIBLE);
            blddpsxBtn.setVisibility(View.VISIBLE);
            zrssxToggleBtn.setVisibility(View.INVISIBLE);
            bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
            wgzrxToggleBtn.setVisibility(View.INVISIBLE);
            csryzrxBtn.setVisibility(View.VISIBLE);
            cshhxBtn.setVisibility(View.VISIBLE);

            dszrxTxt.setTextColor(black);
            clssxTxt.setTextColor(black);
            qcdqxTxt.setTextColor(black);
            blddpsxTxt.setTextColor(black);
            zrssxTxt.setTextColor(black);
            bjmptyxTxt.setTextColor(black);
            wgzrxTxt.setTextColor(black);
            csryzrxTxt.setTextColor(black);
            cshhxTxt.setTextColor(black);
            break;
        case TYPE_ZDY:// 加载自定义险的保险
            zdyRadioBtn.setChecked(true);
            click_JBX = true;
            click_JJX = true;
            click_QX = true;
            click_ZDY = false;

            DSZRX_INDEX=ZDY_DSZRX_INDEX;
            CLSSX_CHECKED=ZDY_CLSSX_CHECKED;

            QCDQX_CHECKED=ZDY_QCDQX_CHECKED;//Toggle
            QCDQX_EABLED=ZDY_QCDQX_EABLED;//Toggle
            BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
            ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;//Toggle
            BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;//Toggle
            BJMPTYX_EABLED = ZDY_BJMPTYX_EABLED;//Toggle
            WGZRX_CHECKED = ZDY_WGZRX_CHECKED;//Toggle
            WGZRX_EABLED = ZDY_WGZRX_EABLED;//Toggle
            CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
            CSHHX_INDEX = ZDY_CSHHX_INDEX;
            CSHHX_EABLED=ZDY_CSHHX_EABLED;

            dszrxBtn.setVisibility(View.VISIBLE);
            // ZDY is the only package whose five switches are visible, so only here can the user
            // change those flags directly.
            clssxToggleBtn.setVisibility(View.VISIBLE);
            qcdqxToggleBtn.setVisibility(View.VISIBLE);
            blddpsxBtn.setVisibility(View.VISIBLE);
            zrssxToggleBtn.setVisibility(View.VISIBLE);
            bjmptyxToggleBtn.setVisibility(View.VISIBLE);
            wgzrxToggleBtn.setVisibility(View.VISIBLE);
            csryzrxBtn.setVisibility(View.VISIBLE);
            cshhxBtn.setVisibility(View.VISIBLE);

            dszrxTxt.setTextColor(black);
            clssxTxt.setTextColor(black);
            qcdqxTxt.setTextColor(black);
            blddpsxTxt.setTextColor(black);
            zrssxTxt.setTextColor(black);
            bjmptyxTxt.setTextColor(black);
            wgzrxTxt.setTextColor(black);
            csryzrxTxt.setTextColor(black);
            cshhxTxt.setTextColor(black);
            
            break;
        // Any unknown value behaves exactly like ZDY.
        default:// 默认情况下就是选中自定义险
            zdyRadioBtn.setChecked(true);
            click_JBX = true;
            click_JJX = true;
            click_QX = true;
            click_ZDY = false;

            DSZRX_INDEX=ZDY_DSZRX_INDEX;
            CLSSX_CHECKED=ZDY_CLSSX_CHECKED;

            QCDQX_CHECKED=ZDY_QCDQX_CHECKED;//Toggle
            QCDQX_EABLED=ZDY_QCDQX_EABLED;//Toggle
            BLDDPSX_INDEX=ZDY_BLDDPSX_INDEX;
            ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;//Toggle
            BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;//Toggle
            BJMPTYX_EABLED = ZDY_BJMPTYX_EABLED;//Toggle
            WGZRX_CHECKED = ZDY_WGZRX_CHECKED;//Toggle
            WGZRX_EABLED = ZDY_WGZRX_EABLED;//Toggle
            CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
            CSHHX_INDEX = ZDY_CSHHX_INDEX;
            CSHHX_EABLED=ZDY_CSHHX_EABLED;

            dszrxBtn.setVisibility(View.VISIBLE);
            clssxToggleBtn.setVisibility(View.VISIBLE);
            qcdqxToggleBtn.setVisibility(View.VISIBLE);
            blddpsxBtn.setVisibility(View.VISIBLE);
            zrssxToggleBtn.setVisibility(View.VISIBLE);
            bjmptyxToggleBtn.setVisibility(View.VISIBLE);
            wgzrxToggleBtn.setVisibility(View.VISIBLE);
            csryzrxBtn.setVisibility(View.VISIBLE);
            cshhxBtn.setVisibility(View.VISIBLE);

            dszrxTxt.setTextColor(black);
            clssxTxt.setTextColor(black);
            qcdqxTxt.setTextColor(black);
            blddpsxTxt.setTextColor(black);
            zrssxTxt.setTextColor(black);
            bjmptyxTxt.setTextColor(black);
            wgzrxTxt.setTextColor(black);
            csryzrxTxt.setTextColor(black);
            cshhxTxt.setTextColor(black);
            break;
        }
    }

    /**
     * 改变首付比例按钮的背景
     */
    private void changeSFBLButtonBg(int SFIndex) {
        // The selected ratio is shown by swapping the whole row's background while the buttons
        // keep their look. An unknown index leaves the background unchanged.
        switch (SFIndex) {
        case SF_OF_30PERCENT:
            sfblLl.setBackgroundResource(R.drawable.carcalculator_rate_of_downpayment_30percent_bg);
            break;
        case SF_OF_40PERCENT:
            sfblLl.setBackgroundResource(R.drawable.carcalculator_rate_of_downpayment_40percent_bg);
            break;
        case SF_OF_50PERCENT:
            sfblLl.setBackgroundResource(R.drawable.carcalculator_rate_of_downpayment_50percent_bg);
            break;
        case SF_OF_60PERCENT:
            sfblLl.setBackgroundResource(R.drawable.carcalculator_rate_of_downpayment_60percent_bg);
            break;
        default:
            break;

        }
    }

    /**
     * 改变还款年限按钮的背景
     */
    private void changeHKNXButtonBg(int YGIndex) {
        // Same approach as changeSFBLButtonBg: one background per term, and an unknown index
        // leaves the background unchanged.
        switch (YGIndex) {
        case YG_OF_1YEAR:
            hknxLl.setBackgroundResource(R.drawable.carcalculator_max_year_of_repayment_1year_bg);
            break;
        case YG_OF_2YEAR:
            hknxLl.setBackgroundResource(R.drawable.carcalculator_max_year_of_repayment_2year_bg);
            break;
        case YG_OF_3YEAR:
            hknxLl.setBackgroundResource(R.drawable.carcalculator_max_year_of_repayment_3year_bg);
            break;
        case YG_OF_4YEAR:
            hknxLl.setBackgroundResource(R.drawable.carcalculator_max_year_of_repayment_4year_bg);
            break;
        case YG_OF_5YEAR:
            hknxLl.setBackgroundResource(R.drawable.carcalculator_max_year_of_repayment_5year_bg);
            break;
        default:
            break;
        }

    }

    /**
     * 全款支出
     */
    private void BPZJSum() {
        // Must run after BYFY and SYBX are current. For example, LCSJ 100000, BYFY 12000 and SYBX
        // 5000 give 117000.
        this.BPZJ = LCSJ + BYFY + SYBX;
    }

    /**
     * 购车费用
     */
    private void BYFYSum() {
        // Called at the end of both BYFYDetail and BYFYDetailNull, so BYFY is 0 when all four
        // parts are 0.
        this.BYFY = GCS + SPFY + CCSYS + JQX;
    }

    /**
     * 商业保险
     */
    private void SYBXSum() {
        // SYBXDetail computes all nine items whatever the package; the package only decides which
        // ones are added here. JBX adds 2 items, JJX adds 6, and QX, ZDY and any other value add
        // all 9.
        switch (mInsType) {
        case TYPE_JBX:
            this.SYBX = DSZRX + CLSSX;
            break;
        case TYPE_JJX:
            this.SYBX = DSZRX + CLSSX + QCDQX + BLDDPSX + BJMPTYX + CSRYZRX;
            break;
        case TYPE_QX:
            this.SYBX = DSZRX + CLSSX + QCDQX + BLDDPSX + ZRSSX + BJMPTYX + WGZRX + CSRYZRX + CSHHX;
            break;
        case TYPE_ZDY:
            this.SYBX = DSZRX + CLSSX + QCDQX + BLDDPSX + ZRSSX + BJMPTYX + WGZRX + CSRYZRX + CSHHX;
            break;
        default:
            this.SYBX = DSZRX + CLSSX + QCDQX + BLDDPSX + ZRSSX + BJMPTYX + WGZRX + CSRYZRX + CSHHX;
            break;
        }
    }
    
    /**
     * 贷款结果数据
     * 每月应付款金额=贷款本金*【月利率*（1+月利率）^贷款月数】/【（1+月利率）^贷款月数-1】
     * 首付比例：30%、40%、50%、60% 
     * 月供年限：一年至五年
     * 
     * 裸车款额：全款支出-【预估保险费+上牌费用+购置税】
     */
    private void DKDetail(){
        // With no price, every loan figure is set to 0 rather than computed from a zero principal.
        if (LCSJ != 0) {
            // Annuity formula: principal P = LCSJ * (1 - firstPay), n = (YG_INDEX + 1) * 12,
            // payment = P * r * (1+r)^n / ((1+r)^n - 1). Example: LCSJ 100000, 30% down, 36 months
            // at r 0.005125 gives P 70000 and (1+r)^36 ≈ 1.2021, so YG ≈ 70000 * 0.005125 * 1.2021
            // / 0.2021 ≈ 2134. An index outside 0..4 makes r 0, the ratio becomes 0/0, and
            // Math.round of NaN gives 0.
            YG = (int) Math
                    .round(LCSJ
                            * (1.00F - firstPay(SF_INDEX))
                            * monthRate(YG_INDEX)
                            * Math.pow((1.0F + monthRate(YG_INDEX)), (YG_INDEX + 1) * 12)
                            / (Math.pow((1.0F + monthRate(YG_INDEX)), (YG_INDEX + 1) * 12) - 1));
            // SF is the down share plus all of BYFY and SYBX, which are paid up front. In the
            // example above SF = 30000 + BYFY + SYBX.
            SF = Math.round(LCSJ * firstPay(SF_INDEX) + BYFY + SYBX);

            // 总计=首付款+月供×付款月数
            ZJ = SF + YG * (YG_INDEX + 1) * 12;
            // LX = ZJ - BPZJ, where ZJ = SF + YG * months. BYFY and SYBX appear in both and
            // cancel, so LX = down share + YG * months - LCSJ. In the example: 30000 + 2134 * 36 -
            // 100000 = 6824.
            LX = ZJ - BPZJ;
        } else {
            YG = 0;
            SF = 0;
            ZJ = 0;
            LX = 0;
        }
    }
    
    /**
     * 首付比例 
     */
    private float firstPay(int firstPayIndex) {
        // An unknown index returns 0, which means no down payment and the whole price financed.
        float index = 0;
        switch (firstPayIndex) {
        case SF_OF_30PERCENT:
            index = 0.3F;
            break;
        case SF_OF_40PERCENT:
            index = 0.4F;
            break;
        case SF_OF_50PERCENT:
            index = 0.5F;
            break;
        case SF_OF_60PERCENT:
            index = 0.6F;
            break;
        default:
            break;
        }
        return index;
    }
    
    /**
     * 年利率
     */
    private float yearRate(int yearRateIndex) {
        // Annual rates by term. The monthRate table holds these values divided by 12: 0.0615 / 12
        // = 0.005125 and 0.064 / 12 ≈ 0.005333.
        float index = 0;
        switch (yearRateIndex) {
        case YG_OF_1YEAR:
            index = 0.0615F;
            break;
        case YG_OF_2YEAR:
            index = 0.0615F;
            break;
        case YG_OF_3YEAR:
            index = 0.0615F;
            break;
        case YG_OF_4YEAR:
            index = 0.064F;
            break;
        case YG_OF_5YEAR:
            index = 0.064F;
            break;
        default:
            break;
        }
        return index;
    }
    
    /**
     * 月利率（年利率/12）
     */
    private float monthRate(int monthRateIndex) {
        // Written out rather than derived from yearRate, so both tables must be edited together.
        // An unknown index gives 0.
        float index = 0;
        switch (monthRateIndex) {
        case YG_OF_1YEAR:
            index = 0.005125F;
            break;
        case YG_OF_2YEAR:
            index = 0.005125F;
            break;
        case YG_OF_3YEAR:
            index = 0.005125F;
            break;
        case YG_OF_4YEAR:
            index = 0.005333F;
            break;
        case YG_OF_5YEAR:
            index = 0.005333F;
            break;
        default:
            break;
        }
        return index;
    }
    
    /**
     * 刷新贷款结果视图
     */
    private void refreshDKDetailView() {
        // The title shows the term in months, e.g. 36 for YG_INDEX 2.
        ygTitleTxt.setText(String.format(monthly_payment, (YG_INDEX + 1) * 12));
        sfTxt.setText(formatDigital(SF));
        ygTxt.setText(formatDigital(YG));
        lxTxt.setText(formatDigital(LX));
        zjTxt.setText(formatDigital(ZJ));
    }
    
    /**
     * 刷新计算并配置贷款视图
     */
    public void refreshDKDetailAndView() {
        // Computes, then displays. Callers must make sure BYFY, SYBX and BPZJ are current first.
        DKDetail();
        refreshDKDetailView();
    }

    
    
    /**
     * 购买车费用 
     */
    private void BYFYDetail(){
        // Float arithmetic, then Math.round: the price is divided by 1.17 and then multiplied by
        // 0.1.
        GCS = Math.round(LCSJ / GCS_DIVIDER * GCS_RATE);
        SPFY = SPFY_FINAL;
        // The string entries are parsed with Integer.valueOf, which throws if an entry is not a
        // plain integer. The row indices must lie inside the arrays.
        CCSYS = Integer.valueOf(CCSYSArryR[CCSYS_INDEX]);
        JQX = Integer.valueOf(JQXArryR[JQX_INDEX]);
        BYFYSum();
    }

    /**
     * 购买车费用的值为0
     */
    private void BYFYDetailNull(){
        // Used when LCSJ is 0, so that no fixed fee or tax shows without a price.
        GCS = 0;
        SPFY = 0;
        CCSYS = 0;
        JQX = 0;
        BYFYSum();
    }
    
    /**
     * 刷新购买车费用的视图
     */
    private void refreshBYFYView(){
        gcsTxt.setText(formatDigital(GCS));
        spfyTxt.setText(formatDigital(SPFY));
        ccsysTxt.setText(formatDigital(CCSYS));
        jqxTxt.setText(formatDigital(JQX));
        gxsfTxt.setText(formatDigital(BYFY));
    }
    
    /**
     * 刷新计算并配置购车费用视图
     */
    public void refreshBYFYDetailAndView(){
        // Uses BYFYDetail when a price is set and BYFYDetailNull otherwise, then writes the five
        // labels either way.
        if(LCSJ!=0){
            BYFYDetail();
        }else{
            BYFYDetailNull();
        }
        refreshBYFYView();
    }
    
    
    
    /**
     * 商业保险
     */
    private void SYBXDetail(){
        // initRelatedData must run first so that DSZRXArryR and CSHHXArryR match the current
        // JQX_INDEX and LCSJ.
        initRelatedData();
        DSZRX = Integer.valueOf(DSZRXArryR[DSZRX_INDEX]);

        //第三者责任险
        if(DSZRX_INDEX==0){
            // DSZRX row 0 turns BJMPTYX and WGZRX off and unchecks them. The CLSSX block below can
            // re-enable BJMPTYX, but its checked flag stays false, so it still counts 0 until
            // checked again.
            BJMPTYX_EABLED=false;
            WGZRX_EABLED=false;
            BJMPTYX_CHECKED=false;
            WGZRX_CHECKED=false;
        }else{
            BJMPTYX_EABLED=true;
            WGZRX_EABLED=true;
        }
        
        // With CLSSX on, QCDQX, BJMPTYX and CSHHX become available and CLSSX is priced from the
        // seats row. With CLSSX off, those three are disabled, QCDQX and BJMPTYX are unchecked,
        // the live CSHHX row resets to 0 and CLSSX is 0.
        if (CLSSX_CHECKED == true) {
            // 车辆损失险，汽车盗抢险，不计免赔特约险，车身划痕险
            QCDQX_EABLED = true;
            BJMPTYX_EABLED = true;
            CSHHX_EABLED = true;
            if(JQX_INDEX==0){//不为6座以上
                CLSSX = Math.round(CLSSX_JBBF_SIXLESS + LCSJ * CLSSX_RATE);
            }else{//为6座以上
                CLSSX = Math.round(CLSSX_JBBF_SIXMORE + LCSJ * CLSSX_RATE);
            }
        } else {
            QCDQX_EABLED = false;
            BJMPTYX_EABLED = false;
            CSHHX_EABLED = false;
            
            /**按钮重置*/
            CSHHX_INDEX = 0;
            
            // Only the live flags change here. The per-package copies are updated when setChecked
            // in refreshSYBXView fires onCheckedChanged.
            QCDQX_CHECKED= false;
            BJMPTYX_CHECKED= false;

            CLSSX = 0;
        }

        // Needs both the checked and the enabled flag. The base amount depends on the seats row,
        // as it does for CLSSX.
        if (QCDQX_CHECKED == true && QCDQX_EABLED == true) {
            if(JQX_INDEX==0){//不为6座以上
                QCDQX = Math.round(QCDQX_JBBF_SIXLESS + LCSJ * QCDQX_RATE_SIXLESS);
            }else{//为6座以上
                QCDQX = Math.round(QCDQX_JBBF_SIXMORE + LCSJ * QCDQX_RATE_SIXMORE);
            }
        } else {
            QCDQX = 0;
        }
        
        // Always computed from the row index; row 0 gives a rate of 0.
        BLDDPSX = Math.round(LCSJ * BLDDPSXRate(BLDDPSX_INDEX));

        if (ZRSSX_CHECKED == true) {
            // ZRSSX has no enabled flag and depends only on its switch.
            ZRSSX = Math.round(LCSJ * ZRSSX_RATE);
        } else {
            ZRSSX = 0;
        }

        if (BJMPTYX_CHECKED == true && BJMPTYX_EABLED == true) {
            // Uses the DSZRX and CLSSX computed above, so this line must stay after both. For
            // example, DSZRX 1000 and CLSSX 1547 give round(2547 * 0.2) = 509.
            BJMPTYX = Math.round((DSZRX + CLSSX) * BJMPTYX_RATE);
        } else {
            BJMPTYX = 0;
        }

        if (WGZRX_CHECKED == true && WGZRX_EABLED == true) {
            // Also 20%, but of DSZRX alone: a DSZRX of 1000 gives 200.
            WGZRX = Math.round(DSZRX * WGZRX_RATE);
        } else {
            WGZRX = 0;
        }

        CSRYZRX = CSRYZRX_INDEX * CSRYZRX_PER;

        // CSHHXArryR was chosen by price band in initRelatedData. While CLSSX is off the amount is
        // 0 whatever the row.
        if (CSHHX_EABLED == true) {
            Logger.v(TAG, "CSHHXArryR[CSHHX_INDEX] = " + CSHHXArryR[CSHHX_INDEX]);
            CSHHX = Integer.valueOf(CSHHXArryR[CSHHX_INDEX]);
        } else {
            CSHHX = 0;
        }
        // SYBXSum then adds only the items that the current package counts.
        SYBXSum();
    }
    
    /**
     * 商业保险值为0
     */

    private void SYBXDetailNull() {
        // With no price every amount is 0, but the enabled flags still follow CLSSX_CHECKED so the
        // switches look the same as they do with a price.
        DSZRX = 0;

        if (CLSSX_CHECKED == true) {
            // 车辆损失险，汽车盗抢险，不计免赔特约险，车身划痕险
            QCDQX_EABLED = true;
            BJMPTYX_EABLED = true;
            CSHHX_EABLED = true;
            CLSSX = 0;
        } else {
            QCDQX_EABLED = false;
            BJMPTYX_EABLED = false;
            CSHHX_EABLED = false;
            CLSSX = 0;
        }

        QCDQX = 0;
        BLDDPSX = 0;
        ZRSSX = 0;
        BJMPTYX = 0;
        WGZRX = 0;
        CSRYZRX = 0;
        CSHHX = 0;
        SYBXSum();
    }
    
    /**
     * 玻璃单独险系数
     */
    private float BLDDPSXRate(int index) {
        // Starts at the GC rate so that any row beyond 2 uses it.
        float rate = BLDDPSX_RATE_GC;
        switch (index) {
        case 0:
            rate = 0.0F;
            break;
        case 1:
            rate = BLDDPSX_RATE_JK;
            break;
        case 2:
            rate = BLDDPSX_RATE_GC;
            break;
        default:
            break;
        }
        return rate;
    }

    /**
     * 刷新商业保险视图
     */
    private void refreshSYBXView() {
        // Writes the amounts first, then pushes the live flags back into the switches. A
        // setChecked that changes a switch calls onCheckedChanged and so starts another full
        // refresh.
        sybxTxt.setText(formatDigital(SYBX));
        dszrxTxt.setText(formatDigital(DSZRX));// 第三者责任险
        blddpsxTxt.setText(formatDigital(BLDDPSX));// 玻璃单独破碎险
        csryzrxTxt.setText(formatDigital(CSRYZRX));// 车上人员责任险
        cshhxTxt.setText(formatDigital(CSHHX));// 车身划痕险
        clssxTxt.setText(formatDigital(CLSSX));// 车辆损失
        qcdqxTxt.setText(formatDigital(QCDQX));// 全车盗抢险
        zrssxTxt.setText(formatDigital(ZRSSX));// 自燃损失险
        bjmptyxTxt.setText(formatDigital(BJMPTYX));// 不计免赔特约险
        wgzrxTxt.setText(formatDigital(WGZRX));// 无过责任险
        
        clssxToggleBtn.setChecked(CLSSX_CHECKED);
        qcdqxToggleBtn.setChecked(QCDQX_CHECKED);
        zrssxToggleBtn.setChecked(ZRSSX_CHECKED);
        bjmptyxToggleBtn.setChecked(BJMPTYX_CHECKED);
        wgzrxToggleBtn.setChecked(WGZRX_CHECKED);

        // Only the QCDQX and BJMPTYX switches are enabled or disabled and given the matching
        // background; WGZRX_EABLED affects only the amount.
        qcdqxToggleBtn.setEnabled(QCDQX_EABLED);
        bjmptyxToggleBtn.setEnabled(BJMPTYX_EABLED);

        if(QCDQX_EABLED==true){
            qcdqxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_selector);
        }else{
            qcdqxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_unenabled);
        }
        if(BJMPTYX_EABLED==true){
            bjmptyxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_selector);
        }else{
            bjmptyxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_unenabled);
        }
        // The CSHHX selector is disabled while CLSSX is off.
        cshhxBtn.setEnabled(CSHHX_EABLED);

    }

    /**
     * 刷新计算并配置商业保险视图
     */
    public void refreshSYBXDetailAndView(){
        // Same split as refreshBYFYDetailAndView: full computation with a price, all zeros without
        // one, then redraw.
        if (LCSJ != 0) {
            SYBXDetail();
        } else {
            SYBXDetailNull();
        }
        refreshSYBXView();
    }

    
    
    /**
     * 刷新全款或按揭
     */
    public void refreshQKorDKView(){
        // Visibility follows the field text, which refreshAllDetailAndView has just set. Empty
        // means no price, so the tip and calculate button show and the result sections hide.
        String lcjgStr = lcjgEdtTxt.getText().toString();
            if(TextUtils.isEmpty(lcjgStr)){
                inputTipTxt.setVisibility(View.VISIBLE);
                fullPriceRl.setVisibility(View.GONE);
                loanDetailLl.setVisibility(View.GONE);
                calculateBtn.setVisibility(View.VISIBLE);
                resultDetailLl.setVisibility(View.GONE);
            }else{
                inputTipTxt.setVisibility(View.GONE);
                if(PAY_INDEX==0){
                    fullPriceRl.setVisibility(View.VISIBLE);
                    loanDetailLl.setVisibility(View.GONE);
                }else{
                    fullPriceRl.setVisibility(View.GONE);
                    loanDetailLl.setVisibility(View.VISIBLE);
                }
                calculateBtn.setVisibility(View.GONE);
                resultDetailLl.setVisibility(View.VISIBLE);
            }
            
            // Whatever the price, the payment-mode buttons and the loan row follow PAY_INDEX.
            if(PAY_INDEX==0){
                loanLl.setVisibility(View.GONE);
                fullPriceBtn.setSelected(true);
                loanBtn.setSelected(false);
            }else{
                loanLl.setVisibility(View.VISIBLE);
                fullPriceBtn.setSelected(false);
                loanBtn.setSelected(true);
            }
        
    }
    
    
    
    /**
     * 刷新所有视图
     */
    public void refreshAllDetailAndView() {
        // Preferences are the source of the price and car name, so callers save before calling.
        // The defaults are 0 and null when nothing is stored.
        LCSJ = ToolPreferenceUtils.getCarcaulatorReferprice(0);
        carname = ToolPreferenceUtils.getCarcaulatorRecarname(null);

        if (!TextUtils.isEmpty(carname)) {
            carNameTxt.setText(carname);
        } else {
            carNameTxt.setText(getResources().getString(R.string.carcalculator_select_models));
        }
        
        // Values above 99999999 are written as plain digits and other positive values go through
        // formatDigital. A value of 0 or less blanks the field, which refreshQKorDKView treats as
        // no price.
        if(LCSJ>99999999){
            lcjgEdtTxt.setText(""+LCSJ);
        }else if(LCSJ>0){
            lcjgEdtTxt.setText(formatDigital(LCSJ));
        }else{
            lcjgEdtTxt.setText("");
        }
         
        // Order matters: BYFY and SYBX first, then BPZJSum, which adds them, then the loan part,
        // which reads all three.
        refreshQKorDKView();
        refreshBYFYDetailAndView();
        refreshSYBXDetailAndView();

        BPZJSum();

        refreshDKDetailAndView();
        // The full-payment figure is shown only after BPZJSum has run above.
        fullPaymentTxt.setText(formatDigital(BPZJ));
    }
    
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Making the price row focusable and requesting focus takes focus from the price field.
        // Returning false lets the touch continue to other handlers.
        lcjgRl.setFocusable(true);
        lcjgRl.setFocusableInTouchMode(true);
        lcjgRl.requestFocus();
        return false;
    }


}
